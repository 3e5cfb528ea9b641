package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.PrefsUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static CameraActivity open(Intent intent) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        PhotoSupport.await("camera preview", () -> camera.camera != null && shadowOf(camera.camera).isPreviewing());
        return camera;
    }

    /** Picks the file in the gallery and returns the crop screen's intent. */
    private static Intent pick(CameraActivity camera, File file) {
        camera.findViewById(R.id.vSelectAlbum).performClick();
        Intent gallery = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(file.getPath(), crop.getStringExtra("urlStr"));
        return crop;
    }

    @Test
    public void postModeShootsOrPicksForANewPost() throws Exception {
        PhotoSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ib_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        CameraActivity camera = open(shadowOf(main).getNextStartedActivity());

        camera.findViewById(R.id.vTakPhoto).performClick();
        PhotoSupport.await("the shot", () -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreViewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("urlStr")).isFile());

        Intent crop = pick(camera, PhotoSupport.picture("post.jpg", 60, 40));
        assertEquals("PUBLISH_NEW", crop.getStringExtra("action"));
    }

    @Test
    public void avatarForEditingReturnsTheCroppedPick() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.startCamera(host, 2, "编辑头像");
        CameraActivity camera = open(shadowOf(host).getNextStartedActivity());

        Intent cropIntent = pick(camera, PhotoSupport.picture("avatar.jpg", 60, 40));
        assertEquals("PUBLISH_ICON", cropIntent.getStringExtra("action"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_confirm).performClick();
        PhotoSupport.await("the crop", crop::isFinishing);
        shadowOf(camera).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(shadowOf(crop).getResultIntent().getStringExtra("urlStr"), shadowOf(camera).getResultIntent().getStringExtra("urlStr"));
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("urlStr")).isFile());
    }

    @Test
    public void avatarOfOwnProfileIsUploadedAtOnce() throws Exception {
        PhotoSupport.login("13800000003");
        String oldFace = PrefsUtils.getString(RuntimeEnvironment.getApplication(), PrefsUtils.KEY_USER_FACE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_minetab).performClick();
        PhotoSupport.await("the profile", () -> main.findViewById(R.id.imgbtn_avatar).hasOnClickListeners());
        main.findViewById(R.id.imgbtn_avatar).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(3, start.getIntExtra("type", -1));
        CameraActivity camera = open(start);

        camera.findViewById(R.id.vTakPhoto).performClick();
        PhotoSupport.await("the upload", camera::isFinishing);

        String face = PrefsUtils.getString(camera, PrefsUtils.KEY_USER_FACE);
        assertTrue(face, face.startsWith("http://www.liveshow.example/img/") && !face.equals(oldFace));
        JSONObject info = new JSONObject(PhotoSupport.call("do", "userInfo", "user_id", PrefsUtils.getString(camera, PrefsUtils.KEY_USER_ID)));
        assertEquals(face, info.getJSONObject("user").getString("head"));
    }
}
