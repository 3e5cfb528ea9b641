/*
 * Walks through going live, from the publish menu through the camera shot and cover screen to the
 * broadcast, its end screen and the cover upload. setUp gives the camera shadow a back camera 0
 * and a front camera 1, and supplies microphone data at real-time pace. coverScreen and broadcast
 * build the screens in the order the app opens them. Results are checked in the UI and through
 * Fixtures.call against the server. Every controller and service opened is recorded, so tearDown
 * can shut them down, clear the audio source and reset the network flag.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.service.UploadPhotoService;
import com.alnelin.nineteen.config.ConfigFlags;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.ui.view.LiveShareDialog;
import com.alnelin.nineteen.ui.view.livecamera.CameraPreview;
import com.alnelin.nineteen.util.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Going live: the cover from the camera, the broadcast, the cover upload and the end screen. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller from open and broadcast is added here in opening order. tearDown shuts them
     * down newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * Upload services built by runUpload are destroyed in tearDown before any activity.
     */
    private final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();
    /**
     * Counts reads from the microphone source. A count above zero proves audio was captured.
     */
    private final AtomicInteger micReads = new AtomicInteger();
    /**
     * Set by the source provider when a recorder is made. It is volatile so that the test's
     * polling sees that write.
     */
    private volatile AudioRecord mic;
    /**
     * The server handle, used to shape its next replies with failNext and pushDirect.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera 0 faces back at 90 degrees and camera 1 faces front at 270. The broadcast test
        // expects 1 to open first and 0 after switching.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        final ShadowAudioRecord.AudioRecordSource source = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                micReads.incrementAndGet();
                try {
                    Thread.sleep(20); // a microphone delivers in real time
                } catch (InterruptedException e) {
                    // If the reading thread is interrupted, the read returns 0 bytes instead of
                    // sleeping on.
                    return 0;
                }
                // Each read fills the whole requested size, so a reader never sees a short read.
                return sizeInBytes;
            }
        };
        ShadowAudioRecord.setSourceProvider(recorder -> {
            // The last recorder made is kept, so the end test can check it was released.
            mic = recorder;
            return source;
        });
    }

    @After
    public void tearDown() {
        // Services go first, then activities in reverse, so later screens stop before the screens
        // that started them.
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
        // networkAvailable is static and is turned off by the last test. It is reset here so later
        // tests can reach the network.
        ConfigFlags.networkAvailable = true;
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A new user goes from the publish menu through the camera's shot to the cover screen; returns the broadcast's intent. */
    private Intent coverScreen(boolean locked, String topic) {
        Fixtures.newUser();
        MainActivity main = open(MainActivity.class, null);
        PhotoSupport.await("config", () -> PrefsUtils.getString(context, "config.uploadphoto") != null);
        // The live button opens a dialog. Its media button starts the camera with type 1, which is
        // checked below.
        main.findViewById(R.id.ib_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_media).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(1, start.getIntExtra("type", -1));
        CameraActivity camera = open(CameraActivity.class, start);
        // The test waits for the preview to run, because the shot is taken from a running camera.
        PhotoSupport.await("camera preview", () -> camera.camera != null && shadowOf(camera.camera).isPreviewing());
        camera.findViewById(R.id.vLiveTakePhoto).performClick();
        PhotoSupport.await("the shot", () -> shadowOf(camera).peekNextStartedActivity() != null);

        CoverPreViewActivity cover = open(CoverPreViewActivity.class, shadowOf(camera).getNextStartedActivity());
        ((EditText) cover.findViewById(R.id.et_desc)).setText(topic);
        if (locked) {
            // Clicking the cover toggles the lock. Unlocked gives lock "2" and locked gives "1".
            cover.findViewById(R.id.iv_cover).performClick();
        }
        cover.findViewById(R.id.t_action).performClick();
        // The action on the cover screen also finishes the camera screen beneath it.
        assertTrue(cover.isFinishing() && camera.isFinishing());
        return shadowOf(cover).getNextStartedActivity();
    }

    /** Starts the broadcast screen; the host creates its preview surface before the room's answer arrives. */
    private MediaRecordActivity broadcast(Intent intent) throws Exception {
        // Only create and start run here. The surface is made before postCreate and resume, so the
        // camera is open before the activity resumes.
        ActivityController<MediaRecordActivity> controller = Robolectric.buildActivity(MediaRecordActivity.class, intent).create().start();
        opened.add(controller);
        surface(controller.get());
        controller.postCreate(null).resume().visible();
        return controller.get();
    }

    /** Creates the surface of the broadcast's camera preview, as the host does; returns the camera it opened. */
    private static Camera surface(MediaRecordActivity record) throws Exception {
        // The camera preview is the first child of the preview container.
        CameraPreview preview = (CameraPreview) ((ViewGroup) record.findViewById(R.id.camera_preview_container)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that changes the holder's list while
        // running does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // mCamera is read by reflection because CameraPreview does not expose the camera it
        // opened.
        Field field = CameraPreview.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(preview);
        Camera.Parameters params = camera.getParameters();
        // 10000 and 30000 mean a range of 10 to 30 frames per second.
        params.set("preview-fps-range", "10000,30000"); // a device reports frames per 1000 s
        camera.setParameters(params);
        // A 720x1280 portrait surface is reported as changed, as after creation on a device.
        holder.emitSurfaceChanged(PixelFormat.OPAQUE, 720, 1280);
        return camera;
    }

    /** Feeds one preview frame of the camera the broadcast shows. */
    private static void sendFrame(MediaRecordActivity record) throws Exception {
        CameraPreview preview = (CameraPreview) ((ViewGroup) record.findViewById(R.id.camera_preview_container)).getChildAt(0);
        Field field = CameraPreview.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(preview);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer has the size of one YUV 4:2:0 frame, Y plane plus half-size chroma. For
        // 640x480 that is 640*480*3/2 = 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    }

    /** Runs the cover upload that the broadcast started, as the host runs a started service. */
    private UploadPhotoService runUpload() {
        // A one-element array lets the lambda hand the found intent out.
        final Intent[] start = new Intent[1];
        PhotoSupport.await("upload started", () -> {
            // Every queued service start is drained, and only the last one for UploadPhotoService
            // is kept. Other service starts are dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && UploadPhotoService.class.getName().equals(i.getComponent().getClassName())) {
                    start[0] = i;
                }
            }
            return start[0] != null;
        });
        // startCommand(0, 1) passes flags 0 and start id 1 to the service.
        ServiceController<UploadPhotoService> service = Robolectric.buildService(UploadPhotoService.class, start[0]).create().startCommand(0, 1);
        services.add(service);
        return service.get();
    }

    private static String bitrate(MediaRecordActivity record) {
        return ((TextView) record.findViewById(R.id.tv_bitrate)).getText().toString();
    }

    /** The first live in the live list as another user sees it. */
    private JSONObject firstLiveSeenByAnotherUser() throws Exception {
        // The broadcaster's hex and id are saved. newUser switches the current user, and they are
        // written back after the query.
        String hex = PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX);
        String id = Fixtures.me();
        Fixtures.newUser();
        JSONObject first = Fixtures.call("do", "liveList", "page", "1", "num", "10").getJSONArray("liveList").getJSONObject(0);
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_HEX, hex);
        // With the id restored, Fixtures.me() names the broadcaster again for the caller's checks.
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_ID, id);
        return first;
    }

    @Test
    public void thePublishMenuLeadsThroughTheCameraShotAndTheCoverToTheBroadcast() {
        Intent live = coverScreen(false, "今晚聊天");
        assertEquals(MediaRecordActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(new File(live.getStringExtra("url")).isFile());
        assertEquals("今晚聊天", live.getStringExtra("ThemeTopic"));
        // Unlocked, the cover screen sends lock "2" together with the shot's file path and the
        // topic.
        assertEquals("2", live.getStringExtra("lock"));
    }

    @Test
    public void theBroadcastGoesLiveThroughTheDispatcherAndShowsInAnotherUsersList() throws Exception {
        MediaRecordActivity record = broadcast(coverScreen(false, "深夜电台"));
        // A non-null live info shows the room's answer arrived through the dispatcher.
        PhotoSupport.await("live", () -> record.publishFragment.getLiveInfo() != null);
        sendFrame(record);
        // The pattern wants a non-zero number before kb/s, so "35kb/s" passes and "0kb/s" does
        // not. Audio must have been read too.
        PhotoSupport.await("speed", () -> bitrate(record).matches(".*[1-9]\\d*kb/s.*") && micReads.get() > 0);

        JSONObject first = firstLiveSeenByAnotherUser();
        assertEquals(Fixtures.me(), first.getString("user_id"));
        assertEquals("深夜电台", first.getString("zbname"));

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        record.findViewById(R.id.btn_switch).performClick();
        // Switching cameras makes a new preview, which needs its surface created again before the
        // other camera opens.
        surface(record);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void endingTheLiveStopsItAndShowsTheEndScreenWithTheTotals() throws Exception {
        MediaRecordActivity record = broadcast(coverScreen(false, "早间新闻"));
        PhotoSupport.await("live", () -> record.publishFragment.getLiveInfo() != null);
        String recordId = record.publishFragment.getLiveInfo().liveRecordId;
        PhotoSupport.await("the microphone in use", () -> mic != null);

        // Exit reacts to a touch ACTION_UP, not a click. A confirm dialog then asks before
        // stopping.
        record.findViewById(R.id.id_exit_living).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        PhotoSupport.await("stopped", () -> ShadowToast.showedToast("已下播"));
        assertTrue(record.isFinishing());
        // A released AudioRecord reports STATE_UNINITIALIZED, so this shows the microphone was
        // given back.
        PhotoSupport.await("the microphone given back", () -> mic != null && mic.getState() == AudioRecord.STATE_UNINITIALIZED);

        Intent end = shadowOf(record).getNextStartedActivity();
        // The end screen gets the record id of the live that just ended.
        assertEquals(recordId, end.getStringExtra("livevideo.id"));
        MediaEndActivity screen = open(MediaEndActivity.class, end);
        // No viewers joined, and the time reads as two digits, colon, two digits.
        assertEquals("0", ((TextView) screen.findViewById(R.id.person_number)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.time_number)).getText().toString().matches("\\d\\d:\\d\\d"));
        PhotoSupport.await("the cover behind the blur", () -> ((ImageView) screen.findViewById(R.id.capture_img)).getDrawable() != null);
        JSONArray videos = Fixtures.call("do", "userVideos", "user_id", Fixtures.me()).getJSONArray("mixedList");
        assertEquals(1, videos.length());
        // The live just ended is the user's only video on the server.
        assertEquals(recordId, String.valueOf(videos.getJSONObject(0).getInt("id")));

        CheckBox secret = (CheckBox) screen.findViewById(R.id.secret_live);
        // Unchecking removes the replay from the user's list, and checking again puts it back.
        // Both changes reach the server, so both are awaited.
        secret.setChecked(false);
        PhotoSupport.await("replay off the list", () -> Fixtures.call("do", "userVideos", "user_id", Fixtures.me())
                .getJSONArray("mixedList").length() == 0);
        secret.setChecked(true);
        PhotoSupport.await("replay back on the list", () -> Fixtures.call("do", "userVideos", "user_id", Fixtures.me())
                .getJSONArray("mixedList").length() == 1);

        // Recording again starts a new broadcast with the same topic.
        screen.findViewById(R.id.record_agagin_btn).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaRecordActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("早间新闻", again.getStringExtra("ThemeTopic"));
    }

    @Test
    public void theLocalCoverIsUploadedInTheBackgroundAndSetOnTheRoom() throws Exception {
        broadcast(coverScreen(false, "封面"));
        UploadPhotoService upload = runUpload();
        // The service stopping itself marks the end of the upload and of setting the room's cover.
        PhotoSupport.await("the room's cover set", () -> shadowOf(upload).isStoppedBySelf());
        String cover = PrefsUtils.getString(context, "live_cover");
        // On success the stored cover is the uploaded URL, and the room's live_photo shows the
        // same value.
        assertTrue(cover, cover.startsWith("http://www.liveshow.example/img/"));
        assertEquals(cover, firstLiveSeenByAnotherUser().getString("live_photo"));
    }

    @Test
    public void aFailedUploadKeepsTheLocalPictureAsTheCover() throws Exception {
        Intent live = coverScreen(false, "无封面");
        String path = live.getStringExtra("url");
        // With the picture deleted the upload must fail.
        assertTrue(new File(path).delete());
        broadcast(live);
        runUpload();
        // After the failure the local path stays as the stored cover.
        PhotoSupport.await("upload failed", () -> path.equals(PrefsUtils.getString(context, "live_cover")));
    }

    @Test
    public void aStartReplyWithoutDataStillGoesLive() throws Exception {
        Intent live = coverScreen(false, "无回执");
        // The next startLive reply comes without data. The broadcast still shows its success
        // toast, has no live info and stays open.
        server.failNext("startLive", 0, "");
        MediaRecordActivity record = broadcast(live);
        PhotoSupport.await("live", () -> ShadowToast.showedToast("开播成功"));
        assertNull(record.publishFragment.getLiveInfo());
        assertFalse(record.isFinishing());
    }

    @Test
    public void aDirectPushAddressIsPushedToWithoutTheDispatcher() throws Exception {
        Intent live = coverScreen(false, "直推");
        // With a direct push address the broadcast pushes frames and shows a bitrate, but never
        // gets live info.
        server.pushDirect(Fixtures.me(), true);
        MediaRecordActivity record = broadcast(live);
        sendFrame(record);
        PhotoSupport.await("speed", () -> bitrate(record).matches(".*[1-9]\\d*kb/s.*"));
        assertFalse(record.isFinishing());
        assertNull(record.publishFragment.getLiveInfo());
    }

    @Test
    public void aLockedRoomShowsItsPasscodeToShare() throws Exception {
        MediaRecordActivity record = broadcast(coverScreen(true, "私密"));
        // The locked cover screen passes lock "1" through to the broadcast.
        assertEquals("1", record.lockFlag);
        runUpload();
        PhotoSupport.await("passcode", () -> ShadowDialog.getLatestDialog() instanceof LiveShareDialog);
        String passcode = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_password)).getText().toString();
        // The share dialog appears after the upload and shows a six-digit passcode. The server
        // marks the video as passcode-protected.
        assertTrue(passcode, passcode.matches("\\d{6}"));
        assertEquals(1, Fixtures.call("do", "userVideos", "user_id", Fixtures.me()).getJSONArray("mixedList")
                .getJSONObject(0).getInt("is_live_password"));

        // That dialog button copies text containing the passcode to the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_5).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains(passcode));
    }

    @Test
    public void theBroadcastClosesWithoutItsRoomOrItsPushAddress() throws Exception {
        Intent live = coverScreen(false, "无地址");
        server.failNext("userJoinRoom", 0, "ok"); // success, but no room
        MediaRecordActivity noRoom = broadcast(live);
        // Without a room, the broadcast closes by itself.
        PhotoSupport.await("closed without a room", noRoom::isFinishing);

        server.pushDirect(Fixtures.me(), true); // so that no request of the dispatcher is under way
        MediaRecordActivity record = broadcast(live);
        new MediaRecordIpCallback(record).onError(1, new IOException("unreachable")); // as the dispatcher's request fails
        assertTrue(record.isFinishing());
        // The dispatcher error closes the broadcast at once, with the poor-network toast.
        assertEquals("当前网络较差", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBroadcastRefusesToStartWhileTheNetworkIsOff() {
        ConfigFlags.networkAvailable = false;
        // Only create runs, because the activity finishes in onCreate when the network is off. It
        // is destroyed here since it is not in opened.
        ActivityController<MediaRecordActivity> controller = Robolectric.buildActivity(MediaRecordActivity.class).create();
        assertTrue(controller.get().isFinishing());
        assertEquals("请检查当前网络设置", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
