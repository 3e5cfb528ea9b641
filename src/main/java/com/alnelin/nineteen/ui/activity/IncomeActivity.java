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

	TextView detailButton;

	private TextView todayMoneyText;

	TextView totalMoneyText;

	private TextView monthMoneyText;

	TextView withdrawButton;

	private RelativeLayout withdrawRecordLayout;

	private RelativeLayout bankCardLayout;

	private void loadIncome(){
		if(incomeService == null){
			incomeService = new UserInfoService();
		}
		incomeService.getMyMoney(new IncomeLoadCallback(this));
	}
	
	void showIncome(IncomeModel model){
		todayMoneyText.setText("¥" + model.getToday_money());
		monthMoneyText.setText("¥" + model.getMonth_money());
		totalMoneyText.setText("¥" + model.getMy_money());
	}
	
	void showDialog(String message){
		AlertCommonDialog dialog = new AlertCommonDialog(this, false);
		dialog.setTitleText(message);
		dialog.setMakeSureListener(new IncomeDialogDismissListener(this, dialog));
		dialog.show();
	}
	
	private void initViews(){
		withdrawButton = (TextView)findViewById(R.id.b_withdraw);
		withdrawButton.setOnClickListener(new IncomeShareClickListener(this));

		this.detailButton = (TextView) findViewById(R.id.b_detail);
		detailButton.setOnClickListener(new IncomeRefreshClickListener(this));
		
		incomeDetailLayout = (RelativeLayout) findViewById(R.id.rl_incode_detail);
		incomeDetailLayout
				.setOnClickListener(new OpenHistoryClickListener(this));
		withdrawRecordLayout = (RelativeLayout) findViewById(R.id.rl_withdraw_record);
		withdrawRecordLayout
				.setOnClickListener(new OpenAccountInfoClickListener(this));
		bankCardLayout = (RelativeLayout) findViewById(R.id.rl_bank_card);
		bankCardLayout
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
		loadIncome();
	}


}
