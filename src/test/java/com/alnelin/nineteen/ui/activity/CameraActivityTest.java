/*
 * Drives CameraActivity under Robolectric through three entry points: the post button on
 * MainActivity, startCamera from another activity and the own-profile avatar. Each test registers
 * a back camera, opens the activity and waits for its preview, then shoots or picks from the
 * gallery. A pick always leads to CropActivity with the file path in urlStr and an action naming
 * the purpose. An edited avatar's crop result is passed back through the camera, while the
 * own-profile shot is uploaded and must change both the stored and the served head image.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.DocumentsContract;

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
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void addBackCamera() {
        // Without an added CameraInfo there is no camera to open; this registers a back-facing one
        // with orientation 90.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static CameraActivity open(Intent intent) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // Opening the camera may finish after setup returns, so this waits until the camera exists
        // and is previewing.
        PhotoSupport.await("camera preview", () -> camera.camera != null && shadowOf(camera.camera).isPreviewing());
        return camera;
    }

    /** Picks the file in the gallery and returns the crop screen's intent. */
    private static Intent pick(CameraActivity camera, File file) {
        return pick(camera, Uri.fromFile(file), file);
    }

    /** Picks the gallery's item for the file and returns the crop screen's intent. */
    private static Intent pick(CameraActivity camera, Uri item, File file) {
        // The album button must start an ACTION_PICK; its result is fed back as RESULT_OK with the
        // given item, and the activity must then start CropActivity with the resolved file path in
        // urlStr.
        camera.findViewById(R.id.vSelectAlbum).performClick();
        Intent gallery = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(item));
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(file.getPath(), crop.getStringExtra("urlStr"));
        return crop;
    }

    @Test
    public void postModeShootsOrPicksForANewPost() throws Exception {
        // Post mode is reached while signed in, through MainActivity's live button and the camera
        // choice in the dialog it opens.
        PhotoSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ib_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        CameraActivity camera = open(shadowOf(main).getNextStartedActivity());

        // The shot is saved and the preview screen opened with its path; this happens after the
        // click returns, so the test waits for the next started activity.
        camera.findViewById(R.id.vTakPhoto).performClick();
        PhotoSupport.await("the shot", () -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreViewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("urlStr")).isFile());

        Intent crop = pick(camera, PhotoSupport.picture("post.jpg", 60, 40));
        // In post mode the crop is asked for a new post.
        assertEquals("PUBLISH_NEW", crop.getStringExtra("action"));
    }

    @Test
    public void avatarForEditingReturnsTheCroppedPick() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera started this way must ask the crop for PUBLISH_ICON below.
        CameraActivity.startCamera(host, 2, "编辑头像");
        CameraActivity camera = open(shadowOf(host).getNextStartedActivity());

        Intent cropIntent = pick(camera, PhotoSupport.picture("avatar.jpg", 60, 40));
        assertEquals("PUBLISH_ICON", cropIntent.getStringExtra("action"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_confirm).performClick();
        // Cropping may finish after the click returns, so the test waits until the crop screen is
        // finishing.
        PhotoSupport.await("the crop", crop::isFinishing);
        // Robolectric does not route results between activities, so the crop's result code and
        // intent are handed to the camera by hand, matched to the crop intent.
        shadowOf(camera).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera must finish with RESULT_OK and pass the cropped file's path on unchanged, and
        // that file must exist.
        assertEquals(shadowOf(crop).getResultIntent().getStringExtra("urlStr"), shadowOf(camera).getResultIntent().getStringExtra("urlStr"));
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("urlStr")).isFile());
    }

    @Test
    public void avatarOfOwnProfileIsUploadedAtOnce() throws Exception {
        PhotoSupport.login("13800000003");
        // Read before the upload so the check below can tell the new URL from the old one.
        String oldFace = PrefsUtils.getString(RuntimeEnvironment.getApplication(), PrefsUtils.KEY_USER_FACE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_minetab).performClick();
        // The profile tab fills in after the click; the avatar only has a click listener once it
        // is ready.
        PhotoSupport.await("the profile", () -> main.findViewById(R.id.imgbtn_avatar).hasOnClickListeners());
        main.findViewById(R.id.imgbtn_avatar).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        // The profile avatar starts the camera with type 3.
        assertEquals(3, start.getIntExtra("type", -1));
        CameraActivity camera = open(start);

        camera.findViewById(R.id.vTakPhoto).performClick();
        // Here the shot is uploaded, and the activity finishing marks the end of that upload.
        PhotoSupport.await("the upload", camera::isFinishing);

        String face = PrefsUtils.getString(camera, PrefsUtils.KEY_USER_FACE);
        // The new face must be a URL under the site's img path and differ from the one before.
        assertTrue(face, face.startsWith("http://www.liveshow.example/img/") && !face.equals(oldFace));
        // The server's userInfo must report the same URL as head, so the upload reached the server
        // and not only local preferences.
        JSONObject info = new JSONObject(PhotoSupport.call("do", "userInfo", "user_id", PrefsUtils.getString(camera, PrefsUtils.KEY_USER_ID)));
        assertEquals(face, info.getJSONObject("user").getString("head"));
    }

    /** A photo app's items: a name and no file path (_data) column. */
    public static class PhotoAppProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns the same single row for any query, with only _id and _display_name, so a lookup
         * of a file path column finds none.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_display_name"});
            cursor.addRow(new Object[] {1, "holiday.jpg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert, delete and update change nothing.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aDownloadsPickIsCroppedFromItsFileAndAPickWithNoFileIsLeft() throws Exception {
        CameraActivity camera = open(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        // the Downloads provider names a file outside its own table by "raw:" and its path
        ComponentName downloads = new ComponentName("com.android.providers.downloads", "com.android.providers.downloads.DownloadStorageProvider");
        ShadowPackageManager packages = shadowOf(camera.getPackageManager());
        // Registers the Downloads documents provider with the documents provider intent filter, so
        // DocumentsContract treats the built URI as a document URI of that authority.
        packages.addProviderIfNotPresent(downloads).authority = "com.android.providers.downloads.documents";
        packages.addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        File file = PhotoSupport.picture("download.jpg", 60, 40);
        // A document id of raw: plus a path must resolve straight to that file, so the crop gets
        // the same path as for a file URI.
        pick(camera, DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:" + file.getPath()), file);

        // before Android 4.4 the gallery answers request 1; a photo app's item has no file path to crop
        Robolectric.setupContentProvider(PhotoAppProvider.class, "photos.example");
        // Calls onActivityResult directly with request 1 and a content URI served by
        // PhotoAppProvider.
        camera.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/items/1")));
        // With no file path to resolve, no crop is started and the camera stays open.
        assertNull(shadowOf(camera).peekNextStartedActivity());
        assertFalse(camera.isFinishing());
    }
}
