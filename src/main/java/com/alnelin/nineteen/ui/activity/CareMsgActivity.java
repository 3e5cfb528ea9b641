/*
 * Lists follow notifications: onCreate sets the title and attaches a MsgPushAdapter, and each
 * onResume calls the inherited requestData with "attention" and a handler bound to this activity,
 * so the list reloads every time the screen returns.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.alnelin.nineteen.adapter.MsgPushAdapter;

public class CareMsgActivity extends PushBaseListActivity {
	MsgPushAdapter adapter;
	
	private Handler handler=new CareMsgHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关注我的");
		adapter=new MsgPushAdapter(this);
		setListAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestData("attention", handler);
	}
	
}
