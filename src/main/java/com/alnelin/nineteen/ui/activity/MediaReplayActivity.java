/*
 * Plays back a recorded live. startReplay opens it with a video id and a cover URL. onCreate
 * builds a two-page pager (replay room fragment and placeholder), adds a player and then the cover
 * in one container. The first onStart requests the playback room through PlaybackApi with this
 * activity as the callback; onHandleJSON parses the body into ReplayInfo, and onPostExecute binds
 * it and plays the record's video URL, or closes when there is no data. onDestroy cancels the
 * timer and releases the player.
 */
package com.alnelin.nineteen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.MainPagerAdapter;
import com.alnelin.nineteen.callback.DialogButtonCallback;
import com.alnelin.nineteen.callback.PageSelectCallback;
import com.alnelin.nineteen.callback.PlaybackListener;
import com.alnelin.nineteen.entity.ReplayInfo;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.service.PlaybackApi;
import com.alnelin.nineteen.ui.home.BaseFragment;
import com.alnelin.nineteen.ui.home.CoverSpeedFragment;
import com.alnelin.nineteen.ui.home.LiveRoomFragment;
import com.alnelin.nineteen.ui.home.PlaceholderFragment;
import com.alnelin.nineteen.ui.home.VideoPlayerFragment;
import com.alnelin.nineteen.ui.view.HeartPanle;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.NetworkUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;
import java.util.Timer;

public class MediaReplayActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, ResultCallback {


    public static void startReplay(Context context, String cover, String videoId) {
        Intent intent = new Intent(context, MediaReplayActivity.class);
        intent.putExtra("Videoid", videoId);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the device reports neither a permanent menu key nor a back key.
     */
    @SuppressLint("NewApi")
    public static boolean lacksHardwareNavKeys(Context context) {
        final boolean MENU_KEY_EXISTS = ViewConfiguration.get(context).hasPermanentMenuKey();
        final boolean BACK_KEY_EXISTS = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !MENU_KEY_EXISTS && !BACK_KEY_EXISTS;
    }

    private ViewPager viewPager;
    protected LiveRoomFragment replayFragment;
    private PlaceholderFragment placeholderFragment;
    private ImageButton exitButton;
    private ImageButton shareButton;
    private LinearLayout bottomBar;

    private MainPagerAdapter pagerAdapter;

    protected HeartPanle heartPanel;

    protected PlaybackApi replayService;

    protected ReplayInfo replayInfo;
    VideoPlayerFragment playerFragment;
    CoverSpeedFragment coverFragment;

    int playbackPosition = 0;


    boolean playbackCompleted = false;
    Timer timer = new Timer();

    private String videoId;
    /**
     * loadReplay checks this flag, and onStart clears it after the first call, so the playback
     * room is requested once per instance and not again on returning to the screen.
     */
    private boolean firstStart = true;

    protected Handler heartHandler = new MediaReplayHeartHandler(this);
    private PlaybackListener controlListener = new MediaReplayControlListener(this);

    Handler progressHandler = new MediaReplayProgressHandler(this);
    private DialogButtonCallback playerListener = new MediaReplayPlayerCallback(this);
    
    private Runnable fullscreenRunnable = new MediaReplayFullscreenRunnable(this);

    /**
     * The fullscreen runnable is posted rather than run, so it runs on a later pass of the message
     * loop. An offscreen limit of 2 keeps both pages alive. The exit button and bottom bar use
     * touch handling; the share button uses clicks.
     */
    private void initViews() {
        heartHandler.post(fullscreenRunnable);
        viewPager = (ViewPager) findViewById(R.id.id_live_video_viewpager);
        viewPager.setOffscreenPageLimit(2);

        replayFragment = LiveRoomFragment.newInstance();
        replayFragment.setControlListener(controlListener);
        replayFragment.setTimeListener(zanListener);
        placeholderFragment = new PlaceholderFragment();
        replayFragment.setTimeListener(zanListener);
        ArrayList<BaseFragment> list = new ArrayList<BaseFragment>();
        list.add(replayFragment);
        list.add(placeholderFragment);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);

        exitButton = (ImageButton) findViewById(R.id.id_exit_living);
        exitButton.setOnTouchListener(this);
        shareButton = (ImageButton) findViewById(R.id.id_btn_share);
        shareButton.setOnClickListener(this);
        heartPanel = (HeartPanle) findViewById(R.id.heart_panel_layout);
        bottomBar = (LinearLayout) findViewById(R.id.id_bottom_bar);
        bottomBar.setOnTouchListener(this);
        
    }

