/*
 * Base class for fragment activities that keeps the support FragmentManager for add and remove
 * helpers. It listens for connectivity broadcasts from onCreate to onDestroy, updating
 * ConfigFlags.networkAvailable, and rebuilds the application's login info from preferences.
 * Subclasses must call super.onCreate before using the fragment helpers, because fragmentManager
 * is assigned there.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.config.ConfigFlags;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.receiver.NetChReceiver;
import com.alnelin.nineteen.receiver.NetChangeListener;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.util.PrefsUtils;

public class BaseFragmentActivity extends FragmentActivity implements NetChangeListener{

	private FragmentManager fragmentManager;
	protected TextView titleTv;
	protected ImageButton backButton;
	private NetChReceiver netReceiver;
	
	protected void addFragment(int containerViewId, Fragment fragment) {
		addFragment(containerViewId, fragment, null);
	}

	protected void addFragment(int containerViewId, Fragment fragment, String tag) {
		addFragmentWithAnimation(containerViewId, fragment, tag, -1, -1, false);
	}

	/**
	 * Animations are set only when both in and out differ from -1; in becomes the enter animation
	 * and out the pop-exit animation, with the other two set to 0. For example, addFragment passes
	 * -1, -1 and false, so no animation is used and nothing is pushed onto the back stack.
	 */
	protected void addFragmentWithAnimation(int containerViewId, Fragment fragment, String tag, int in, int out, boolean addToBackStack) {
		if (fragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (in != -1 && out != -1) {
				ft.setCustomAnimations(in, 0, 0, out);
			}
			ft.add(containerViewId, fragment, tag);
			if (addToBackStack) {
				ft.addToBackStack(tag);
			}
			// commitAllowingStateLoss allows the commit even after the activity state has been
			// saved, but such a change can be lost if the state is later restored.
			ft.commitAllowingStateLoss();
		}
	}

	protected void removeFragment(Fragment toRemoveFragment) {
		// A fragment is removed only when it is non-null and currently added, so repeated calls do
		// nothing.
		if (toRemoveFragment != null && toRemoveFragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(toRemoveFragment);
			ft.commitAllowingStateLoss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.fragmentManager = getSupportFragmentManager();
		registerNetReceiver();
		restoreLoginInfo();
	}


	protected void setBackListener(View.OnClickListener l) {
		initTitleView();
		backButton.setOnClickListener(l);
	}
	
	protected void initTitleView() {
		if (backButton == null) {
			backButton = (ImageButton) findViewById(R.id.btn_back);
		}
		if (titleTv == null) {
			titleTv = (TextView) findViewById(R.id.tv_title);
		}
	}
	
	protected void setTitleText(String name) {
		initTitleView();
		titleTv.setText(name);
	}
	
	protected boolean isLogined() {
		return NineteenApplication.getInstance().getLoginInfo() != null;
	}
	
	protected void showLoginDialog() {
		AlertCommonDialog dialog = new AlertCommonDialog(this);
		dialog.setTitleText("您还没登录,登录后才能操作");
		dialog.setMakeSureBtnText("登录");
		dialog.setMakeSureListener(new BaseFragmentLoginClickListener(this, dialog));
		if (!isFinishing()) {
			dialog.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetReceiver();
	}

	/**
	 * Login info is rebuilt only when a stored hex value exists and the application has none yet,
	 * so an existing in-memory login is never overwritten. The user id, avatar and nickname come
	 * from preferences as stored.
	 */
	public void restoreLoginInfo() {
		String hex = PrefsUtils.getString(this, PrefsUtils.KEY_USER_HEX);
		if (!TextUtils.isEmpty(hex)) {
			if (NineteenApplication.getInstance().getLoginInfo() == null) {
				String userId = PrefsUtils.getString(this, PrefsUtils.KEY_USER_ID);
				String avater = PrefsUtils.getString(this, PrefsUtils.KEY_USER_FACE);
				String nickName = PrefsUtils.getString(this, PrefsUtils.KEY_NICK_NAME);
				LoginInfo info = new LoginInfo(hex, userId, avater, nickName);
				NineteenApplication.getInstance().setLoginInfo(info);
			}
		}
	}
	
	/**
	 * The receiver is registered in onCreate and unregistered in onDestroy, and it reports changes
	 * back through onNetChange on this object.
	 */
	private void registerNetReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		netReceiver = new NetChReceiver(this);
		registerReceiver(netReceiver, filter);
	}

	private void unregisterNetReceiver() {
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
	}

	@Override
	public void onNetChange(int netWorkType) {
		// Types 1 and 2 mark the network available and type 3 marks it unavailable. Any other
		// value leaves the flag as it was.
		switch (netWorkType) {
		case 1:
		case 2:
			ConfigFlags.networkAvailable=true;
			break;
		case 3:
			ConfigFlags.networkAvailable=false;
			break;
		default:
			break;
		}
	}
}
