/*
 * Base screen for a room. A two-page ViewPager holds a chat fragment and a placeholder, and a
 * heart panel shows likes. Joining a room goes through RoomApi with this activity as its own
 * ResultCallback. joinRoom sends command 0, onHandleJSON turns the reply into a JoinRoomInfo, and
 * onPostExecute gives a successful one to the chat fragment, which then connects to chat. Missing
 * data or a request error finishes the activity. onCreate must run before a reply arrives, since
 * it creates liveChatFragment.
 */
package com.alnelin.nineteen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.MainPagerAdapter;
import com.alnelin.nineteen.callback.PageSelectCallback;
import com.alnelin.nineteen.entity.JoinRoomInfo;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.home.BaseFragment;
import com.alnelin.nineteen.ui.home.LiveChatFragment;
import com.alnelin.nineteen.ui.home.PlaceholderFragment;
import com.alnelin.nineteen.ui.view.HeartPanle;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.NetworkUtils;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;

public abstract class MediaBaseActivity extends BaseFragmentActivity
		implements View.OnClickListener, View.OnTouchListener, ResultCallback {
	protected HeartPanle heartPanel;
	protected LiveChatFragment liveChatFragment;

	protected JoinRoomInfo roomInfo;
	protected RoomApi roomApi;
	protected Handler handler = new MediaBaseHeartHandler(this);
	private ViewPager viewPager;
	private PlaceholderFragment placeholderFragment;
	private ImageButton exitButton;
	private ImageButton liveButton;
	private LinearLayout bottomLayout;
	private Runnable fullscreenRunnable = new FullscreenRunnable(this);
	/**
	 * True only when the device reports neither a permanent menu key nor a back key.
	 */
	@SuppressLint("NewApi")
	public static boolean hasNoHardwareKeys(Context context) {
		final boolean hasPermanentMenuKey = ViewConfiguration.get(context)
				.hasPermanentMenuKey();
		final boolean hasBackKey = KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return hasPermanentMenuKey == false && hasBackKey == false;
	}

	/**
	 * Creates RoomApi on first use; the reply comes back to this activity's ResultCallback
	 * methods.
	 */
	protected void joinRoom(String roomId, String password) {
		if (roomApi == null) {
			roomApi = new RoomApi();
		}
		roomApi.joinRoom(0, roomId, password, this);
	}
	
	/**
	 * Given to liveChatFragment in onCreate.
	 */
	private PageSelectCallback pageSelectCallback = new MediaBaseZanCallback(this);
	private MainPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media);

		// Posting delays the fullscreen runnable until onCreate has returned and the view is in
		// the queue.
		handler.post(fullscreenRunnable);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// With only two pages, a limit of 2 keeps both fragments alive while swiping.
		viewPager.setOffscreenPageLimit(2);

		liveChatFragment = LiveChatFragment.newInstance(isLiveRoom());
		placeholderFragment = new PlaceholderFragment();
		liveChatFragment.setPageSelectCallback(pageSelectCallback);
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(liveChatFragment);
		fragments.add(placeholderFragment);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);

		exitButton = (ImageButton) findViewById(R.id.id_exit_living);
		exitButton.setOnTouchListener(this);

		liveButton = (ImageButton) findViewById(R.id.live_button);
		liveButton.setOnClickListener(this);

		heartPanel = (HeartPanle) findViewById(R.id.heart_view);
		bottomLayout = (LinearLayout) findViewById(R.id.id_bottom_bar);
		bottomLayout.setOnTouchListener(this);
	}

	protected void setLiveButtonVisible(boolean visible) {
		if (liveButton != null) {
			liveButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Called from this class's onCreate, which runs before the subclass's own code after
	 * super.onCreate, so the answer cannot rely on fields set there.
	 */
	protected abstract boolean isLiveRoom();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_button:
			// The network check comes first; a logged-out user is then offered login, and only a
			// logged-in tap adds a heart, raises the like count and logs the stats event.
			if (!NetworkUtils.isNetworkConnected(this)) {
				ToastUtils.show(this, "网络环境较差,请检查当前网络设置");
				return;
			}
			if (!isLogined()) {
				showLoginDialog();
			} else {
				heartPanel.addHeartView(this);
				if (liveChatFragment != null) {
					liveChatFragment.increaseZan();
				}
				StatsLogger.logEvent(this, "kaibo_zt");
			}
			break;
		}
	}

	@Override
	public Object onHandleJSON(int cmd, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			JoinRoomInfo joinRoom = JsonUtils.fromJson(json, JoinRoomInfo.class);
			if (joinRoom == null) {
				return null;
			}
			String chatDo = JsonUtils.getString(json, "jinit", "");
			joinRoom.setChatdo(chatDo);
			return joinRoom;
		}
	}

	@Override
	public void onPostExecute(int cmd, Result result) {
		// A null result finishes the activity silently, and one with null data first shows its
		// message; a non-zero code with data does nothing.
		if (result == null || result.getData() == null) {
			if (result != null) {
				ToastUtils.show(this, result.getMsg());
			}
			finish();
			return;
		}
		if (result.getCode() == 0) {
			roomInfo = (JoinRoomInfo) result.getData();
			//通知LiveChatFragment设置JoinRoomInfo
			liveChatFragment.setRoomInfo(roomInfo);
			liveChatFragment.updateRoomInfo();
			liveChatFragment.connectChat();
		} 
	}

	@Override
	public void onError(int cmd, Exception e) {
		finish();
		ToastUtils.show(this, "当前网络较差");
	}

}
