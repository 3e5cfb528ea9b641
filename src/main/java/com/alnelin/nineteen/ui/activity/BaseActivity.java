/*
 * Base class for plain activities that finds title, loading and empty-state views by fixed
 * resource ids and caches them in fields on first use. It offers two loading mechanisms: a
 * LoadView built once by initLoadView, and an in-layout loading layout with a frame animation. It
 * also shows a login prompt dialog, controls the soft keyboard and reports pause and resume to the
 * analytics agent. Subclass layouts must contain the ids these helpers look up.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.LoadView;
import com.alnelin.nineteen.ui.view.LoadView.LoadingBuilder;

public class BaseActivity extends Activity {
	private TextView mTipTv;
	private ImageView loadView;
	private LoadView mLoadView;
	protected TextView mTitleTv;

	private View noDataView;

	protected ImageButton mBackBtn;
	private LinearLayout mBackLayout;

	private LinearLayout loadingLayout;

	/**
	 * Builds the LoadView only on the first call. Later calls keep the first tip texts and
	 * listener even if they pass different ones.
	 */
	protected void initLoadView(String tip, String nodatatip,
			OnClickListener l, int id) {
		if (mLoadView == null) {
			LoadingBuilder builder = LoadingBuilder.build(this);
			builder.setLoadingTip(tip).setNoDataTip(nodatatip)
					.setOnClickListener(l);
			mLoadView = builder.create();
		}
	}

	/**
	 * This method, hidenLoading and showNodata throw a NullPointerException with a message when
	 * initLoadView has not run yet, so they fail early instead of failing inside the view.
	 */
	public void showLoading() {
		if (mLoadView == null) {
			throw new NullPointerException("must init loadview first");
		} else {
			mLoadView.showLoading();
		}
	}

	public void hidenLoading() {
		if (mLoadView == null) {
			throw new NullPointerException("must init loadview first");
		} else {
			mLoadView.hidenView();
		}
	}

	public void showNodata() {
		if (mLoadView == null) {
			throw new NullPointerException("must init loadview first");
		} else {
			mLoadView.showNoData();
		}
	}

	/**
	 * Each view is looked up only while its field is null, so repeated calls cost one findViewById
	 * per view at most.
	 */
	protected void initTitleView() {
		if (mBackBtn == null) {
			mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		}
		if (mTitleTv == null) {
			mTitleTv = (TextView) findViewById(R.id.tv_title);
		}
		if (mBackLayout == null) {
			mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
		}
	}

	/**
	 * The same listener goes on both the back layout and the back button, so a tap on either one
	 * reaches the same handler.
	 */
	protected void setBackListener(OnClickListener l) {
		initTitleView();
		mBackLayout.setOnClickListener(l);
		mBackBtn.setOnClickListener(l);
	}

	protected void setTitle(String name) {
		initTitleView();
		mTitleTv.setText(name);
	}

	protected boolean isLogined() {
		return NineteenApplication.getInstance().getLoginInfo() != null;
	}

	/**
	 * The dialog is shown only while the activity is not finishing, since showing a window for a
	 * finishing activity can fail.
	 */
	protected void showLoginDialog() {
		AlertCommonDialog dialog = new AlertCommonDialog(this);
		dialog.setTitleText("您还没登录,登录后才能操作");
		dialog.setMakeSureBtnText("登录");
		dialog.setMakeSureListener(new BaseLoginClickListener(this, dialog));
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * bringToFront raises the empty-state view above its siblings in the same parent, so it covers
	 * the content that was drawn first.
	 */
	public void showNodataView() {
		if (noDataView == null) {
			noDataView = findViewById(R.id.nodatelayout);
		}
		noDataView.setVisibility(View.VISIBLE);
		noDataView.bringToFront();
	}

	public void hidenNodataView() {
		if (noDataView == null) {
			noDataView = findViewById(R.id.nodatelayout);
		}
		noDataView.setVisibility(View.GONE);
	}

	protected void showLoadingView() {
		if (loadingLayout == null) {
			loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		}
		if (loadView == null) {
			loadView = (ImageView) findViewById(R.id.loadingView);
		}
		((AnimationDrawable) loadView.getBackground()).start();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.bringToFront();
	}

	protected void hidenLoadingView() {
		if (loadingLayout == null) {
			loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		}
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * An empty or null tip leaves the text unchanged, and textColor is used as a color resource id
	 * that is applied only when positive. For example, setLoadText passes -1, so the color is
	 * kept, and setLoadTextColor passes null, so the text is kept.
	 */
	public void setLoadTipText(String tiptext, int textColor) {
		if (mTipTv == null) {
			mTipTv = (TextView) findViewById(R.id.tv_load_tip);
		}
		if (!TextUtils.isEmpty(tiptext)) {
			mTipTv.setText(tiptext);
		}
		if (textColor > 0) {
			mTipTv.setTextColor(getResources().getColor(textColor));
		}
	}

	public void setLoadTextColor(int textColor) {
		setLoadTipText(null, textColor);
	}

	public void setLoadText(String tiptext) {
		setLoadTipText(tiptext, -1);
	}

	/**
	 * The keyboard is hidden only when some view has focus, because the window token is taken from
	 * that focused view.
	 */
	protected void hidenKeyBoard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 显示输入法
	 * 
	 * @param view
	 */
	protected void showSoftkeyboard(final View view) {
		if (view != null) {
			// Posting moves the focus request and the keyboard call onto the view's message queue
			// instead of running them inline.
			view.post(new Runnable() {
				@Override
				public void run() {
					view.setFocusable(true);
					view.setFocusableInTouchMode(true);
					view.requestFocus();
					InputMethodManager imm = (InputMethodManager) view
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(view, 0);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Each onPause and onResume is forwarded to the analytics agent, so every activity built
        // on this class is timed.
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
