/*
 * Runs the viewer side of a live room. onCreate adds the player and cover fragments to one video
 * container and hooks callbacks into the inherited chat fragment, then onStart joins the room
 * named in the intent. The room reply arrives in onPostExecute, which either plays the stream and
 * schedules the login and beginner guides or shows the ended dialog. roomPending lets
 * joinRoomFromIntent join only once until onNewIntent or a login event resets it. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.DialogButtonCallback;
import com.alnelin.nineteen.callback.JumpCallback;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.callback.TextCallback;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.ui.home.CoverSpeedFragment;
import com.alnelin.nineteen.ui.home.GuideFragment;
import com.alnelin.nineteen.ui.home.LiveStartInfo;
import com.alnelin.nineteen.ui.home.VideoPlayerFragment;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.LoginDialog;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;

import de.greenrobot.event.EventBus;

public class MediaPlayActivity extends MediaBaseActivity implements JumpCallback {

	private VideoPlayerFragment playerFragment;
	private String roomId;
	private String roomPassword;
	private LoginDialog loginDialog;
	
	CoverSpeedFragment coverFragment;

	/**
	 * Starts true so the first onStart joins. It turns false only after a non-empty room id is
	 * joined, and onNewIntent and a login success set it back to true.
	 */
	boolean roomPending = true;
	private DialogButtonCallback playerListener = new MediaPlayPlayerCallback(this);
	private TextCallback banListener = new MediaPlayBanCallback(this);

	/**
	 * Starts true, so a connected state reported before any loss reconnects nothing.
	 */
	private boolean networkConnected = true;

	private MessageCallback shareListener = new MediaPlayShareCallback(this);

	/**
	 * The password extra is stored even when the room id is missing. With an empty or missing id
	 * nothing is joined and roomPending stays true, so the next onStart reads the intent again.
	 */
	final void joinRoomFromIntent() {
		if (roomPending) {
			String roomid = getIntent().getStringExtra("live.roomid");
			roomPassword = getIntent().getStringExtra("live.password");
			if (!TextUtils.isEmpty(roomid)) {
				roomId = roomid;
				joinRoom(roomId, roomPassword);
				roomPending = false;
			}
		}
	}

	/**
	 * The flag is written right after the guide is added, so later rooms skip the guide for as
	 * long as the stored flag stays set.
	 */
	private void showGuideIfNeeded() {
		if (!PrefsUtils.getBoolean(this, "guide.beginner.status", false)) {
			addFragment(R.id.guide_container, new GuideFragment());
			PrefsUtils.putBoolean(this, "guide.beginner.status", true);
		}
	}

	private void initPlayerFragment() {
		playerFragment = new VideoPlayerFragment();
		playerFragment.setPlayerCallback(playerListener);
		addFragment(R.id.id_main_video_container, playerFragment);
	}

	/**
	 * The stored value is in seconds: a stored 30 posts the runnable after 30000 ms. A stored 0,
	 * or a user who is already logged in, schedules nothing.
	 */
	final void scheduleLoginGuide() {
		int delay = PrefsUtils.getInt(this, "liveroom.guidelogin.time");
		if (!isLogined() && (delay != 0)) {
			handler.postDelayed(new MediaPlayLoginGuideRunnable(this), 1000 * delay);
		}
	}

	/**
	 * The dialog is created once and reused. Login is checked again at show time because this runs
	 * after the delay, when the user may have logged in or the screen may be closing.
	 */
	final void showLoginGuide() {
		if (loginDialog == null) {
			loginDialog = new LoginDialog(this);
			loginDialog.setOnDismissListener(new MediaPlayDismissListener(this));
		}
		if (!isFinishing()) {
			if (!isLogined()) {
				loginDialog.show();
			}
		}
	}

	/**
	 * The cover goes into the same container as the player and is created only on the first call.
	 */
	private void showCoverFragment() {
		String coverUrl = getIntent().getStringExtra("live.cover");
		if (coverFragment == null) {
			coverFragment = CoverSpeedFragment.newInstance(coverUrl);
		}
		addFragment(R.id.id_main_video_container, coverFragment);

	}

	final void releasePlayer() {
		if (playerFragment != null) {
			playerFragment.release();
		}
	}
	/**
	 * A new dialog is built on each call, and it is not shown once the activity is finishing.
	 */
	final void showLiveEndedDialog() {
		AlertCommonDialog alert = new AlertCommonDialog(this, false);
		alert.setTitleText("当前直播已结束");
		alert.setMakeSureListener(new MediaPlayCloseClickListener(this));
		if (!isFinishing()) {
			alert.show();
		}
	}
	
	/**
	 * Sharing needs room info, its live and a live record id; if any is missing this does nothing.
	 */
	@Override
	public void onConfirm() {
		if (roomInfo != null && roomInfo.getLive() != null) {
			if (roomInfo.getLive().getLive_record_id() != null) {
				showShareDialog(roomInfo.getLive().getLive_record_id());
			}
		}
	}

	@Override
	public void onItemSelected(LiveStartInfo info) {
	}

	@Override
	public void onJump(String vid) {
	}

	/**
	 * Network type 3 (none) marks the stream as lost. The first 1 or 2 (Wi-Fi, mobile) after a
	 * loss reconnects the chat and replays once; repeated 1 or 2 states do nothing more because
	 * networkConnected is already true.
	 */
	@Override
	public void onNetChange(int state) {
		switch (state) {
			case 3:
				networkConnected = false;
				break;
			case 1:
			case 2:
				if (!networkConnected) {
					if (liveChatFragment != null) {
						liveChatFragment.connectChat();
					}
					if (playerFragment != null) {
						playerFragment.replay();
					}
				}
				networkConnected = true;
				break;
		}
	}

	/**
	 * Replaces the [LIVE_RECORD_ID] placeholder in the configured URL template, so a template
	 * ending in room/[LIVE_RECORD_ID] with id 42 ends in room/42. The summary is formatted with
	 * the host nickname and room id as its two arguments. roomInfo and its live must already be
	 * set; an empty id does nothing.
	 */
	public void showShareDialog(String liveRecdId) {
		if (!TextUtils.isEmpty(liveRecdId)) {
			String shareRoomUrl = PrefsUtils.getString(this, "config.shareroom");
			shareRoomUrl = shareRoomUrl.replace("[LIVE_RECORD_ID]", liveRecdId);
			String title = PrefsUtils.getString(this, "configer.shareroomtitle");
			String content = PrefsUtils.getString(this, "configer.shareroomsummary");
			content = String.format(content, roomInfo.getLive().getNickname(), roomInfo.getRoom_id());
			ShareDialog shareDialog = new ShareDialog(this, roomInfo.getLive().getHead(), shareRoomUrl, title, content,
					shareListener);
			if (!isFinishing()) {
				shareDialog.show();
			}
		}
	}

	@Override
	protected boolean isLiveRoom() {
		return true;
	}
	
	/**
	 * The exit animation is applied here, so every path that closes the screen (the exit button,
	 * the touch handler, back) gets it.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_alpha_out);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.id_exit_living:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first because liveChatFragment, which is not declared here, is
		// used right after it.
		super.onCreate(savedInstanceState);
		// The share toolbar is hidden when the intent carries a non-empty password.
		if (TextUtils.isEmpty(getIntent().getStringExtra("live.password"))) {
			liveChatFragment.setHideToolbar(false);
		} else {
			liveChatFragment.setHideToolbar(true);
		}
		initPlayerFragment();
		liveChatFragment.setTextCallback(banListener);
		// Registering lets onEvent receive login messages; onDestroy unregisters.
		EventBus.getDefault().register(this);
		showCoverFragment();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Dismisses any login dialog and, if now logged in, forces a rejoin from the current intent
	 * even when roomPending was already false. Other messages are ignored.
	 */
	public void onEvent(EventBusBean bus) {
		String msg = bus.getmMsg();
		switch (msg) {
			case "LOGIN_SUCESS":
				if (loginDialog != null) {
					loginDialog.dismiss();
				}
				if (isLogined()) {
					roomPending = true;
					joinRoomFromIntent();
				}
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Back with the chat panel open is consumed here. Any other key, or back with the panel
		// closed, goes to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && liveChatFragment.isPanelVisible()) {
			liveChatFragment.setPanelVisible(true);
			setLiveButtonVisible(true);
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// roomPending and setIntent must be set before joinRoomFromIntent, which reads
		// getIntent(); without setIntent it would rejoin the old room.
		roomPending = true;
		setIntent(intent);
		joinRoomFromIntent();
	}
	
	
	@Override
	public void onPostExecute(int taskId, Result result) {
		super.onPostExecute(taskId, result);
		if ((result.getCode() == 0) && !isFinishing()) {
            // A successful response with no room info, a room without its live, or a room whose
            // is_live is not 1, shows the ended dialog instead of playing.
            if (roomInfo == null || roomInfo.getLive() == null || roomInfo.getLive().getIs_live() != 1) {
                showLiveEndedDialog();
            } else {
                // The login guide, the beginner guide and the page-view event follow only a
                // successful start of playback.
                playerFragment.play(roomInfo.getLive().getRtmp());
                scheduleLoginGuide();
                showGuideIfNeeded();
                StatsLogger.logEvent(this, "kaibo_pv");
            }
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		joinRoomFromIntent();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Exits only on ACTION_UP. Returning true consumes every touch, including down and move,
		// on both views.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
				case R.id.id_bottom_bar:
				case R.id.id_exit_living:
					finish();
					break;
			}
		}
		return true;
	}

}
