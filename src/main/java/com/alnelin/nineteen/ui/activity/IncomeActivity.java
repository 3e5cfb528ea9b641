/*
 * Shows the user's income for today, this month and in total. The figures are fetched once from
 * UserInfoService on creation and written into the text views by showIncome. The other rows and
 * buttons open related screens through listener classes that receive this activity. showDialog
 * offers a one-button alert whose confirm listener gets the dialog so it can close it.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.IncomeModel;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.LoadingView;

public class IncomeActivity extends BaseActivity {
	private RelativeLayout incomeDetailLayout;

	LoadingView loadingView;

	UserInfoService incomeService;

	TextView withdrawButton;

	private TextView todayMoneyText;

	TextView totalMoneyText;

	private TextView monthMoneyText;

	TextView shareRulesButton;

	private RelativeLayout withdrawAccountLayout;

	private RelativeLayout clearingLayout;

	private void loadIncome(){
		if(incomeService == null){
			incomeService = new UserInfoService();
		}
		incomeService.getMyMoney(new IncomeLoadCallback(this));
	}
	
	void showIncome(IncomeModel model){
		// Each amount is shown as returned, prefixed with the yen sign: a today_money of 12.50
		// becomes "¥12.50".
		todayMoneyText.setText("¥" + model.getToday_money());
		monthMoneyText.setText("¥" + model.getMonth_money());
		totalMoneyText.setText("¥" + model.getMy_money());
	}
	
	void showDialog(String message){
		AlertCommonDialog dialog = new AlertCommonDialog(this, false);
		dialog.setTitleText(message);
		// The listener is handed the dialog itself, which is how a tap on confirm can reach and
		// close it.
		dialog.setMakeSureListener(new IncomeDialogDismissListener(this, dialog));
		dialog.show();
	}
	
	private void initViews(){
		shareRulesButton = (TextView)findViewById(R.id.b_withdraw);
		shareRulesButton.setOnClickListener(new IncomeShareRulesClickListener(this));

		this.withdrawButton = (TextView) findViewById(R.id.b_detail);
		withdrawButton.setOnClickListener(new IncomeWithdrawClickListener(this));
		
		incomeDetailLayout = (RelativeLayout) findViewById(R.id.rl_incode_detail);
		incomeDetailLayout
				.setOnClickListener(new OpenHistoryClickListener(this));
		withdrawAccountLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_record);
		withdrawAccountLayout
				.setOnClickListener(new OpenAccountInfoClickListener(this));
		clearingLayout = (RelativeLayout) findViewById(R.id.rl_bank_card);
		clearingLayout
				.setOnClickListener(new OpenClearingClickListener(this));
		loadingView = (LoadingView)findViewById(R.id.loading_view);
		totalMoneyText = (TextView)findViewById(R.id.tv_total_money);
		todayMoneyText = (TextView)findViewById(R.id.tv_today_income);
		monthMoneyText = (TextView)findViewById(R.id.tv_monthly_income);
		findViewById(R.id.b_back).setOnClickListener(new IncomeBackClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_income);
		initViews();
		// Loading starts after initViews, so the text views that showIncome writes into are
		// already bound.
		loadIncome();
	}


}
