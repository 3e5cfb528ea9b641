/*
 * Splash screen that posts two tasks on the logo view, WelcomeJumpTask after 300 ms and
 * WelcomeRedirectTask after 1500 ms, both run on the UI thread.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alnelin.nineteen.R;

public class WelcomeActivity extends BaseActivity {
	
	ImageView logoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		logoView = (ImageView) findViewById(R.id.welcome);
		logoView.postDelayed(new WelcomeJumpTask(this), 300L);
		logoView.postDelayed(new WelcomeRedirectTask(this), 1500L);
	}
}
