/*
 * Nickname step after registration: it shows a nickname input, a submit button and a skip area,
 * each wired to its own listener. Pressing back posts the login events before the normal back
 * handling runs.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.util.PrefsUtils;

import de.greenrobot.event.EventBus;

public class RegisterNickNameActivity extends BaseActivity {
	
	/**
	 * 展示昵称的编辑框
	 */
	EditText nickNameInput;
	/**
	 * 提交登录信息
	 */
	Button submitButton;
	/**
	 * 提交用户信息
	 */
	UserInfoService userService;
	
	/**
	 * 登录成功事件
	 */
	final void postLoginEvents() {
		// The user id comes from preferences, so it must already be stored there before this
		// screen is left.
		String userId = PrefsUtils.getString(this, PrefsUtils.KEY_USER_ID);
		EventBusBean e = new EventBusBean();
		e.setmMsg("LOGIN_SUCESS");
		e.setmObject(userId);
		EventBus.getDefault().post(e);
		
		EventBusBean eventBusBean = new EventBusBean();
		eventBusBean.setmMsg("UPDATE_CARELIST");
		EventBus.getDefault().post(eventBusBean);
	}
	
	private void initViews() {
		findViewById(R.id.skip_layout).setOnClickListener(new RegisterNickNameSkipListener(this));
		nickNameInput = (EditText) findViewById(R.id.input);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new RegisterNickNameSubmitListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registernickname);
		userService = new UserInfoService();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not bypass the events: they are posted first, and super.onKeyDown still
			// runs, so the default back handling continues.
			postLoginEvents();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
