/*
 * Runs the chat overlay of a live room: a header with the host's name, avatar, running live time,
 * viewer and zan counts, a chat list that fades after inactivity, an input and emoji panel, and a
 * row of viewer avatars. Room data is stored by setRoomInfo. updateRoomInfo and connectChat return
 * early until initViews has built the views, so they work whether the data arrives before or after
 * onActivityCreated. connectChat decodes the chat server address, connects a ChatClient and sends
 * two opening packets. Incoming text goes through onMessage to a ChatMessageParser, which is given
 * the same handler that applies the MSG_ codes to the views. That handler also runs the repeating
 * keep-alive, zan flush and live timer tasks and the hide timer, and all of them are cancelled in
 * onDestroy.
 */
package com.alnelin.nineteen.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.commons.codec.binary.Base64;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.ChatAdapter;
import com.alnelin.nineteen.adapter.UserInfoAdapter;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.callback.JumpCallback;
import com.alnelin.nineteen.callback.PageSelectCallback;
import com.alnelin.nineteen.callback.TextCallback;
import com.alnelin.nineteen.chat.socket.ChatClient;
import com.alnelin.nineteen.chat.socket.ChatMessageParser;
import com.alnelin.nineteen.chat.socket.ChatPacket;
import com.alnelin.nineteen.chat.socket.OnMessageListener;
import com.alnelin.nineteen.chat.socket.PacketFactory;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.JoinRoomInfo;
import com.alnelin.nineteen.entity.LiveInfo;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.activity.MediaRecordStopper;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.CountView;
import com.alnelin.nineteen.ui.view.ShareTipDialog;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.DateUtils;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.MD5Util;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

/**
 * Acts as the listener for its own buttons, for touches on the chat list and root view, for chat
 * list scrolling, for chat socket messages and for taps on viewer avatars.
 */
