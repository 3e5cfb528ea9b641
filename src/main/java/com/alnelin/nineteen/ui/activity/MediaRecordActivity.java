/*
 * Runs the host's broadcast. onCreate checks the network flag, adds the push fragment, reads
 * topic, cover and lock flag from the intent and records the start time. The first onStart joins
 * the room keyed by the user's own id, and onPostExecute then either pushes directly or fetches
 * the publish address first. onItemSelected and onJump store the live info and record id that
 * onConfirm and the LIVE_COVER event use to share the room link or the passwords. Ending goes
 * through a confirm dialog, and openEndActivity hands counts, duration and lock state to the end
 * screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solnotor.live.interfaces.IjkLiveInterface;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.JumpCallback;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.callback.TextCallback;
import com.alnelin.nineteen.config.ConfigFlags;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.MediaPushInfo;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.HttpClient;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.home.LiveStartInfo;
import com.alnelin.nineteen.ui.home.LivePushFragment;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.LiveShareDialog;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.DateUtils;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class MediaRecordActivity extends MediaBaseActivity implements JumpCallback {
	
	private String liveRecordId = "";
	private LiveShareDialog shareDialog;
	
	ClipboardManager clipboardManager;
	
	LivePushFragment publishFragment;
	MediaPushInfo publishConf;
	
	/**
	 * openEndActivity logs the integer midpoint of these two. If neither was changed, the sum is
	 * MIN_VALUE + MAX_VALUE = -1, and -1 / 2 gives 0 in Java integer division.
	 */
	int highestSpeed = Integer.MIN_VALUE;
	int lowestSpeed = Integer.MAX_VALUE;
	private boolean firstStart = true;
	private MediaRecordStopper cameraSwitchCallback = new MediaRecordCameraSwitchCallback(this);
	private IjkLiveInterface.OnLiveSpeedEventListener speedListener = new MediaRecordSpeedListener(this);
	
	private DialogInterface.OnClickListener confirmListener = new MediaRecordShareDialogListener(this);
	private boolean networkConnected = true;
	private TextCallback banListener = new MediaRecordBanCallback(this);

	private MessageCallback shareListener = new MediaRecordShareCallback(this);
	MessageCallback passwordShareCallback = new MediaRecordPasswordShareCallback(this);
	
	/** 话题 */
	String themeTopic;
	/** 直播封面 */
	String liveCover;
	
	/**
	 * "2" is the default and is restored in onCreate when the "lock" extra is empty. It makes
	 * onConfirm share the room link; any other value shows the password dialog, and only "1" is
	 * sent to the end screen as secret.
	 */
	String lockFlag = "2";
	
	/**
	 * Set in onCreate and read by openEndActivity for both the logged and the displayed duration.
	 */
	private long startTime; 
	
	/**
	 * The dialog is built with the first passwords given and reused afterwards, so passwords
	 * passed on later calls do not reach it.
	 */
	private void showShareDialog(String passwordA,String passwordB){
		if(shareDialog == null){
			shareDialog = new LiveShareDialog(this,passwordA,passwordB,confirmListener);
		}
		if(!isFinishing())shareDialog.show();
	}

	final void showAlert(String content) {
		AlertCommonDialog alert = new AlertCommonDialog(this, false);
		alert.setTitleText(content);
		alert.setMakeSureListener(new MediaRecordCloseClickListener(this));
		if (!isFinishing()) {
			alert.show();
		}
	}
	
	/**
	 * Joins the room whose id is the stored user id, with an empty password, on the first onStart
	 * only.
	 */
	private void onFirstStart() {
		if (firstStart) {
			joinRoom(PrefsUtils.getString(this, PrefsUtils.KEY_USER_ID), "");
			firstStart = false;
		}
	}
	
	private void initPushFragment() {
		publishFragment = new LivePushFragment();
		publishFragment.setLiveSpeedListener(speedListener);
		addFragment(R.id.id_main_video_container, publishFragment);
	}
	
	LiveStartInfo liveInfo;
	
	@Override
	public void onConfirm() {
		// With lock "2" the room link is shared. Otherwise the password dialog opens only if a
		// live info has been picked, else nothing happens.
		if("2".equals(lockFlag)){
			shareLiveRoom();  
		}else{
			if(liveInfo != null) showShareDialog(liveInfo.livePasswordA,liveInfo.livePasswordB);
		}
			
	}
	
	/**
	 * Works like the viewer's handler, but after a loss it reconnects only the chat, since there
	 * is no player to replay.
	 */
	@Override
	public void onNetChange(int state) {
		switch (state) {
			case 3:
				networkConnected = false;
				break;
			case 1:
			case 2:
				if (!networkConnected && (liveChatFragment != null)) {
					liveChatFragment.connectChat();
				}
				networkConnected = true;
				break;
		}
	}
	
	@Override
	public void onItemSelected(LiveStartInfo liveInfo) {
		this.liveInfo = liveInfo;
	}
	
	@Override
	public void onJump(String liveRecordId) {
		this.liveRecordId = liveRecordId;
	}
	
	@Override
	protected boolean isLiveRoom() {
		return false;
	}
	
	
	/**
	 * The exit listener receives the alert itself as well as the activity. This dialog is shown
	 * without the isFinishing check used elsewhere.
	 */
	protected void confirmEndLive() {
		AlertCommonDialog alert = new AlertCommonDialog(this);
		alert.setTitleText("确定结束当前直播?");
		alert.setMakeSureListener(new MediaRecordExitDialogListener(this,alert));
		alert.show();
	}
	
	/**
	 * The end screen receives viewer and like counts as strings, the record id from the push
	 * fragment's live info (empty if there is none) and a secret flag that is true only for lock
	 * "1".
	 */
	public void openEndActivity() {
		Intent endIntent = new Intent(this, MediaEndActivity.class);
		endIntent.putExtra("media.persons", String.valueOf(liveChatFragment.getViewerCount()));
		endIntent.putExtra("media.zans", String.valueOf(liveChatFragment.getZanCount()));
		LiveStartInfo liveInfo =  publishFragment.getLiveInfo();
		String liveRecordId = liveInfo == null ? "" : liveInfo.liveRecordId;
		endIntent.putExtra("livevideo.id", liveRecordId);
		endIntent.putExtra("live.issecret", lockFlag.equals("1"));
		long current = System.currentTimeMillis();
		
		StatsLogger.logEventWithParams(this, "publish_time", new HashMap<String, String>(), (highestSpeed + lowestSpeed) / 2);
		// The cast applies before the division, so 125000 elapsed ms logs 125.
		StatsLogger.logEventWithParams(this, "kaibo_time", null, (int) (current - startTime) / 1000);
		
		// Durations under one hour use the minute-second pattern: 125000 ms does, while 3700000 ms
		// uses the full time pattern.
		endIntent.putExtra("meida.time", DateUtils.formatTime(current - startTime, (current - startTime) < (60 * 60 * 1000)
				? DateUtils.minuteSecond : DateUtils.time));
		startActivity(endIntent);
		overridePendingTransition(R.anim.flip_vertical_in, R.anim.activity_alpha_in);
	}
	
	public void shareLiveRoom() {
		
		// liveRecordId comes from onJump. While it is still the initial empty string, nothing is
		// shared.
		if (!TextUtils.isEmpty(liveRecordId)) {
			String shareRoomUrl = PrefsUtils.getString(this, "config.shareroom");
			shareRoomUrl = shareRoomUrl.replace("[LIVE_RECORD_ID]", liveRecordId);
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
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.id_exit_living:
				confirmEndLive();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without network the screen closes at once, and nothing below runs, including EventBus
		// registration.
		if (!ConfigFlags.networkAvailable) {
			finish();
			ToastUtils.show(this, "请检查当前网络设置");
		} else {
			setLiveButtonVisible(false);
            initPushFragment();
            liveChatFragment.setMediaRecordStopper(cameraSwitchCallback);
            liveChatFragment.setTextCallback(banListener);
            //获取话题
    		themeTopic = getIntent().getStringExtra("ThemeTopic"); 
    		liveCover = getIntent().getStringExtra("live_cover"); 
            // The "lock" extra may be absent, so a null or empty value falls back to "2".
            lockFlag = getIntent().getStringExtra("lock");
            if(StringUtils.isEmpty(lockFlag)){
            	lockFlag = "2";
            }
            startTime = System.currentTimeMillis();
            EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void onEvent(EventBusBean bus) {
		String msg = bus.getmMsg();
		switch (msg) {
			case "LIVE_COVER":
				// Unlike onConfirm, this ignores lockFlag and shows the password dialog whenever a
				// live info exists.
				if(liveInfo != null) showShareDialog(liveInfo.livePasswordA,liveInfo.livePasswordB);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back first closes an open panel, otherwise it asks to end the live. It
		// is always consumed, so back never leaves the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (liveChatFragment.isPanelVisible()) {
				liveChatFragment.setPanelVisible(true);
				setLiveButtonVisible(false);
			} else {
				confirmEndLive();
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	@Override
	public void onPostExecute(int taskId, Result result) {
		super.onPostExecute(taskId, result);
		// A reply without room info has already closed the screen in super.
		if (result.getCode() == 0 && !isFinishing()) {
			publishConf = roomInfo.getPublish_conf();
			// Type 0 does nothing. Type 3 pushes straight to the given URL with its params. Any
			// other type first fetches the URL as request 1, and the reply goes to
			// publishCallback.
			int publishType = publishConf.getPublish_type();
			if (publishType != 0) {
				if (publishType == 3) {
					publishFragment.pushStream(publishConf.getPublish_url(), publishConf.getPublish_param());
				} else {
					HttpClient.getInstance().get(1, publishConf.getPublish_url(), publishCallback);
				}
			}
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		onFirstStart();
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Only ACTION_UP acts, and it asks to end the live instead of closing. Every touch is
		// consumed.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
				case R.id.id_bottom_bar:
				case R.id.id_exit_living:
					confirmEndLive();
					break;
			}
		}
		return true;
	}

	/**
	 * Though declared last, this field is set in the constructor, before onPostExecute can use it.
	 */
	private ResultCallback publishCallback = new MediaRecordIpCallback(this);
	
}
