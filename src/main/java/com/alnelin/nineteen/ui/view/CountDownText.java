/*
 * A text view that acts as a resend-code button. A click first checks an optional linked phone
 * field. If the number passes, the view disables itself and runs a 60-second countdown that
 * rewrites its text each second and re-enables it at the end.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelin.nineteen.util.ToastUtils;

public class CountDownText extends TextView {

	OnClickCallBack onClick;
	
	CountDownTimer timer;
	
	public boolean isRunning = false;
	
	EditText vNumberEdt;
	
	public CountDownText(Context context) {
		this(context, null);
	}
	public CountDownText(Context context, AttributeSet attrs) {
		super(context,attrs);
		initialView();
	}
	
	private void initialView(){
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback fires before the phone check, so it runs even when the number is
				// then rejected.
				if(onClick != null){
					onClick.onclick();
				}
				if(vNumberEdt != null){
					String number = vNumberEdt.getText().toString();
					// A number is rejected only when it is blank or shorter than 11 characters;
					// its characters themselves are not examined.
					if(number == null || (number!=null&& number.trim().equals("")) || (number!=null&& number.length()<11)){
						ToastUtils.show(getContext(), "手机号码格式错误，请重新输入");
						return;
					}
				}
				setClickable(false);
				// The timer is created once and restarted on later clicks. Clicks stay disabled
				// until onFinish, so a click cannot restart it while it runs.
				if(timer==null){
					 timer = new CountDownTimer(1000*60, 1000) {
						
						@Override
						public void onTick(long millisUntilFinished) {
							setText(millisUntilFinished/1000+"秒后重新获取");
							isRunning = true;
						}
						
						@Override
						public void onFinish() {
							isRunning = false;
							setText("获取验证码");
							setClickable(true);
						}
					};
				}	
				timer.start();
			}
		});
	}

	public void setNumberEdit(EditText editText){
		vNumberEdt = editText;
		
	}
	
	public void setOnClickCallBack(OnClickCallBack call) {
		onClick = call;
	}	

	public interface OnClickCallBack {
		public void onclick();
	}
}
