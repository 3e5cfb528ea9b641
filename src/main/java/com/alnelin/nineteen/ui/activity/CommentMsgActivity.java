/*
 * Lists comment notifications: onCreate sets the title and attaches a MsgImageAdapter, and each
 * onResume calls the inherited requestData with "comment" and a handler bound to this activity, so
 * the list is fetched again whenever the screen comes back.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.alnelin.nineteen.adapter.MsgImageAdapter;

public class CommentMsgActivity extends PushBaseListActivity {
	
	MsgImageAdapter adapter;
	
	private Handler handler=new CommentMsgHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("评论");
		adapter=new MsgImageAdapter(this);
		setListAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestData("comment", handler);
	}
	
}
