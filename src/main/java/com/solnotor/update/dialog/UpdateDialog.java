/*
 * Builds an update prompt from library layout and id resources; the window is 85% of the screen
 * width and touches outside do not close it. By default the close button only dismisses the
 * dialog. setCloseAction replaces that with a CloseClickListener and, for an enforced update, also
 * blocks cancelling with the back key. The remaining setters attach the update action and fill the
 * version and content texts after construction.
 */
package com.solnotor.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.solnotor.update.Ids;
import com.solnotor.update.Layouts;
import com.solnotor.update.Styles;

/**
 * 自定义应用更新Dialog
 */
public class UpdateDialog extends Dialog {
	private Button closeButton, updateButton;
	private TextView versionText, contentText;

	public UpdateDialog(Context context) {
		// The context must be an Activity, because initView casts it to read the window manager.
		super(context, Styles.dialog);
		initView(context);
	}

	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(Layouts.dialog_nineteen, null);
		closeButton = (Button) view.findViewById(Ids.btn_close);
		updateButton = (Button) view.findViewById(Ids.btn_update);
		versionText = (TextView) view.findViewById(Ids.tv_update_ver);
		contentText = (TextView) view.findViewById(Ids.tv_update_content);

		WindowManager wm = ((Activity) context).getWindowManager();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		LayoutParams wlp = getWindow().getAttributes();
		// For example, a display 1080 px wide gives (int)(1080 × 0.85) = 918 px.
		wlp.width = (int) (screenWidth * 0.85);
		closeButton.setOnClickListener(new DismissClickListener(this));
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}

	// 强制更新时关闭按钮结束Activity，否则只关闭Dialog
	public void setCloseAction(FragmentActivity activity, boolean isEnforce){
		if(closeButton != null){
			closeButton.setOnClickListener(new CloseClickListener(this, isEnforce, activity));
			// An enforced update turns cancelling off, so the back key cannot get past the dialog.
			setCancelable(!isEnforce);
		}
	}

	public void setUpdateClickListener(View.OnClickListener onClickListener){
		if(updateButton != null){
			updateButton.setOnClickListener(onClickListener);
		}
	}

	public void setVersionText(String versionText){
		// Null or empty text is ignored, leaving whatever the layout already shows; the content
		// setter follows the same rule.
		if(!TextUtils.isEmpty(versionText) && this.versionText != null){
			this.versionText.setText(versionText);
		}
	}

	public void setContentText(String contentText){
		if(!TextUtils.isEmpty(contentText) && this.contentText != null){
			this.contentText.setText(contentText);
		}
	}

}
