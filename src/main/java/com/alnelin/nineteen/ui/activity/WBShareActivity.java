package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class WBShareActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
