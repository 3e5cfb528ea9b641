/*
 * Form view that shows the stored withdrawal account from preferences, checks the user's input and
 * submits it through UserInfoService. The view is its own task callback. On a code-0 reply it
 * writes the new values back under the same preference keys, clears the number and password fields
 * and redraws from storage. Progress and errors reach the optional refreshUICallBack through
 * onStart, onResult and onError. The alipay flag, fixed in onFinishInflate, selects which key set
 * is used and hides the bank name and branch fields.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.util.PrefsUtils;

/**
 * Form that binds or changes the withdrawal account: a bank card, or Alipay when the view's id is
 * bank_bind_02.
 */
public class BankInfoView extends LinearLayout implements View.OnClickListener,
		com.alnelin.nineteen.task.ResultCallback {

	private EditText oldCardEdit;
	private EditText newCardEdit;
	private EditText userNameEdit;
	private EditText bankNameEdit;
	private EditText bankDetailEdit;
	private EditText passwordEdit;
	private boolean alipay;
	/**
	 * Optional listener; every use checks for null, so without one the form submits and fails
	 * silently.
	 */
	private ResultCallback refreshUICallBack;

	public BankInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_bank_info, this);
		oldCardEdit = (EditText) findViewById(R.id.et_card_old);
		newCardEdit = (EditText) findViewById(R.id.et_card_new);
		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		bankNameEdit = (EditText) findViewById(R.id.et_bank_name);
		bankDetailEdit = (EditText) findViewById(R.id.et_bank_detail);
		passwordEdit = (EditText) findViewById(R.id.et_account_pwd);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The account type is decided once inflation finishes, and showStoredAccount must run
		// after this so it reads the right keys.
		alipay = getId() == R.id.bank_bind_02;
		if (alipay) {
			bankNameEdit.setVisibility(GONE);
			bankDetailEdit.setVisibility(GONE);
		}
		showStoredAccount();
	}

	private void showStoredAccount() {
		String cardId = PrefsUtils.getString(getContext(), alipay ? "ALIPAY_ID" : "BANK_CARD_ID");
		// Without a bound account there is no old number to confirm.
		oldCardEdit.setVisibility(TextUtils.isEmpty(cardId) ? GONE : VISIBLE);
		// The stored number goes into the hint, not the text, so the user has to retype it;
		// onClick then requires this field while it is visible.
		oldCardEdit.setHint(cardId);
		userNameEdit.setText(PrefsUtils.getString(getContext(), alipay ? "ALIPAY_NAME" : "BANK_USER_NAME"));
		if (!alipay) {
			bankNameEdit.setText(PrefsUtils.getString(getContext(), "BANK_NAME"));
			bankDetailEdit.setText(PrefsUtils.getString(getContext(), "BANK_DETAIL"));
		}
	}

	public void setRefreshUICallBack(ResultCallback callBack) {
		this.refreshUICallBack = callBack;
	}

	@Override
	public void onClick(View v) {
		String cardNew = newCardEdit.getText().toString().trim();
		String userName = userNameEdit.getText().toString().trim();
		// The password is sent as typed, without trimming, unlike the other fields.
		String password = passwordEdit.getText().toString();
		String bankName = alipay ? "支付宝" : bankNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(cardNew) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(bankName)
				|| (oldCardEdit.getVisibility() == VISIBLE && oldCardEdit.length() == 0)) {
			if (refreshUICallBack != null) {
				// Incomplete input is reported through the same onError path as server failures,
				// without any request.
				refreshUICallBack.onError("请填写完整的账户信息");
			}
			return;
		}
		if (refreshUICallBack != null) {
			refreshUICallBack.onStart();
		}
		// For Alipay the bank detail is sent as an empty string and the bank name is the fixed
		// label set above.
		new UserInfoService().updateBankAccount(oldCardEdit.getText().toString().trim(), password, cardNew,
				userName, bankName, alipay ? "" : bankDetailEdit.getText().toString().trim(), this);
	}

	@Override
	public void onPostExecute(int requestCode, Result result) {
		if (result.getCode() != 0) {
			onFailure(result.getMsg());
			return;
		}
		Context context = getContext();
		// The saved values are read from the fields when the reply arrives, not from the reply
		// itself.
		PrefsUtils.putString(context, alipay ? "ALIPAY_ID" : "BANK_CARD_ID", newCardEdit.getText().toString().trim());
		PrefsUtils.putString(context, alipay ? "ALIPAY_NAME" : "BANK_USER_NAME", userNameEdit.getText().toString().trim());
		if (!alipay) {
			PrefsUtils.putString(context, "BANK_NAME", bankNameEdit.getText().toString().trim());
			PrefsUtils.putString(context, "BANK_DETAIL", bankDetailEdit.getText().toString().trim());
		}
		oldCardEdit.setText("");
		newCardEdit.setText("");
		passwordEdit.setText("");
		// Redrawing now shows the old-number field with the new number as hint, so the next change
		// asks for it.
		showStoredAccount();
		if (refreshUICallBack != null) {
			refreshUICallBack.onResult(result);
		}
	}

	@Override
	public void onError(int requestCode, Exception e) {
		// Transport failures get a fixed message instead of the exception text.
		onFailure("网络异常，请稍后重试");
	}

	private void onFailure(String msg) {
		if (refreshUICallBack != null) {
			refreshUICallBack.onError(msg);
		}
	}

	@Override
	public Object onHandleJSON(int requestCode, String json) {
		return null;
	}
}
