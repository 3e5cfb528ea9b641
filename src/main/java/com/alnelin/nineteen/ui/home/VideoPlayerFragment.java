/*
 * Plays a video url with IjkMediaPlayer onto a TextureRenderView and keeps playState in step with
 * the player. play releases any old player, builds a fresh one wired to the listener objects and
 * prepares it asynchronously; the listeners then move playState, toggle the loading and empty
 * views and report to playerCallback. The render view's surface callbacks attach the surface and,
 * with autoPlay on, tie playback to the surface's life. VideoSizeListener stores the video size so
 * updateVideoLayout can size the texture view by scaleMode.
 */
package com.alnelin.nineteen.ui.home;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.DialogButtonCallback;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IRenderView;
import tv.danmaku.ijk.media.player.widget.TextureRenderView;

/**
 * 视频播放界面
 */
public class VideoPlayerFragment extends LoadingBaseFragment implements IRenderView.IRenderCallback{

    private IjkMediaPlayer mediaPlayer;
    private TextureRenderView textureView;
    private IRenderView.ISurfaceHolder surfaceHolder;

    private boolean autoPlay = true; //是否自动播放
    String url;
    DialogButtonCallback playerCallback;

    private final int landscapeRotation = -90;
    private final int portraitRotation = 0;
    private int seeking;
    //播放状态: -1出错 0空闲 1准备中 2已准备 3播放中 4暂停 5播放完成
    int playState = 0;
    int errorCount; //播放出错次数

    int videoWidth , videoHeight, sarNum, sarDen;
    private int scaleModeCache = 0;
    /**
     * Chooses a case in updateVideoLayout; the default 1 keeps the full width and derives the
     * height from it.
     */
    private int scaleMode = 1; //视频缩放比例