public class LiveChatFragment extends BaseFragment implements OnClickListener,
		OnTouchListener, OnScrollListener, OnMessageListener, AdapterView.OnItemClickListener {

	/**
	 * MSG_HIDE is posted only by scheduleHide. The other codes are only read in handleMessage.
	 */
	private static final int MSG_HIDE = 1001;
	private static final int MSG_CHAT = 2001;
	private static final int MSG_VIEWER_COUNT = 2002;
	private static final int MSG_ZAN_COUNT = 2003;
	private static final int MSG_USER_COUNT = 2004;
	private static final int MSG_BAN = 2005;
	private static final int MSG_CANCEL_BAN = 2006;
	private static final int MSG_USER_LIST = 2007;

	/**
	 * Milliseconds without activity before the chat list starts its 4 s fade.
	 */
	private static final int HIDE_DELAY = 6000;

	/**
	 * Both in milliseconds: the gap between keep-alive packets and the gap between zan flushes.
	 */
	private static final int KEEP_ALIVE_INTERVAL = 60000;
	private static final int ZAN_FLUSH_INTERVAL = 2000;

	ImageButton toolbarButton;
	ListView chatListView;

	private View rootView;

	TextCallback textCallback;

	PageSelectCallback pageSelectCallback;

	private ImageButton emojiButton;

	private ImageButton switchButton;

	private Button sendButton;

	private RelativeLayout panelLayout;

	private EmojiconEditText inputEdit;

	private RelativeLayout headerLayout;

	private CircleImageView avatarView;

	private TextView nicknameTv;

	TextView liveTimeTv;

	TextView viewerCountTv;

	CountView zanCountView;

	private TextView bitrateTv;

	private HListView avatarList;

	/**
	 * initViews reads this once, so setHideToolbar only takes effect if it is called before the
	 * views are built.
	 */
	private boolean hideToolbar = false;

	private JumpCallback jumpCallback;

	private NineteenApplication app = NineteenApplication.getInstance();

	UserInfoAdapter userAdapter;

	Button followButton;

	private MediaRecordStopper mediaRecordStopper;

	JoinRoomInfo roomInfo;

	private ChatAdapter chatAdapter;

	private RelativeLayout inputLayout;

	LinearLayout followLayout;
	/**
	 * Local copies of the counts. zanCount already includes taps that have not been flushed yet.
	 */
	int zanCount;
	int viewerCount;
	private ChatClient chatClient;

	/**
	 * Read from the isplay argument. When true, the header is shown, the switch button is made
	 * INVISIBLE, the bitrate is hidden, and reportStart is allowed to run.
	 */
	private boolean playing;

	private ChatMessageParser chatMessageParser;

	/**
	 * Taps counted since the last flush. flushZan sends them and resets this to 0.
	 */
	private int pendingZan;

	/**
	 * Makes reportStart send its callback at most once per fragment instance.
	 */
	private boolean reported;

	ShareTipDialog shareTipDialog;

	private RoomApi roomApi = new RoomApi();

	/**
	 * Only one msgtype 1001 message is kept at the tail: if the last item is also 1001 it is
	 * replaced, so [A, B(1001)] plus C(1001) becomes [A, C]. Such a message restarts the hide
	 * timer only when it comes from the logged-in user. Every other type always restarts it.
	 */
	private void addChatMessage(ChatInfo chatInfo) {
		if (chatInfo == null) {
			return;
		}
		boolean scroll = true;
		if (1001 == chatInfo.getMsgtype()) {
			LoginInfo loginInfo = app.getLoginInfo();
			// False when nobody is logged in, so these messages then never bring back a faded
			// list.
			scroll = loginInfo != null && loginInfo.getUserid().equals(chatInfo.getUser_id());
			if (!chatAdapter.getItems().isEmpty()) {
				ChatInfo last = chatAdapter.getItems().getLast();
				if (1001 == last.getMsgtype()) {
					chatAdapter.getItems().remove(last);
				}
			}
		}
		chatAdapter.addItem(chatInfo);
		if (scroll) {
			// Clearing the animation restores full opacity, then the hide message is posted again
			// for another 6 s.
			removeHideMessage();
			scheduleHide();
		}
	}

	/**
	 * Does nothing until connectChat has created the client. Packets are sent in argument order.
	 */
	private void sendPackets(ChatPacket... packets) {
		if ((packets == null) || (packets.length == 0)) {
			return;
		}
		if (chatClient != null) {
			for (int i = 0; i < packets.length; i++) {
				chatClient.send(packets[i]);
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment. It applies every MSG_ code
	 * to the views and also runs all the delayed and repeating runnables.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CHAT:
				ChatInfo chatInfo = (ChatInfo) msg.obj;
				addChatMessage(chatInfo);
				break;
			case MSG_VIEWER_COUNT:
				viewerCount = msg.arg1;
				viewerCountTv.setText(String.valueOf(viewerCount) + " ");
				break;
			// Only rises are applied. With a local count of 10 and an incoming 14, the callback
			// gets 4 and the view animates to 14. An incoming 8 is ignored, so taps not yet
			// flushed are not undone.
			case MSG_ZAN_COUNT:
				int zanCount = msg.arg1;
				if (zanCount > LiveChatFragment.this.zanCount) {
					if (pageSelectCallback != null) {
						pageSelectCallback
								.onPageSelected(zanCount - LiveChatFragment.this.zanCount);
					}
					LiveChatFragment.this.zanCount = zanCount;
					zanCountView.showNumberWithAnimation(LiveChatFragment.this.zanCount);
				}
				break;
			// Handled the same way as MSG_VIEWER_COUNT.
			case MSG_USER_COUNT:
				viewerCount = msg.arg1;
				viewerCountTv.setText(String.valueOf(viewerCount) + " ");
				break;
			case MSG_BAN:
				// The text in msg.obj goes to the text callback if one is set. The toast is shown
				// either way.
				if (textCallback != null) {
					textCallback.onText((String) msg.obj);
				}
				ToastUtils.show(getActivity(), "断播了");
				break;
			case MSG_CANCEL_BAN:
				if (textCallback != null) {
					textCallback.onCancel();
				}
				break;
			case MSG_HIDE:
				fadeOut(chatListView);
				break;
			// A null list is ignored, so the avatar row keeps what it last showed.
			case MSG_USER_LIST:
				if (msg.obj != null) {
					List<UserInfo> userInfos = (List<UserInfo>) msg.obj;
					userAdapter.resetItems(userInfos);
				}
				break;
			}
		}
	};

	/**
	 * Fades from full opacity to 10% over 4 s. setFillAfter holds the faded state until
	 * removeHideMessage clears the animation. Nothing happens once the fragment is detached.
	 */
	private void fadeOut(View view) {
		if (getActivity() == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(1f, 0.1f);
		animation.setDuration(4 * 1000);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	private void removeHideMessage() {
		handler.removeMessages(MSG_HIDE);
		chatListView.clearAnimation();
	}

	private void scheduleHide() {
		handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
	}

	/**
	 * Create the fragment through this factory, because onActivityCreated reads the isplay flag
	 * from the arguments.
	 */
	public static LiveChatFragment newInstance(boolean play) {
		LiveChatFragment fragment = new LiveChatFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isplay", play);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		playing = getArguments().getBoolean("isplay");

		initViews();
		// The share tip is set to appear 60 s from now.
		showShareTip();
		// The join reply can come before the pager has made this page.
		if (roomInfo != null) {
			updateRoomInfo();
			connectChat();
		}
	}

	/**
	 * Must run after onCreateView has set rootView. Setting chatAdapter here is what unblocks
	 * connectChat and updateRoomInfo, since both return early while it is null.
	 */
	private void initViews() {
		chatListView = (ListView) rootView.findViewById(R.id.chat_list_view);
		avatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
		nicknameTv = (TextView) rootView.findViewById(R.id.tv_nickname);
		liveTimeTv = (TextView) rootView.findViewById(R.id.tv_livetime);
		viewerCountTv = (TextView) rootView.findViewById(R.id.tv_viewer_count);
		zanCountView = (CountView) rootView.findViewById(R.id.tv_zan_count);
		avatarList = (HListView) rootView.findViewById(R.id.avatar_list_view);
		emojiButton = (ImageButton) rootView.findViewById(R.id.btn_emoji);
		toolbarButton = (ImageButton) rootView.findViewById(R.id.btn_toolbar);
		switchButton = (ImageButton) rootView.findViewById(R.id.btn_switch);
		toolbarButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		panelLayout = (RelativeLayout) rootView.findViewById(R.id.panel_layout);
		inputLayout = (RelativeLayout) rootView.findViewById(R.id.input_layout);
		sendButton = (Button) rootView.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		inputEdit = (EmojiconEditText) rootView.findViewById(R.id.edit_input);
		avatarList = (HListView) rootView.findViewById(R.id.avatar_list_view);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);

		userAdapter = new UserInfoAdapter(getActivity());
		
		avatarList.setAdapter(userAdapter);
		chatListView.setOnTouchListener(this);
		setHeaderVisible(playing);
		setSwitchVisible(playing);
		followButton = (Button) rootView.findViewById(R.id.btn_follow);
		followButton.setOnClickListener(this);
		avatarList.setOnItemClickListener(this);
		followLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow);

		chatAdapter = new ChatAdapter(getActivity());
		chatListView.setAdapter(chatAdapter);
		// Touches anywhere on the root also reach onTouch, so tapping the background closes the
		// panel or keeps the chat visible.
		rootView.setOnTouchListener(this);
		chatListView.setOnScrollListener(this);
		bitrateTv = (TextView) rootView.findViewById(R.id.tv_bitrate);
		setBitrateVisible(!playing);

		if (hideToolbar) {
			toolbarButton.setVisibility(View.GONE);
		} else {
			toolbarButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the avatar row's adapter, and that user's id opens their page.
		MineActivity.launch(userAdapter.getItem(position).getUser_id(),getActivity());
	}

	private void showShareTip() {
		// The dialog is created once and reused. It is shown 60 s later only if the activity is
		// still alive, and onDestroy drops the pending post.
		if (shareTipDialog == null) {
			shareTipDialog = new ShareTipDialog(getActivity());
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					shareTipDialog.show(toolbarButton);
				}
			}
		}, 60 * 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			// roomInfo must already be set when the avatar is tapped.
			MineActivity.launch(roomInfo.getRoom_user_id(),getActivity());
			break;
		case R.id.btn_follow:
			if (!isLoggedIn()) {
				showLoginDialog();
			} else {
				// Request code 2 sends the reply to case 2 of resultCallback.
				roomApi.addCollect(2, roomInfo.getRoom_user_id(), resultCallback);
			}
			break;
		case R.id.btn_emoji:
			// Shows the panel, hides the input row, asks for the soft keyboard and hides the
			// camera UI. onTouch undoes this.
			setPanelVisible(false);
			showSoftInput(inputEdit);
			getActivity().findViewById(R.id.layout_camera_ui).setVisibility(View.GONE);
			break;
		case R.id.btn_switch:
			// Does nothing when the host has not given a stopper.
			if (mediaRecordStopper != null) {
				mediaRecordStopper.stop();
			}
			break;
		case R.id.btn_toolbar:
			// Reports at most once and then hands control to the host's jump callback.
			if (roomInfo != null && getActivity() != null) {
				reportStart();
				if (jumpCallback != null) {
					jumpCallback.onConfirm();
				}
			}
			break;
		case R.id.btn_send:
			// Checks run in this order: empty text, login, connection state, room data. The first
			// failing check stops the send.
			String text = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				ToastUtils.show(getActivity(), "请输入聊天内容");
			} else if (!isLoggedIn()) {
				showLoginDialog();
			} else if (chatClient == null || chatClient.isDisconnected()) {
				ToastUtils.show(getActivity(), "连接断开,请稍后再试或检查当前网络");
			} else {
				System.out.println(text);
				if (roomInfo != null) {
					// Packet type 10003 carries the trimmed text along with the room owner and
					// user ids. The field is cleared only after send has been called.
					sendPackets(PacketFactory.create(10003, roomInfo.getRoom_user_id(), roomInfo.getUser_id(),
							text));
					inputEdit.setText("");
					inputEdit.requestFocus();
					StatsLogger.logEvent(getActivity(), "kaibo_lt");
				}
			}
			break;
		}
	}

	private void showLoginDialog() {
		final AlertCommonDialog dialog = new AlertCommonDialog(getActivity());
		dialog.setTitleText("您还没登录,登录后才能操作");
		dialog.setMakeSureBtnText("登录");
		dialog.setMakeSureListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});
		if (getActivity() != null) {
			dialog.show();
		}
	}

	/**
	 * Handles replies by request code. Code 2 is the follow request from onClick. Code 3 replaces
	 * the avatar row.
	 */
	private ResultCallback resultCallback = new ResultCallback() {

		@Override
		public void onPostExecute(int code, Result result) {
			switch (code) {
			case 2:
				// A non-zero code shows the server message. Zero hides the follow button, records
				// the follow locally and switches the follow background.
				if (result.getCode() != 0) {
					ToastUtils.show(getActivity(), result.getMsg());
				} else {
					ToastUtils.show(getActivity(), "关注成功");
					followButton.setVisibility(View.GONE);
					CollectUtils.addCollect(getActivity(), roomInfo.getRoom_user_id());
					followLayout.setBackgroundResource(R.drawable.yjgz);
				}
				break;
			case 3:
				if (result.getData() != null) {
					ArrayList<UserInfo> list = (ArrayList<UserInfo>) result.getData();
					userAdapter.resetItems(list);
				}
				break;
			}
		}

		// Errors are dropped with no feedback.
		@Override
		public void onError(int requestCode, Exception e) {

		}

		@Override
		public Object onHandleJSON(int requestCode, String json) {
			// Only request code 3 gets a parsed body: the userList array as UserInfo objects. Case
			// 3 above expects an ArrayList of UserInfo in result.getData().
			if (requestCode == 3) {
				return JsonUtils.fromJsonArray(JsonUtils.getString(json, "userList", ""), UserInfo.class);
			}
			return null;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_inlivechat, null);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity becomes the jump callback only if it implements JumpCallback.
		// Otherwise a toolbar tap only reports.
		if (activity instanceof JumpCallback) {
			jumpCallback = (JumpCallback) activity;
		}
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The keep-alive, zan flush and live timer loops end with the fragment.
		handler.removeCallbacksAndMessages(null);
		// Disconnects after the handler tasks are cancelled, so no keep-alive is sent after this.
		if (chatClient != null) {
			chatClient.disconnect();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// When the panel is open, a tap closes it, shows the input row, hides the keyboard and
			// restores the camera UI (VISIBLE when playing, otherwise INVISIBLE). When the panel
			// is closed, a tap just keeps the chat visible for another 6 s.
			if (panelLayout.getVisibility() == View.VISIBLE) {
				setPanelVisible(true);
				hideSoftInput();
				getActivity().findViewById(R.id.layout_camera_ui).setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
			} else {
				removeHideMessage();
				scheduleHide();
			}
		}
		// Returning false lets the list and views go on handling the touch as usual.
		return false;
	}

	public void setHideToolbar(boolean hideToolbar) {
		this.hideToolbar = hideToolbar;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Sets each visible row's alpha from the bottom up, in steps of 1/visibleItemCount, using the
	 * list position as the id passed to findViewById. With 4 rows at positions 10 to 13: 13 gets
	 * 5*0.25=1.25, 12 gets 1.0, 11 gets 0.75 and 10 gets 0.5.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int alphaIndex = visibleItemCount + 1;
		float alphaValue = 1f / visibleItemCount;
		for (int i = firstVisibleItem + visibleItemCount - 1; i >= firstVisibleItem; i--) {
			View v = view.findViewById(i);
			if (v != null) {
				v.setAlpha(alphaIndex * alphaValue);
			}
			alphaIndex--;
		}
	}

	/**
	 * roomInfo must be set before this is called. The client is created once and reused on later
	 * calls.
	 */
	public void connectChat() {
		if (chatAdapter == null) {
			return;
		}
		if (chatClient == null) {
			chatClient = new ChatClient(getActivity(), this);
		}
		String[] address = decodeAddress(roomInfo.getH(), roomInfo.getP());
		// Needs at least a host and a port. An empty or undecodable address skips the connect and
		// the keep-alive. A non-numeric second part makes parseInt throw.
		if (address != null && address.length >= 2) {
			chatClient.connect(address[0], Integer.parseInt(address[1]));
			// Two packets follow the connect call: 10001 carrying getE() and 10002 carrying
			// getChatdo(), both tagged with the room owner and user ids.
			sendPackets(PacketFactory.create(10001,
					roomInfo.getRoom_user_id(), roomInfo.getUser_id(), roomInfo.getE()),
					PacketFactory.create(10002,
							roomInfo.getRoom_user_id(), roomInfo.getUser_id(), roomInfo.getChatdo()));
			scheduleKeepAlive();
		}

	}

	/**
	 * The current keep-alive loop, kept so that a reconnect can cancel it.
	 */
	private Runnable keepAliveTask;

	private void scheduleKeepAlive() {
		// The same packet instance is resent every 60 s, and the runnable posts itself again each
		// time. A new connect replaces the earlier loop.
		final ChatPacket keepAlive = PacketFactory.create(10004);
		handler.removeCallbacks(keepAliveTask);
		keepAliveTask = new Runnable() {
			@Override
			public void run() {
				sendPackets(keepAlive);
				handler.postDelayed(this, KEEP_ALIVE_INTERVAL);
			}
		};
		handler.postDelayed(keepAliveTask, KEEP_ALIVE_INTERVAL);
	}

	// The decoded text is XORed with the MD5 hex of the key and holds "host:port".
	private String[] decodeAddress(String toDecode, String keyValue) {
		if (TextUtils.isEmpty(toDecode) || TextUtils.isEmpty(keyValue)) {
			return null;
		}
		// Both getBytes and new String use the platform default charset.
		String decode = new String(Base64.decodeBase64(toDecode.getBytes()));
		StringBuffer buffer = new StringBuffer();
		String key = MD5Util.getMD5Str(keyValue);
		for (int i = 0; i < decode.length(); i++) {
			buffer.append((char) (decode.charAt(i) ^ key.charAt(i % 32)));
		}
		String url = buffer.toString();
		if (!TextUtils.isEmpty(url)) {
			return url.split(":");
		}
		return null;
	}

	@Override
	public void onMessage(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// The parser is created on the first non-empty message and handed the shared handler.
		// Parse exceptions are printed and not passed back to the chat client.
		if (chatMessageParser == null) {
			chatMessageParser = new ChatMessageParser(handler);
		}
		try {
			chatMessageParser.parseMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMediaRecordStopper(MediaRecordStopper mediaRecordStopper) {
		this.mediaRecordStopper = mediaRecordStopper;
	}

	/**
	 * Updates the number at once without animation and counts the tap for the next flush. Three
	 * taps within one 2 s window make pendingZan 3, which is sent as a single packet carrying "3".
	 */
	public synchronized void increaseZan() {
		pendingZan++;
		zanCount++;
		zanCountView.setNumber(zanCount);
	}

	private Runnable zanFlushTask;

	/**
	 * The runnable posts itself again every 2000 ms. updateRoomInfo calls this every time it runs,
	 * and each call replaces the earlier loop, so one loop flushes; onDestroy ends it.
	 */
	public void scheduleZanFlush() {
		handler.removeCallbacks(zanFlushTask);
		zanFlushTask = new Runnable() {
			@Override
			public void run() {
				flushZan();
				handler.postDelayed(this, ZAN_FLUSH_INTERVAL);
			}
		};
		handler.postDelayed(zanFlushTask, ZAN_FLUSH_INTERVAL);
	}

	/**
	 * Skips the send when nothing is pending, so a room with no taps sends no zan packets.
	 */
	final void flushZan() {
		if (pendingZan != 0) {
			sendPackets(PacketFactory.create(10005,
					roomInfo.getRoom_user_id(), roomInfo.getUser_id(), String.valueOf(pendingZan)));
			pendingZan = 0;
		}
	}

	/**
	 * Null-safe, so it can be called before initViews.
	 */
	public void setHeaderVisible(boolean visible) {
		if (headerLayout != null) {
			headerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setBitrateVisible(boolean visible) {
		if (bitrateTv != null) {
			bitrateTv.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setSwitchVisible(boolean switchVisible) {
		if (switchButton != null) {
			// A true argument makes the switch INVISIBLE, which keeps its space. A false argument
			// shows it.
			switchButton.setVisibility(!switchVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * At 10 kb/s or less the text turns red and the alternate icon is used, so 10 is red and 11 is
	 * white. Skipped when the fragment is not added.
	 */
	public void setBitrate(int bitrate) {
		if (bitrateTv != null && isAdded()) {
			int resId = R.drawable.xq_dh_02;
			int textColor = Color.WHITE;
			if (bitrate <= 10) {
				resId = R.drawable.xq_dh_02_02;
				textColor = Color.RED;
			}
			Drawable leftDrawable = getResources().getDrawable(resId);
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
			// The drawable goes in the right-hand slot of the text view.
			bitrateTv.setCompoundDrawables(null, null, leftDrawable, null);
			bitrateTv.setTextColor(textColor);
			bitrateTv.setText(" • " + bitrate + "kb/s ");
		}
	}

	/**
	 * true hides the panel and shows the input row, and false does the reverse. isPanelVisible
	 * reports on the panel, so it returns the opposite of the last argument.
	 */
	public void setPanelVisible(boolean visible) {
		panelLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		inputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean isPanelVisible() {
		return panelLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Only stores the value. Nothing refreshes until updateRoomInfo or connectChat runs, which
	 * onActivityCreated does if this was set first.
	 */
	public void setRoomInfo(JoinRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public void setTextCallback(TextCallback callback) {
		this.textCallback = callback;
	}

	private Runnable liveTimeTask;

	/**
	 * Returns before initViews has run. For a room that is not the viewer's own, it fills the
	 * header and restarts the live timer. Every call resets the counts from the live data and
	 * restarts the zan flush loop.
	 */
	public void updateRoomInfo() {
		if (chatAdapter == null) {
			return;
		}
		LiveInfo liveInfo = roomInfo.getLive();
		if (roomInfo.getIs_myroom() == 0) {
			// 不是主播
			if (liveInfo == null) {
				return;
			}
			nicknameTv.setText(liveInfo.getNickname());
			if (!TextUtils.isEmpty(liveInfo.getHead())) {
				Picasso.with(getActivity()).load(liveInfo.getHead()).into(avatarView);
			}
			// Seconds from the server, converted to milliseconds.
			final long currentLiveTime = liveInfo.getLive_time() * 1000;
			// Cancels any earlier timer so only one ticks.
			if (liveTimeTask != null) {
				handler.removeCallbacks(liveTimeTask);
				liveTimeTask = null;
			}
			liveTimeTask = new Runnable() {

				private long liveTime = currentLiveTime;

				@Override
				public void run() {
					// The format switches at one hour (3,600,000 ms). A live_time of 3599 s starts
					// in minute-second format, and the next tick, at 3,600,000 ms, switches to the
					// full time format.
					SimpleDateFormat format = liveTime >= 1000 * 60 * 60 ? DateUtils.time : DateUtils.minuteSecond;
					liveTimeTv.setText("直播中" + DateUtils.formatTime(liveTime, format));
					liveTime += 1000;
					handler.postDelayed(this, 1000);
				}
			};
			handler.post(liveTimeTask);
			// A locally recorded follow hides the follow button, as a successful follow does in
			// resultCallback.
			if (CollectUtils.isCollected(getActivity(), roomInfo.getRoom_user_id())) {
				followButton.setVisibility(View.GONE);
				followLayout.setBackgroundResource(R.drawable.yjgz);
			} else {
				followButton.setVisibility(View.VISIBLE);
			}
		}
		if (liveInfo != null) {
			// Server values replace the local counts, but pendingZan is kept, so taps not yet
			// flushed are still sent.
			zanCount = liveInfo.getLive_zan();
			zanCountView.setNumber(zanCount);
			viewerCount = liveInfo.getLive_count();
			viewerCountTv.setText(String.valueOf(viewerCount) + " ");
		}
		scheduleZanFlush();
	}

	public int getViewerCount() {
		return viewerCount;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setPageSelectCallback(PageSelectCallback callback) {
		this.pageSelectCallback = callback;
	}

	/**
	 * Runs only while playing, when logged in, and only once. The request is made with a null
	 * callback, so its reply is ignored.
	 */
	private void reportStart() {
		if (playing && isLoggedIn() && !reported) {
			if (roomApi == null) {
				roomApi = new RoomApi();
			}
			roomApi.shareVideoCallback(0, roomInfo.getRoom_user_id(), null);
			reported = true;
			StatsLogger.logEvent(getActivity(), "kaibo_ft");
		}
	}
}
