/*
 * Displays a password and its detail text, together with five share buttons and a close button.
 * Each share button reports its position to the caller's DialogInterface.OnClickListener as which
 * = 0 to 4, in order from btn_1 to btn_5. The close button only dismisses the dialog.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class LiveShareDialog extends Dialog {
	private String passwd;
	private String passwdDetail;
	private Context context;
	private RelativeLayout mShareConent;

	DialogInterface.OnClickListener onclick;


	/**
	 * The fields are stored before initViews runs, because it reads passwd and passwdDetail to
	 * fill the text views.
	 */
	public LiveShareDialog(Context context, String passwd, String passwdDetail,
	                       DialogInterface.OnClickListener onclick) {
		super(context, R.style.custom_dialog);
		this.passwd = passwd;
		this.onclick = onclick;
		this.passwdDetail = passwdDetail;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.spannable_live_share);
		mShareConent = (RelativeLayout) findViewById(R.id.ll_conent);
		TextView tvPassword = (TextView) findViewById(R.id.tv_password);
		TextView tvPasswordDetail = (TextView) findViewById(R.id.tv_passworddetail);
		tvPassword.setText(passwd);
		tvPasswordDetail.setText(passwdDetail);

		TextView cancel = (TextView) findViewById(R.id.btn_close);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


		// Share clicks do not dismiss the dialog; the listener receives this dialog and can
		// dismiss it itself. With a null listener the share buttons do nothing.
		findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null) {
					onclick.onClick(LiveShareDialog.this, 0);
				}
			}
		});
		findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null) {
					onclick.onClick(LiveShareDialog.this, 1);
				}
			}
		});
		findViewById(R.id.btn_3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null) {
					onclick.onClick(LiveShareDialog.this, 2);
				}
			}
		});

		findViewById(R.id.btn_4).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null) {
					onclick.onClick(LiveShareDialog.this, 3);
				}
			}
		});

		findViewById(R.id.btn_5).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclick != null) {
					onclick.onClick(LiveShareDialog.this, 4);
				}
			}
		});

	}
}
