package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class LoginActivity extends BaseActivity {

	ImageView wechatButton;

	ImageView weiboButton;

	TextView registerButton;

	TextView loginButton;

	private void initViews() {
		findViewById(R.id.b_close).setOnClickListener(
				new LoginBackClickListener(this));
		this.loginButton = (TextView) findViewById(R.id.b_register);
		loginButton
				.setOnClickListener(new OpenRegisterClickListener(this));
		registerButton = (TextView) findViewById(R.id.b_login);
		registerButton
				.setOnClickListener(new OpenNormalLoginClickListener(this));
		wechatButton = (ImageView) findViewById(R.id.b_wechat);
		wechatButton
				.setOnClickListener(new WeixinLoginClickListener(this));
		weiboButton = (ImageView) findViewById(R.id.b_qq);
		weiboButton
				.setOnClickListener(new QqLoginClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_sign_select_layout);
		initViews();
	}


}