    private void loadCover() {
        String coverUrl = getIntent().getStringExtra("cover");
        if (coverFragment == null) {
            coverFragment = CoverSpeedFragment.newInstance(coverUrl);
        }
        addFragment(R.id.id_main_video_container, coverFragment);
    }

    /**
     * Playback starts only when onPostExecute calls play with the fetched video URL.
     */
    private void initPlayerFragment() {
        playerFragment = new VideoPlayerFragment();
        playerFragment.setAutoPlay(false);
        playerFragment.setPlayerCallback(playerListener);
        addFragment(R.id.id_main_video_container, playerFragment);
    }

    /**
     * The service is created on first use and kept; the request uses task id 0 and reports back to
     * this activity.
     */
    protected void loadReplay() {
        if (firstStart) {
            videoId = getIntent().getStringExtra("Videoid");

            if (replayService == null) {
                replayService = new PlaybackApi();
            }

            replayService.getPlaybackRoom(0, videoId, this);

        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button sends a like: offline shows a toast, logged out opens the login dialog,
            // and otherwise a heart is animated and a like is added.
            case R.id.id_btn_share:

                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.show(this, "网络环境较差,请检查当前网络设置");
                } else if (!isLogined()) {
                    showLoginDialog();
                } else {
                    heartPanel.addHeartView(this);
                    if (replayFragment != null) {
                        replayFragment.addZan();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main2);
        initViews();
        initPlayerFragment();
        loadCover();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (playerFragment != null) {
            playerFragment.release();
        }
    }

    /**
     * Any request error closes the screen and shows a network toast.
     */
    @Override
    public void onError(int taskId, Exception ex) {
        finish();
        ToastUtils.show(this, "当前网络较差");
    }

    @Override
    public Object onHandleJSON(int taskId, String jsonString) {
        // An empty body returns null instead of being parsed.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return JsonUtils.fromJson(jsonString, ReplayInfo.class);
    }

    @Override
    protected void onPause() {

        if (replayFragment != null) {
            replayFragment.setPaused(false);

        }
        super.onPause();
    }

    @Override
    public void onPostExecute(int taskId, Result result) {
        // A null result or one with no data shows its message if present and closes. A non-zero
        // code with data does nothing.
        if ((result == null) || (result.getData() == null)) {
            if (result != null) {
                ToastUtils.show(this, result.getMsg());
            }
            finish();
        } else if (result.getCode() == 0) {
            replayInfo = (ReplayInfo) result.getData();
            if (replayInfo != null) {
                replayFragment.bindReplayInfo(replayInfo);
                // Without a live record there is no video to play.
                if (replayInfo.getLive_record() != null) {
                    playerFragment.play(replayInfo.getLive_record().getVideo_url());
                }
            }
        }
    }


    @Override
    protected void onRestart() {
        if (replayFragment != null) {
            replayFragment.setPaused(true);
        }

        super.onRestart();
    }

    @Override
    protected void onStart() {
        // loadReplay must run before firstStart is cleared, since it checks that flag.
        super.onStart();
        loadReplay();
        firstStart = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // Only ACTION_UP closes the screen; every touch on these views is consumed.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.id_bottom_bar:
                case R.id.id_exit_living:
                    finish();
                    break;

            }
        }

        return true;
    }

    /**
     * Though declared after initViews uses it, this field is set in the constructor, before
     * onCreate runs.
     */
    private PageSelectCallback zanListener = new MediaReplayZanCallback(this);
    
}
