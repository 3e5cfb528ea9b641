/*
 * Offers the choice between registering, logging in with an account, or signing in through WeChat
 * or QQ; each button's behaviour lives in a listener class that receives this activity.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class LoginActivity extends BaseActivity {

	ImageView wechatButton;

	ImageView qqButton;

	TextView loginButton;

	TextView registerButton;

	private void initViews() {
		// Closing this screen is handled by LoginBackClickListener on b_close.
		findViewById(R.id.b_close).setOnClickListener(
				new LoginBackClickListener(this));
		this.registerButton = (TextView) findViewById(R.id.b_register);
		registerButton
				.setOnClickListener(new OpenRegisterClickListener(this));
		loginButton = (TextView) findViewById(R.id.b_login);
		loginButton
				.setOnClickListener(new OpenNormalLoginClickListener(this));
		wechatButton = (ImageView) findViewById(R.id.b_wechat);
		wechatButton
				.setOnClickListener(new WeixinLoginClickListener(this));
		qqButton = (ImageView) findViewById(R.id.b_qq);
		qqButton
				.setOnClickListener(new QqLoginClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_sign_select_layout);
		initViews();
	}


}