    private void initPlayer(){
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setLogEnabled(false);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 80);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);

        //设置回调
        mediaPlayer.setOnPreparedListener(preparedListener);
        // The same listener objects are attached to every player that play creates, so the retry
        // count in errorCount carries over from one player to the next.
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setKeepInBackground(true);
    }

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private IMediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    private IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private IMediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);

    /**
     * 播放器是否可用
     */
    private boolean isPlayable(){
        // True only for states 2 to 5 with a player present; idle, preparing and failed players
        // make start, pause, seekTo and the position queries do nothing.
        return mediaPlayer != null && playState != -1 && playState != 0 && playState != 1;
    }

    void updateVideoLayout(){
        if(getActivity() == null){
            return;
        }
        // Decor view size in pixels; when its long side disagrees with the current orientation the
        // two values are swapped, so a portrait configuration reporting 1920x1080 is laid out as
        // 1080x1920.
        int width = getActivity().getWindow().getDecorView().getWidth();
        int height = getActivity().getWindow().getDecorView().getHeight();

        boolean isLand = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        if((width > height && !isLand) || (width < height && isLand)){
            int swap = width;
            width = height;
            height = swap;
        }
        // Nothing is laid out before the window has a size.
        if(width * height == 0){
            return;
        }
        // Example: video 1280x720 with sample ratio 1:1 gives rate 1, equal to sarNum, so the
        // ratio is 1280 / 720 ≈ 1.778.
        double rate = sarNum * 1.0 / sarDen;
        double display_aspect_ratio = (rate == sarNum ? videoWidth * 1.0 / videoHeight : videoWidth * rate / videoHeight);
        final double aspectRatio = width * 1.0d / height;

        switch (scaleMode){
            case 0:
                //适应屏幕
                if(aspectRatio < display_aspect_ratio) {
                    // On a 1080x1920 screen the aspect 0.5625 is below 1.778, so the width stays
                    // 1080 and the height becomes 1080 / 1.778 = 607.
                    height = (int)(width / display_aspect_ratio);
                }else{
                    width = (int)(display_aspect_ratio * height);
                }
                break;
            case 1:
                //以宽为准
                height = (int)(width / display_aspect_ratio);
                break;
            case 2:
                //以高为准
                width = (int)(display_aspect_ratio * height);
                break;
            case 3:
                //填充播放
                break;
            case 4:
                //16:9
                if(aspectRatio < 16 / 9.0){
                    height = (int)(width / (16 / 9.0));
                }else{
                    width = (int)(16 / 9.0 * height);
                }
                break;
            case 5:
                //4:3
                if(aspectRatio < 4 / 3.0){
                    height = (int)(width / (4 / 3.0));
                }else{
                    width = (int)(4 / 3.0 * height);
                }
                break;
            case 6:
                //原始尺寸
                width = videoWidth;
                height = videoHeight;
                break;
        }
        if(textureView != null){
            textureView.setVideoSize(width, height);
        }
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = width;
        params.height = height;
        textureView.setLayoutParams(params);
        textureView.invalidate();
    }

    /**
     * 设置播放状态回调
     * @param callback
     */
    public void setPlayerCallback(DialogButtonCallback callback){
        this.playerCallback = callback;
    }

    /**
     * 是否自动播放
     * @param isAuto
     */
    public void setAutoPlay(boolean isAuto){
        this.autoPlay = isAuto;
    }

    /**
     * 进度改变
     * @param progress
     */
    public void seekTo(int progress){
        if(isPlayable()){
            // Ignored unless playable; the position is in milliseconds, the unit
            // IMediaPlayer.seekTo takes.
            mediaPlayer.seekTo(progress);
            seeking = 0;
        }
    }

    /**
     * 播放
     * @param url
     */
    public void play(String url) {
        // An empty url leaves the current player untouched.
        if(TextUtils.isEmpty(url)){
            return;
        }
        System.out.println("url===" + url);
        this.url = url;
        // A new player is built on every call; release resets playState to 0 before it becomes 1
        // here, and PreparedListener later moves it to 2.
        release();
        initPlayer();
        hideEmpty();
        showLoading();
        setLoadingText("");
        playState = 1;
        try {
            // When no surface exists yet, onSurfaceCreated attaches it later.
            if(surfaceHolder != null) {
                mediaPlayer.setSurface(new Surface(surfaceHolder.getSurfaceTexture()));
            }
            mediaPlayer.setDataSource(this.url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure thrown here fails at once, without the retries ErrorListener makes for
            // errors the player reports.
            playState = -1;
            showEmpty();
            hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_player, null);
        textureView = (TextureRenderView) rootView.findViewById(R.id.texture_view);
        textureView.addRenderCallback(this);
        return rootView;
    }

    /**
     * 视频时长
     */
    public int getDuration() {
        // The player's long values are cut to int; -1 here and 0 in getCurrentPosition mean not
        // playable.
        return isPlayable() ? (int)mediaPlayer.getDuration() : -1;
    }

    /**
     * 获取当前播放时间
     */
    public int getCurrentPosition() {
        return isPlayable() ? (int)mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 开始播放
     */
    public void start() {
        if(isPlayable()) {
            mediaPlayer.start();
            playState = 3;
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Only a player that reports it is playing is paused and moved to state 4.
        if(isPlayable() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 4;
        }
    }

    /**
     * 重新播放
     */
    public void replay(){
        // Rebuilds the player from the last url, so it does nothing before any url has been
        // played.
        play(url);
    }

    /**
     * 视屏释放
     */
    public void release() {
        if(mediaPlayer != null) {
            // Resets playState to 0 only when a player existed; with none this does nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape rotates the video by -90 degrees and portrait by 0; other orientations keep
        // the last rotation.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            textureView.setVideoRotation(landscapeRotation);
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            textureView.setVideoRotation(portraitRotation);
        }
    }

    @Override
    public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
        this.surfaceHolder = holder;
    }

    @Override
    public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
        // The holder is stored before play so play can attach this surface. The surface is then
        // set again on whatever player exists, which covers a player created while autoPlay was
        // off.
        this.surfaceHolder = holder;
        if(autoPlay){
            play(url);
        }
        if(mediaPlayer != null){
            mediaPlayer.setSurface(new Surface(holder.getSurfaceTexture()));
        }
    }

    @Override
    public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
        this.surfaceHolder = null;
        // With autoPlay off, the player is kept when the surface goes away.
        if(autoPlay){
            release();
        }
    }
}
