/*
 * Builds a confirm/cancel dialog from alert_common_layout, sized to 85% of the screen width. The
 * constructor flags choose which buttons show and how wide they are. initView inflates and wires
 * the layout once, and the setters then change the title, the button texts and the click
 * listeners. Only a cancelable dialog gets the built-in dismiss handler on the cancel button, and
 * a later setCancleListener replaces it.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.DisplayUtils;

public class AlertCommonDialog extends Dialog implements View.OnClickListener{
	private TextView makeSureBtn;
	private TextView cancleBtn;
	private TextView titleTv;

	/**
	 * Defaults to a cancelable dialog with both buttons and the dismiss handler.
	 */
	public AlertCommonDialog(Context context) {
		this(context, true, true);
	}
	
	/**
	 * With cancelable true both buttons still show, and showCancelBtn only matters when cancelable
	 * is false.
	 */
	public AlertCommonDialog(Context context, boolean cancelable) {
		this(context, cancelable, false);
	}

	/**
	 * If cancelable is true, the dialog shows two half-width buttons. If cancelable is false and
	 * showCancelBtn is true, both buttons show without the dismiss listener. If both are false,
	 * only the confirm button shows, at full width.
	 */
	public AlertCommonDialog(Context context, boolean cancelable, boolean showCancelBtn) {
		super(context, R.style.CommonDialog);
		initView(context, cancelable, showCancelBtn);
	}

	private void initView(Context context, boolean cancelable, boolean showCancelBtn) {

		View ll = LayoutInflater.from(context).inflate(R.layout.alert_common_layout, null);
		makeSureBtn = (TextView) ll.findViewById(R.id.dialog_sure);
		cancleBtn = (TextView) ll.findViewById(R.id.dialog_cancle);
		titleTv = (TextView) ll.findViewById(R.id.dialog_title_tv);
		
		setContentView(ll);

		// On a 1080px-wide screen this gives 918px, so each button is 459px when both are shown.
		int dWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.85);

		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = dWidth;

		// This also decides whether the back key can cancel the dialog.
		setCancelable(cancelable);
		if (!cancelable) {
			if (showCancelBtn) {
				cancleBtn.setWidth(dWidth/2);
				makeSureBtn.setWidth(dWidth/2);
			} else {
				cancleBtn.setVisibility(View.GONE);
				// The divider is hidden with the cancel button so the confirm button can span the
				// full width.
				View line = ll.findViewById(R.id.dialog_vertical_line);
				line.setVisibility(View.GONE);
				makeSureBtn.setWidth(dWidth);
			}
		} else {
			cancleBtn.setWidth(dWidth/2);
			makeSureBtn.setWidth(dWidth/2);
			// Only this branch routes cancel clicks to onClick. In the non-cancelable two-button
			// case, the cancel button does nothing until setCancleListener is called.
			cancleBtn.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the cancel id is handled, and any other view falls through to the default branch.
		switch (v.getId()) {
		case R.id.dialog_cancle:
			dismiss();
			break;

		default:
			break;
		}
	}
	public void setCancleBtnText(String text) {
		if(cancleBtn != null) {
			cancleBtn.setText(text);
		}
	}
	
	public void setCancleListener(View.OnClickListener cancleListener) {
		// A null listener is ignored rather than clearing the current one, so the built-in dismiss
		// handler stays.
		if(cancleListener == null) return ;
		if(cancleBtn != null) {
			cancleBtn.setOnClickListener(cancleListener);
		}
	}
	public void setMakeSureBtnText(String text) {
		if(makeSureBtn != null) {
			makeSureBtn.setText(text);
		}
	}
	public void setMakeSureListener(View.OnClickListener makeSureListener) {
		if(makeSureListener == null) return ;
		if(makeSureBtn != null) {
			makeSureBtn.setOnClickListener(makeSureListener);
		}
	}
	public void setTitleText(String text) {
		if(titleTv != null) {
			titleTv.setText(text);
		}
	}
}
