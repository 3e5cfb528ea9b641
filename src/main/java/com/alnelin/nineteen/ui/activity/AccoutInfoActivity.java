/*
 * Shows a two-tab account screen with a view switcher, two BankInfoView panels and a loading view,
 * and wires each of them to a listener or callback object that is handed this activity. onCreate
 * inflates the layout, then initViews looks up and stores every view before bindTabListeners
 * attaches the tab click listeners. That order matters because the tab fields are still null until
 * initViews has run.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.view.BankInfoView;
import com.alnelin.nineteen.ui.view.LoadingView;

public class AccoutInfoActivity extends BaseActivity{
	
	Button  tabOne,tabTwo;
	ViewSwitcher switcher;
	private BankInfoView bankInfoOne, bankInfoTwo;
	LoadingView loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_info);
		initViews();
		bindTabListeners();
	}

	private void bindTabListeners() {
		tabOne.setOnClickListener(new AccountInfoBankTabClickListener(this));
		tabTwo.setOnClickListener(new AccountInfoAlipayTabClickListener(this));
	}


	private void initViews() {
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		loadingView.setOnClickListener(new AccountNoopClickListener(this));
		tabOne = (Button) findViewById(R.id.btn_one);
		// Only the first tab is marked selected at start, so the first panel's tab shows as the
		// active one.
		tabOne.setSelected(true);
		tabTwo = (Button) findViewById(R.id.btn_two);
		switcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		bankInfoOne = (BankInfoView) findViewById(R.id.bank_bind_01);
		bankInfoTwo = (BankInfoView) findViewById(R.id.bank_bind_02);
		// Each panel gets its own refresh callback, so a refresh from either panel reaches this
		// activity through a separate object.
		bankInfoOne.setRefreshUICallBack(new AccountInfoBankCallback(this));
		bankInfoTwo.setRefreshUICallBack(new AccountInfoAlipayCallback(this));
		findViewById(R.id.btn_back).setOnClickListener(new AccountInfoCloseListener(this));
	}

}
