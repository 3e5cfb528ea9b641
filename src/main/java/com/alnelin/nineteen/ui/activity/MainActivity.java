/*
 * Hosts two bottom tabs and the publishing flow around the central live button, switching a home
 * fragment and a personal fragment inside one frame by showing one and hiding the other. EventBus
 * events reaching onEvent drive publishing. A camera upload event starts a bitmap task and opens
 * an animated dialog measured against the live button. Progress events fill the arc image, and
 * done or fail events shrink it or offer a retry. expandArcImage, startPhotoLive and
 * showUnfinishedDialog are never called inside this class and are reachable only by the listener
 * objects that receive this activity. onCreate binds views before registering with EventBus, and
 * onDestroy unregisters.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.igexin.sdk.PushManager;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.entity.SendPhotoAnimModel;
import com.alnelin.nineteen.service.ConfigApi;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.task.TaskExecutor;
import com.alnelin.nineteen.ui.home.HomeTabFragment;
import com.alnelin.nineteen.ui.home.MineFragment;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.ArcImageView;
import com.alnelin.nineteen.ui.view.DayTipDialog;
import com.alnelin.nineteen.ui.view.LiveDialog;
import com.alnelin.nineteen.ui.view.SencesDialog;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	FrameLayout frameLayout;
	private LinearLayout homeTab, mineTab;
	/**
	 * Cleared when a photo is handed to the live service and set again on UPLOAD_PHOTO_DONE; this
	 * class never reads it.
	 */
	boolean showUploadAnim = true;
	ImageButton liveButton;
	private TextView homeTabText, mineTabText;
	private ImageButton homeTabIcon, mineTabIcon;
	ArcImageView arcImage;
	private MineFragment mineFragment;
	private HomeTabFragment homeTabFragment;
	private UserInfoService userInfoService;
	DayTipDialog dayTipDialog;
	SencesDialog sencesDialog;
	/**
	 * Starts at zero, so the first back press always lands in the hint branch of onKeyDown.
	 */
	private long lastBackPressTime;
	/**
	 * Receives message 0 five seconds after the day tip is shown.
	 */
	Handler handler = new MainDayTipHandler(this);
	/**
	 * Shared by loadConfig (command 2) and refreshCareList (command 1); the command number tells
	 * the replies apart.
	 */
	private ResultCallback resultCallback = new MainJsonTaskListener(this);
	private RelativeLayout rootLayout;

	/**
	 * Saved by showSendAnim and sent by startPhotoLive as the "url" and "edit" extras; both are
	 * null until a camera upload event has arrived.
	 */
	private String photoUrl, photoText;

	/**
	 * Builds the send dialog from three values: the photo's top offset measured below the status
	 * bar, the shared app background, and the vertical distance from the photo's midpoint to the
	 * live button's centre.
	 */
	private void showSendAnim(SendPhotoAnimModel model) {
		// center is the photo's vertical midpoint, e.g. y 100 and width 200 give 200.
		int y = model.getY(), width = model.getWidth(), center = width / 2 + y;
		photoUrl = model.getUrl();
		photoText = model.getTxt();
		Rect contentFrame = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(contentFrame);
		// The visible display frame begins under the status bar, so its top is used as the status
		// bar height.
		int statusBarHeight = contentFrame.top;
		int[] location = new int[2];
		liveButton.getLocationInWindow(location);
		int liveHeight = liveButton.getHeight() / 2;
		// For example, a button at window y 1700 that is 120 tall, with center 200, gives 1700 +
		// 60 - 200 = 1560.
		int height = location[1] + liveHeight - center;
		sencesDialog = new SencesDialog(this, y - statusBarHeight,
				NineteenApplication.getInstance().background, height,
				new MainSendAnimationEndListener(this));
		sencesDialog.show();
	}

	/**
	 * Brings the live button back and scales the arc image from full size to nothing on both axes
	 * over 400 ms. The listener on the set is built with sendResult.
	 */
	final void shrinkArcImage(boolean sendResult) {
		if (liveButton != null) {
			liveButton.setVisibility(View.VISIBLE);
		}
		if (arcImage != null) {
			arcImage.clearAnimation();
			AnimatorSet animationSet = new AnimatorSet();

			ObjectAnimator anim1 = ObjectAnimator.ofFloat(arcImage, "scaleX",
					new float[] { 1F, 0F });
			anim1.setDuration(400);

			ObjectAnimator anim2 = ObjectAnimator.ofFloat(arcImage, "scaleY",
					new float[] { 1F, 0F });
			anim2.setDuration(400);

			animationSet.playTogether(anim1, anim2);
			animationSet.start();
			animationSet.addListener(new PublishAnimationListener(this,
					sendResult));
		}
	}

	/**
	 * Requests configuration as command 2; the reply goes to the shared resultCallback.
	 */
	private void loadConfig() {
		new ConfigApi().getConfig(2, resultCallback);
	}

	/**
	 * Takes the bitmap of the application's shared background and runs a task on it with a
	 * listener bound to this activity; onEvent calls this just before showSendAnim.
	 */
	private void startBitmapTask() {
		Bitmap background = NineteenApplication.getInstance().background
				.getBitmap();
		TaskExecutor
				.executeTask(new MainBitmapTaskListener(this), background);
	}

	/**
	 * Puts the arc image where the live button was. The image grows from 20% to full size while
	 * turning once, and all three animators run together for 300 ms.
	 */
	final void expandArcImage() {
		arcImage.setVisibility(View.VISIBLE);
		liveButton.setVisibility(View.INVISIBLE);
		AnimatorSet animationSet = new AnimatorSet();
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(arcImage, "scaleX",
				new float[] { 0.2F, 1F });
		anim1.setDuration(300);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(arcImage, "scaleY",
				new float[] { 0.2F, 1F });
		anim2.setDuration(300);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(arcImage, "rotation",
				new float[] { 0F, 360F });
		anim3.setDuration(300);

		animationSet.playTogether(anim1, anim2, anim3);
		animationSet.start();
		animationSet.addListener(new MainExpandAnimationEndListener(this));
	}

	final void startPhotoLive() {
		showUploadAnim = false;
		arcImage.clearAnimation();
		// The intent is an action string, and setPackage limits it to this app so it resolves as a
		// service start that newer Android releases accept.
		Intent intent = new Intent("com.ninteen.photo.live");
		intent.setPackage(getPackageName());
		intent.putExtra("url", photoUrl);
		intent.putExtra("edit", photoText);
		startService(intent);
	}

	private void initViews() {
		frameLayout = (FrameLayout) findViewById(R.id.main_frame_content);
		arcImage = (ArcImageView) findViewById(R.id.arc_image);
		rootLayout = (RelativeLayout) findViewById(R.id.container);

		// The posted runnable runs after this layout pass, once rootLayout has a real height,
		// which showDayTip passes to DayTipDialog.
		rootLayout.post(new MainDayTipRunnable(this));
		homeTab = (LinearLayout) findViewById(R.id.ll_hometab);
		mineTab = (LinearLayout) findViewById(R.id.ll_minetab);
		liveButton = (ImageButton) findViewById(R.id.ib_live);
		homeTabText = (TextView) findViewById(R.id.home_tab_text);
		mineTabText = (TextView) findViewById(R.id.mine_tab_text);
		homeTabIcon = (ImageButton) findViewById(R.id.image_home_tab);
		mineTabIcon = (ImageButton) findViewById(R.id.image_mine_tab);

		homeTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		arcImage.setOnClickListener(this);
		liveButton.setOnClickListener(this);
		homeTabIcon.setOnClickListener(this);
		mineTabIcon.setOnClickListener(this);
		// The home icon starts selected, so switchToHomeTab does nothing until the mine tab has
		// been chosen.
		homeTabIcon.setSelected(true);

		initFragments();
	}

	/**
	 * Both fragments are added once and only shown or hidden afterwards, so each keeps its state
	 * across tab switches. A recreated activity gets them back from the fragment manager, which
	 * has restored them, instead of adding new ones over them.
	 */
	private void initFragments() {

		FragmentManager fragmentMgr = getSupportFragmentManager();
		FragmentTransaction trac = fragmentMgr.beginTransaction();

		this.homeTabFragment = (HomeTabFragment) fragmentMgr.findFragmentByTag("home");
		this.mineFragment = (MineFragment) fragmentMgr.findFragmentByTag("mine");
		if (this.homeTabFragment == null) {
			this.homeTabFragment = new HomeTabFragment();
			trac.add(R.id.main_frame_content, this.homeTabFragment, "home");
		}
		if (this.mineFragment == null) {
			this.mineFragment = new MineFragment();
			trac.add(R.id.main_frame_content, this.mineFragment, "mine");
		}
		// Empty or absent when no user is logged in; onClick sets the id again on each switch to
		// the mine tab.
		String userId = PrefsUtils.getString(this, PrefsUtils.KEY_USER_ID);
		this.mineFragment.setUserId(userId);

		trac.show(this.homeTabFragment);
		trac.hide(this.mineFragment);
		// commitAllowingStateLoss still commits after state has been saved, at the cost of losing
		// this change if the activity is later restored.
		trac.commitAllowingStateLoss();

	}

	/**
	 * Creates the service on first use and asks for the followed user ids as command 1 through the
	 * shared callback.
	 */
	private void refreshCareList() {
		if (userInfoService == null) {
			userInfoService = new UserInfoService();
		}
		userInfoService.getMyCollectUserIds(1, resultCallback);
	}

	private void switchToHomeTab() {
		// The selected state of the icons is the only record of the current tab, so a LOGOUT event
		// or a repeated tap while home changes nothing.
		if (!homeTabIcon.isSelected()) {
			homeTabIcon.setSelected(true);
			mineTabIcon.setSelected(false);
			homeTabText.setTextColor(getResources().getColor(
					R.color.block_title_color));
			mineTabText.setTextColor(getResources().getColor(
					R.color.tab_text_color));

			FragmentManager fragmentMgr = getSupportFragmentManager();
			FragmentTransaction trac = fragmentMgr.beginTransaction();

			trac.show(this.homeTabFragment);
			trac.hide(this.mineFragment);
			trac.commitAllowingStateLoss();
		}
	}

	private void showRetryUploadDialog() {
		AlertCommonDialog uploadDialog = new AlertCommonDialog(this);
		uploadDialog.setTitleText("动态图片上传失败,是否重试?");
		uploadDialog.setMakeSureBtnText("重新上传");
		uploadDialog.setMakeSureListener(new MainRetryUploadClickListener(this, uploadDialog));
		// Back may dismiss the dialog, but a touch outside it may not.
		uploadDialog.setCancelable(true);
		uploadDialog.setCancleListener(new MainRetryCancelClickListener(this, uploadDialog));
		uploadDialog.setCanceledOnTouchOutside(false);
		// The dialog is skipped while the activity is finishing, because it cannot attach to a
		// window that is going away.
		if (!isFinishing()) {
			uploadDialog.show();
		}
	}

	final void showUnfinishedDialog() {
		AlertCommonDialog submitDialog = new AlertCommonDialog(this, false,
				false);
		submitDialog.setTitleText("您目前还有其它动态正在发布中，请等待完成");
		submitDialog.setMakeSureBtnText("确定");
		submitDialog
				.setMakeSureListener(new MainDialogDismissListener(this, submitDialog));
		// Back cannot dismiss it, which leaves the confirm button to close it.
		submitDialog.setCancelable(false);

		if (!isFinishing()) {
			submitDialog.show();
		}
	}

	/**
	 * Shows the tip at most once per local calendar day by comparing yyyy-MM-dd strings. A tip
	 * last shown at 23:59 gives a different string at 00:01 the next day, so the tip appears
	 * again.
	 */
	public void showDayTip() {
		long showTipDate = PrefsUtils.getLong(this, "SHOW_DAY_TIP");
		if (showTipDate > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String showDate = sdf.format(new Date(showTipDate));
			if (sdf.format(new Date()).equals(showDate)) {
				// 当天已经显示
				return;
			}
		}
		// The time is stored before the dialog opens, so a second call on the same day returns
		// early.
		PrefsUtils.putLong(this, "SHOW_DAY_TIP", System.currentTimeMillis());
		
		dayTipDialog = new DayTipDialog(this, rootLayout.getHeight());
		dayTipDialog.show();
		dayTipDialog.showAnimation();
		handler.sendEmptyMessageDelayed(0, 5000);
	}

	/**
	 * Rebuilds the application's login info from preferences only when a user hex is stored;
	 * otherwise the current login info is left as it is.
	 */
	@Override
	public void restoreLoginInfo() {
		String userHex = PrefsUtils.getString(this, PrefsUtils.KEY_USER_HEX);
		if (!TextUtils.isEmpty(userHex)) {
			String userId = PrefsUtils.getString(this, PrefsUtils.KEY_USER_ID);
			String userFace = PrefsUtils.getString(this,
					PrefsUtils.KEY_USER_FACE);
			String nickName = PrefsUtils.getString(this,
					PrefsUtils.KEY_NICK_NAME);
			LoginInfo loginInfo = new LoginInfo(userHex, userId, userFace,
					nickName);
			NineteenApplication.getInstance().setLoginInfo(loginInfo);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_mine_tab:
		case R.id.ll_minetab:
			String userHex = PrefsUtils.getString(this,
					PrefsUtils.KEY_USER_HEX);
			// A null or blank hex means logged out. The login screen opens and the tabs stay
			// unchanged.
			if (userHex == null || ("".equals(userHex.trim()))) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if (!mineTabIcon.isSelected()) {
					homeTabIcon.setSelected(false);
					mineTabIcon.setSelected(true);
					mineTabText.setTextColor(getResources().getColor(
							R.color.block_title_color));
					homeTabText.setTextColor(getResources().getColor(
							R.color.tab_text_color));

					FragmentManager fragmentMgr = getSupportFragmentManager();
					FragmentTransaction trac = fragmentMgr.beginTransaction();
					
					// The user id is read again on each switch, so a login after creation still
					// reaches the fragment.
					String userId = PrefsUtils.getString(this,
							PrefsUtils.KEY_USER_ID);
					this.mineFragment.setUserId(userId);
					trac.show(this.mineFragment);
					trac.hide(this.homeTabFragment);
					trac.commitAllowingStateLoss();
				}
			}
			break;
		case R.id.image_home_tab:
		case R.id.ll_hometab:
			switchToHomeTab();
			break;
		case R.id.ib_live:
		// The live button and the arc image both open the same live dialog.
		case R.id.arc_image:
			LiveDialog liveDialog = new LiveDialog(this);
			liveDialog.setCameraClickListener(new MainPhotoCameraClickListener(this, liveDialog));
			liveDialog.setMediaClickListener(new MainLiveClickListener(this, liveDialog));
			liveDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		loadConfig();
		// Push registration uses the application context so it does not hold this activity.
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 更新关注人ID列表
		refreshCareList();

		// Registration comes last, after initViews has bound arcImage and the fragments that the
		// event handlers touch.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops events reaching a destroyed activity that the bus would otherwise
		// still reference.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Dispatches on the message string; unknown messages are ignored.
	 */
	public void onEvent(EventBusBean event) {
		String mode = event.getmMsg();
		switch (mode) {
		case "UPLOAD_CAMERA_PHOTO":
			startBitmapTask();
			SendPhotoAnimModel sendPhotoAnimModel = (SendPhotoAnimModel) event
					.getmObject();
			showSendAnim(sendPhotoAnimModel);
			break;
		case "LOGOUT":
			switchToHomeTab();
			break;
		case "UPDATE_CARELIST":
			// 更新关注人ID列表
			refreshCareList();
			break;
		case "UPLOAD_PHOTO_PROGRESS":
			if (arcImage != null) {
				// The payload must be a Float, because it is cast and unboxed.
				float progress = (Float) event.getmObject();
				arcImage.setProgress(progress);
			}
			break;
		case "UPLOAD_PHOTO_DONE":
			showUploadAnim = true;
			shrinkArcImage(true);
			break;
		case "UPLOAD_PHOTO_FAIL":
			showRetryUploadDialog();
			break;
		}
	}

	/**
	 * Exits only on a second back press within 2000 ms. A press at t+1500 after one at t exits,
	 * while a press at t+2500 shows the hint again and restarts the window. Back is consumed in
	 * both branches.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				ToastUtils.show(this, "再按一次退出19播");
				lastBackPressTime = currentTime;
			} else {
				// Lifecycle tracking is unregistered and the analytics agent is told about the
				// kill before finish and System.exit end the process.
				NineteenApplication.getInstance().unregisterLifecycle();
				com.umeng.analytics.MobclickAgent.onKillProcess(this);
				this.finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
