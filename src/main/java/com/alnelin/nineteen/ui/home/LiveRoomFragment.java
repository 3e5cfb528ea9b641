/*
 * Drives the overlay of a replay player. It shows the host's header, the like and view counts, a
 * viewer strip and chat bubbles that replay in step with the video, and it handles play, seek,
 * chat, follow and share. bindReplayInfo fills the header, fetches the timed chat log through
 * MessageListCallback into messagesByTime and timeKeys, and starts the HeartbeatTask that sends
 * likes. Seek-bar progress drives dispatchMessages, which passes each second's log entries to a
 * ChatMessageParser built on this fragment's handler. Player commands go out through
 * controlListener. Server replies come back in LiveActionCallback, and the handler's 1001 message
 * fades the chat list after six seconds without activity.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.squareup.okhttp.Callback;
import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.ChatAdapter;
import com.alnelin.nineteen.adapter.UserInfoAdapter;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.chat.socket.ChatClient;
import com.alnelin.nineteen.chat.socket.ChatMessageParser;
import com.alnelin.nineteen.entity.ChatInfo;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.entity.ReplayInfo;
import com.alnelin.nineteen.entity.ReplayVideoInfo;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.task.HttpClient;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.service.PlaybackService;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.CountView;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LiveRoomFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {
    private View rootView;
    private RelativeLayout bottomLayout;
    ListView chatList;                                            /*聊天气泡列表*/
    private RelativeLayout controlPanel;
    EmojiconEditText inputEdit;
    private Button sendButton;
    private RelativeLayout inputPanel;
    LinearLayout followLayout;                                    //  关注布局
    private CheckBox toggleCheckBox;                              //  播放状态切换
    /** 观众列表adapter*/
    UserInfoAdapter viewerAdapter;
    private HListView viewerList;
    private TextView playTimeView;          //播放进度    例如：   01:06
    private TextView totalTimeView;        //视频总长度 例如：   12:00
    SeekBar seekBar;
    /**
     * The value is in milliseconds and is the delay of message 1001, after which
     * LiveMessageHandler calls fadeOut on the chat list.
     */
    private static final int TIME_STOP_SHOW_INPUT = 6000;    //控制按钮自动隐藏时间
    private CircleImageView avatarView;     //视频主播头像
    private TextView nicknameView;   //视频主播昵称
    private TextView subtitleView;
    private TextView viewCountView;
    Button followButton;                    //关注按钮
    private ImageButton emojiButton;
    private ImageButton shareButton;
    private ImageButton panelButton;
    private CountView zanCountView;
    /**
     * Holds the likes counted since the last send. addZan raises it, and HeartbeatTask sends it
     * and resets it to zero.
     */
    int pendingLikes;

    /*增加播放时间获取监听*/
    private com.alnelin.nineteen.callback.PlaybackListener controlListener;//时间进度监听，视频播放通知
    private ChatAdapter chatAdapter;
    com.alnelin.nineteen.callback.PageSelectCallback timeListener; //回调通知Activity
    private ChatClient socketClient;
    private ChatMessageParser chatParser;
    private com.alnelin.nineteen.ui.activity.MediaRecordStopper playerController;
    private RoomApi followService = new RoomApi();
    PlaybackService chatService = new PlaybackService();
    ReplayInfo replayInfo;
    NineteenApplication app = NineteenApplication.getInstance();
    private boolean active = true;
    /**
     * The handler is created with the fragment, so it uses the looper of the constructing thread.
     * The fade timer and the heartbeat both run through it.
     */
    Handler handler = new LiveMessageHandler(this);
    /**
     * Holds the last whole second that dispatchMessages handled, so each second's entries go out
     * once while progress stays within that second.
     */
    private int lastSecond;
    /**
     * Holds the chat log, keyed by second as a decimal string such as "65" and filled by
     * MessageListCallback.
     */
    HashMap<String, ArrayList<String>> messagesByTime = new HashMap();
    /**
     * Holds the seconds present in the log, in file order; onStopTrackingTouch walks them in this
     * order.
     */
    ArrayList<Integer> timeKeys = new ArrayList();
    private Callback socketCallback = new MessageListCallback(this);
    private com.alnelin.nineteen.callback.MessageCallback shareCallback = new ShareResultListener(this);
    private int localZanCount;
    private int totalZan;
    private int totalViews;//播放次数
    ResultCallback requestCallback = new LiveActionCallback(this);
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, progress changes
     * replay no chat.
     */
    private boolean seeking = false;


    /**
     * Progress is in milliseconds, so 65400 looks up key "65". When includeTypeZ is false, entries
     * whose text contains "type":"z" are skipped; the seek-release path uses that.
     */
    private void dispatchMessages(int progress, boolean includeTypeZ) {
        int second = progress / 1000;
        // A call in the same second as the previous one does nothing.
        if(second != this.lastSecond) {
            String key = String.valueOf(second);
            if(this.messagesByTime.containsKey(key)) {
                Iterator<String> iterator = this.messagesByTime.get(key).iterator();

                while (iterator.hasNext()) {
                    String message = iterator.next();
                    if (!includeTypeZ && message.contains("\"type\":\"z\"")) {
                        continue;
                    }

                    this.sendChatMessage(message);
                }
            }
            // lastSecond moves forward even when the second has no entries.
            this.lastSecond = second;
        }

    }

    /**
     * Appends a message and restarts the fade timer. A msgtype 1001 message replaces a 1001 item
     * that is currently last, so no two stay adjacent at the tail. It restarts the timer only when
     * its user_id matches the logged-in user.
     */
    void addChatMessage(ChatInfo info) {
        if(info != null) {
            boolean restartAutoHide = true;
            LoginInfo loginInfo;
            ChatInfo last;
            if(1001 == info.getMsgtype()) {
                restartAutoHide = false;
                loginInfo = this.app.getLoginInfo();
                if(loginInfo != null && loginInfo.getUserid().equals(info.getUser_id())) {
                    restartAutoHide = true;
                }

                if(!this.chatAdapter.getItems().isEmpty()) {
                    last = this.chatAdapter.getItems().getLast();
                    if(1001 == last.getMsgtype()) {
                        this.chatAdapter.getItems().remove(last);
                    }
                }
            }

            this.chatAdapter.addItem(info);
            if(restartAutoHide) {
                // Removing the pending 1001 messages before posting a new one leaves a single fade
                // scheduled.
                this.stopAutoHide();
                this.scheduleAutoHide();
            }
        }

    }

    public static LiveRoomFragment newInstance() {
        return new LiveRoomFragment();
    }

    /**
     * 时间毫秒  格式化   返回  时:分:秒
     */
    private String formatTime(long millisecond) {
        // Zero or a negative value shows "00:00". From 3600000 ms (one hour) upward the
        // DateUtils.time pattern is used; below that, the minuteSecond pattern is used, for
        // example for 66000 ms.
        return millisecond <= 0L ? "00:00" : (millisecond >= 3600000L ? com.alnelin.nineteen.util.DateUtils.formatTime(millisecond, com.alnelin.nineteen.util.DateUtils.time) : com.alnelin.nineteen.util.DateUtils.formatTime(millisecond, com.alnelin.nineteen.util.DateUtils.minuteSecond));
    }

    private void stopAutoHide() {
        //  先删除将要处理隐藏的消息
        handler.removeMessages(1001);
        // clearAnimation also drops the 0.1 alpha that fadeOut keeps through fillAfter, so the
        // list is fully visible again.
        this.chatList.clearAnimation();
    }

    /**
     * 发送隐藏操作消息
     */
    private void scheduleAutoHide() {
        handler.sendEmptyMessageDelayed(1001, TIME_STOP_SHOW_INPUT);
    }


    /**
     * 初始化控件
     */
    private void initViews() {

        // Every view field used elsewhere is assigned here, so this needs rootView already
        // inflated. Until it runs, the public setters find their views null and do nothing.
        chatList = (ListView) rootView.findViewById(R.id.listView_chat);  /*聊天气泡列表*/
        avatarView = (CircleImageView) rootView.findViewById(R.id.imageView_head);
        nicknameView = (TextView) rootView.findViewById(R.id.textView_nickname);
        subtitleView = (TextView) rootView.findViewById(R.id.textView_subtitle);
        viewCountView = (TextView) rootView.findViewById(R.id.textView_view_count);
        zanCountView = (CountView) rootView.findViewById(R.id.zan_count_view);
        viewerList = (HListView) rootView.findViewById(R.id.observerList);
        emojiButton = (ImageButton) rootView.findViewById(R.id.efect_btn);
        shareButton = (ImageButton) rootView.findViewById(R.id.share_show);
        panelButton = (ImageButton) rootView.findViewById(R.id.panel_toggle_btn);
        shareButton.setOnClickListener(this);
        this.emojiButton.setOnClickListener(this);
        this.panelButton.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.controlPanel = (RelativeLayout) this.rootView.findViewById(R.id.control_panel);
        this.inputPanel = (RelativeLayout) this.rootView.findViewById(R.id.input_panel);
        this.sendButton = (Button) this.rootView.findViewById(R.id.send_btn);
        this.sendButton.setOnClickListener(this);
        this.inputEdit = (EmojiconEditText) this.rootView.findViewById(R.id.inputEdit); //输入聊天
        this.viewerList = (HListView) this.rootView.findViewById(R.id.observerList);//观众
        this.bottomLayout = (RelativeLayout) this.rootView.findViewById(R.id.bottom_layout);
        viewerAdapter = new UserInfoAdapter(this.getActivity());
        this.viewerList.setAdapter(this.viewerAdapter);  //观众头像列表
        // Touches on both the chat list and the root view reach onTouch, which either closes the
        // input state or restarts the fade timer.
        this.chatList.setOnTouchListener(this);
        this.followButton = (Button) this.rootView.findViewById(R.id.follow_btn);
        this.followButton.setOnClickListener(this);
        this.viewerList.setOnItemClickListener(this);
        this.followLayout = (LinearLayout) this.rootView.findViewById(R.id.layout);
        this.chatAdapter = new ChatAdapter(this.getActivity());
        this.chatList.setAdapter(this.chatAdapter);
        this.rootView.setOnTouchListener(this);
        this.chatList.setOnScrollListener(this);
        this.seekBar = (SeekBar) this.rootView.findViewById(R.id.seekBar_progress);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.playTimeView = (TextView) this.rootView.findViewById(R.id.textView_time);
        this.totalTimeView = (TextView) this.rootView.findViewById(R.id.textView_total_time);
        this.toggleCheckBox = (CheckBox) this.rootView.findViewById(R.id.checkBox_status);
        this.toggleCheckBox.setOnCheckedChangeListener(this);

    }


    private void showLoginDialog() {
        AlertCommonDialog dialog = new AlertCommonDialog(getActivity());
        dialog.setTitleText("您还没登录,登录后才能操作");
        dialog.setMakeSureBtnText("登录");
        // Confirming closes this dialog and opens LoginActivity.
        dialog.setMakeSureListener(new LoginDialogListener(this, dialog));
        if (getActivity() != null) {
            dialog.show();
        }
    }


    /**
     * 设置进度条最大值
     */
    public void setMaxProgress(int maxProgress) {
        // seekBar is null until initViews runs, so a call made earlier is dropped rather than
        // remembered.
        if (seekBar != null) {
            seekBar.setMax(maxProgress);
        }
    }

    /**
     * 设置当前视频播放时间
     */
    public void setCurrentTime(long time) {
        if (playTimeView != null) {
            playTimeView.setText(formatTime(time));
        }
    }

    /**
     * 设置播放 视频控制器
     */
    public void setControlListener(com.alnelin.nineteen.callback.PlaybackListener controlListener) {
        this.controlListener = controlListener;
    }



    public void setTimeListener(com.alnelin.nineteen.callback.PageSelectCallback timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * 视频基本信息绑定
     */
    public void bindReplayInfo(ReplayInfo info) {
        // Does nothing while the fragment is detached; replayInfo then stays unset and no
        // heartbeat starts.
        if (getActivity() != null) {
            this.replayInfo = info;
            ReplayVideoInfo record = this.replayInfo.getLive_record();
            if (record != null) {
                // The count shown is live plus playback, so 120 live and 30 playback likes show
                // 150. addZan then counts up from this total.
                this.totalZan = record.getPlayback_zan() + record.getLive_zan();
                this.zanCountView.setNumber(this.totalZan);
                this.totalViews = record.getPlayback_views() + record.getLive_views();
                this.viewCountView.setText("" + this.totalViews + " ");
            }
            UserInfo user = this.replayInfo.getUser();
            if (user != null) {
                String head = user.getHead();
                if (!TextUtils.isEmpty(head)) {
                    Picasso.with(this.getActivity()).load(head).into(this.avatarView);
                }
                if (CollectUtils.isCollected(this.getActivity(), user.getUser_id())) {
                    this.followButton.setVisibility(View.GONE);
                    this.followLayout.setBackgroundResource(R.drawable.followed_bg);
                } else {
                    this.followButton.setVisibility(View.VISIBLE);
                }
                this.nicknameView.setText(replayInfo.getUser().getNickname());
            }
            // The timed chat log at the socket_pack URL is loaded through MessageListCallback.
            // Until it arrives, dispatchMessages finds no keys.
            HttpClient.getInstance().enqueueCallback(this.replayInfo.getSocket_pack(), this.socketCallback);
            // Starts the two-second like send. Each call posts one more HeartbeatTask, and each of
            // them re-posts itself.
            this.scheduleHeartbeat();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checked means playing. setPaused(true) unchecks the box and so reaches
     * controlListener.onStop through this method.
     */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(this.controlListener != null) {
            if(isChecked) {
                this.controlListener.onResume();
            } else {
                this.controlListener.onStop();
            }
        }
    }

    @Override
    public void onClick(View view) {
        String content;
        switch(view.getId()) {
            // This shows control_panel, hides input_panel and the activity's play_control_layout,
            // and raises the keyboard. An ACTION_UP in onTouch reverses it while control_panel is
            // visible.
            case R.id.efect_btn:
                this.showSoftInput(this.inputEdit);
                this.togglePanels(false);
                this.getActivity().findViewById(R.id.play_control_layout).setVisibility(View.GONE);
                break;
            // Following needs a login and a bound replayInfo. The reply arrives in
            // LiveActionCallback as type 2.
            case R.id.follow_btn:
                if (!isLoggedIn()) {
                    this.showLoginDialog();
                } else {
                    this.followService.addCollect(2, this.replayInfo.getUser().getUser_id(), this.requestCallback);
                }
                break;
            case R.id.panel_toggle_btn:
                if(this.playerController != null) {
                    this.playerController.stop();
                }
                break;
            case R.id.imageView_head:
                // Opens the host's profile; replayInfo must already be bound.
                MineActivity.launch(this.replayInfo.getUser().getUser_id(), this.getActivity());
                break;
            case R.id.send_btn:
                // The text is trimmed first, so input that is only whitespace counts as empty.
                content = this.inputEdit.getText().toString().trim();
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.show(this.getActivity(), "请输入聊天内容");
                    return;
                }

                if(!this.isLoggedIn()) {
                    this.showLoginDialog();
                } else if (this.replayInfo != null && this.replayInfo.getLive_record() != null) {
                    // Type 5. The position is sent in whole seconds, for example progress 65400
                    // sends 65. The input is cleared in LiveActionCallback after the reply. Without
                    // a live record there is nothing to send it to, and the text stays.
                    this.chatService.sendPlaybackMsg(5, this.replayInfo.getLive_record().getId(), content, this.seekBar.getProgress() / 1000, this.requestCallback);
                }
                break;
            case R.id.share_show:
                if(this.replayInfo != null && this.replayInfo.getLive_record() != null && this.getActivity() != null) {
                    // The link comes from the config.shareroom preference with [ROOM_ID] and
                    // [LIVE_RECORD_ID] filled in. The summary is a format string whose first two
                    // arguments are the host nickname and the room id. ShareResultListener reports
                    // the outcome.
                    String url = com.alnelin.nineteen.util.PrefsUtils.getString(this.getActivity(), "config.shareroom").replace("[ROOM_ID]", this.replayInfo.getUser().getRoom_id()).replace("[LIVE_RECORD_ID]", this.replayInfo.getLive_record().getId());
                    String title = com.alnelin.nineteen.util.PrefsUtils.getString(this.getActivity(), "configer.shareroomtitle");
                    String summary = String.format(com.alnelin.nineteen.util.PrefsUtils.getString(this.getActivity(), "configer.shareroomsummary"), new Object[]{this.replayInfo.getUser().getNickname(), this.replayInfo.getUser().getRoom_id()});
                    ShareDialog dialog = new ShareDialog(this.getActivity(), this.replayInfo.getUser().getHead(), url, title, summary, this.shareCallback);
                    if(this.getActivity() != null) {
                        dialog.show();
                    }
                }
                break;
            default:
                return;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.socketClient != null) {
            this.socketClient.disconnect();
        }
    }


    /**
     * 拖动进度条会所有监听
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // This runs for user drags and for setProgress calls from the player alike. Every change
        // reaches controlListener, but chat replays, type z entries included, only when no drag is
        // under way.
        if (controlListener != null) {
            controlListener.onProgress(progress);
        }
        if (seeking == false) {        //是否在拖动  false
            dispatchMessages(progress, true);
        }
    }


    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fades the visible rows from the bottom up. With 4 rows, step is 0.25 and the levels run
        // 5 to 2, so the bottom row gets 1.25, then 1.0 and 0.75, and the top row 0.5. Rows are
        // looked up by an id equal to their position, and a row not found is skipped. With no
        // visible rows the loop does not run.
        float step = 1.0F / visibleItemCount;
        int level = visibleItemCount + 1;
        int position = firstVisibleItem + visibleItemCount - 1;

        while(position >= firstVisibleItem) {
            View child = listView.findViewById(position);
            if(child != null) {
                child.setAlpha(level * step);
            }

            --level;
            --position;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // The player is told a drag started, chat replay pauses through seeking, and the shown
        // bubbles are cleared so the replay after the drop starts fresh.
        if (controlListener != null) {
            controlListener.onStart();
        }
        seeking = true;
        refreshChatList();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The player is told onPause. The log is then replayed without type z entries: keys are
        // dispatched in file order, up to and including the first key after the dropped second. A
        // key equal to lastSecond is skipped inside dispatchMessages.
        if (controlListener != null) {
            controlListener.onPause();
        }
        int progress = bar.getProgress() / 1000;
        Iterator<Integer> iterator = this.timeKeys.iterator();

        while(iterator.hasNext()) {
            Integer key = iterator.next();
            this.dispatchMessages(key.intValue() * 1000, false);
            if(key.intValue() > progress) {
                break;
            }
        }
        seeking = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the list and other handlers still
        // receive the event.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // When control_panel is visible, the tap hides the keyboard, switches back to
            // input_panel and shows play_control_layout; otherwise it only restarts the fade
            // timer.
            if(this.controlPanel.getVisibility() == View.VISIBLE) {
                this.hideSoftInput();
                this.togglePanels(true);
                this.getActivity().findViewById(R.id.play_control_layout).setVisibility(View.VISIBLE);
            } else {
                this.stopAutoHide();
                this.scheduleAutoHide();
            }
        }

        return false;
    }

    /**
     * 切换 视频控制按钮 和 输入框转 状态
     */
    public void togglePanels(boolean isShowPlayBtn) {
        // The two panels are always opposite: true hides control_panel and shows input_panel, and
        // false does the reverse.
        controlPanel.setVisibility(isShowPlayBtn ? View.GONE : View.VISIBLE);
        inputPanel.setVisibility(!isShowPlayBtn ? View.GONE : View.VISIBLE);
    }

    public void setPlayToggleEnabled(boolean enabled) {
        if (toggleCheckBox != null) {
            toggleCheckBox.setEnabled(enabled);
        }
    }

    public int getTotalZan() {
        return this.totalZan;
    }

    public int getTotalViews() {
        return this.totalViews;
    }

    /**
     * 点赞增长
     */
    public void addZan() {
        // The fragment's lock guards the three counters. The display updates at once, for example
        // from 150 to 151, while pendingLikes waits for the next heartbeat.
        synchronized(this) {
            ++this.pendingLikes;
            ++this.totalZan;
            ++this.localZanCount;
            this.zanCountView.setNumber(this.totalZan);
        }
    }

    public void scheduleHeartbeat() {
        // The first send runs after 2000 ms; HeartbeatTask then schedules itself again.
        this.handler.postDelayed(new HeartbeatTask(this), 2000L);
    }

    public void setProgress(int progress) {
        if (seekBar != null) {
            // A changed value calls onProgressChanged, which is how the playback position drives
            // the chat replay.
            this.seekBar.setProgress(progress);
        }
    }

    public void setTotalTime(long time) {
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(time));
        }
    }

    public void setSeekEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    public void setPaused(boolean paused) {
        if (toggleCheckBox != null) {
            toggleCheckBox.setChecked(!paused);
        }
    }

    public void refreshChatList() {
        // Only the shown bubbles are removed; messagesByTime is kept so the log can be replayed.
        if (chatAdapter != null && !chatAdapter.isEmpty()) {
            chatAdapter.clearItems();
        }
    }

    void fadeOut(View view) {
        if(this.getActivity() != null) {
            // Fades to 0.1 alpha over four seconds and holds it until stopAutoHide clears the
            // animation; nothing happens while detached.
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.1F);
            animation.setDuration(4000L);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and reused when the view is recreated. initViews still runs
        // each time, so listeners are bound again and new, empty adapters replace the old ones.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_play_room, null);
        }
        initViews();
        return this.rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the profile of the tapped viewer.
        UserInfo user = this.viewerAdapter.getItem(position);
        MineActivity.launch(user.getUser_id(), this.getActivity());
    }


    /**
     * Empty entries are ignored. The parser is created on first use with this fragment's handler.
     * A parse error is printed and that entry dropped, so one bad line does not stop the rest.
     */
    public void sendChatMessage(String message) {
        if(!TextUtils.isEmpty(message)) {
            if(this.chatParser == null) {
                this.chatParser = new ChatMessageParser(handler);
            }
            try {
                this.chatParser.parseMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
