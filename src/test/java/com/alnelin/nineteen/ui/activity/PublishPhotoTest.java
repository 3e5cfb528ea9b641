/*
 * Follows posting a photo from the preview screen through the upload service to the home feed. The
 * setup logs in, opens the main screen, waits for the upload config and writes a 60 x 40 picture.
 * send finishes the preview and checks the service start it records and the progress state on the
 * main screen. Robolectric only records that start, so each test builds and runs the service
 * itself. One test checks the post in the feed; the other makes the upload fail by deleting the
 * file, accepts the retry, restores the file and sees it succeed.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.service.PhotoLiveService;
import com.alnelin.nineteen.ui.view.PullRefreshView;
import com.alnelin.nineteen.ui.view.SencesDialog;
import com.alnelin.nineteen.util.PrefsUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishPhotoTest {
    private MainActivity main;
    private File photo;

    @Before
    public void openMainScreen() throws Exception {
        PhotoSupport.login("13800000002");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen has to store the upload config before sending; without it the upload has
        // nothing to go by.
        PhotoSupport.await("config", () -> PrefsUtils.getString(main, "config.uploadphoto") != null);
        photo = PhotoSupport.picture("post.jpg", 60, 40);
    }

    /** Sends the photo from the preview screen; returns the start of the upload service. */
    private Intent send(String text) {
        PreViewPhotoActivity preview = Robolectric.buildActivity(PreViewPhotoActivity.class, new Intent().putExtra("urlStr", photo.getPath())).setup().get();
        // Sending is tried only once the picture has loaded into the preview.
        PhotoSupport.await("the preview", () -> preview.albumView.getDrawable() != null);
        preview.descEdit.setText(text);
        preview.findViewById(R.id.im_send).performClick();
        assertTrue(preview.isFinishing());
        // Sending closes the preview and shows a SencesDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SencesDialog);

        PhotoSupport.await("the upload start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is identified by resolving the intent, since the test does not rely on how
        // the intent names its component.
        assertEquals(PhotoLiveService.class.getName(),
                main.getPackageManager().resolveService(start, 0).serviceInfo.name);
        assertEquals(photo.getPath(), start.getStringExtra("url"));
        assertEquals(text, start.getStringExtra("edit"));
        // While the upload runs, the main screen shows the arc progress image and hides the live
        // button.
        assertEquals(View.VISIBLE, main.arcImage.getVisibility());
        assertEquals(View.INVISIBLE, main.liveButton.getVisibility());
        return start;
    }

    /**
     * Returns the first feed item that is a PhotoList with this text; null when the adapter is not
     * set yet or has no match.
     */
    private PhotoList inFeed(String text) {
        ListAdapter feed = ((PullRefreshView) main.findViewById(R.id.pull_refresh)).getListView().getAdapter();
        for (int i = 0; feed != null && i < feed.getCount(); i++) {
            if (feed.getItem(i) instanceof PhotoList && text.equals(((PhotoList) feed.getItem(i)).getText())) {
                return (PhotoList) feed.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void sentPhotoIsUploadedAndShowsInTheHomeFeed() {
        Intent start = send("第一次发布");
        // The recorded start is replayed by hand, creating the service and delivering one start
        // command with the same intent.
        Robolectric.buildService(PhotoLiveService.class, start).create().startCommand(0, 1);

        PhotoSupport.await("published", () -> "恭喜您，动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A finished upload restores the live button and hides the progress arc.
        assertEquals(View.GONE, main.arcImage.getVisibility());
        assertEquals(View.VISIBLE, main.liveButton.getVisibility());
        PhotoSupport.await("the post in the feed", () -> inFeed("第一次发布") != null);
        PhotoList post = inFeed("第一次发布");
        assertEquals(PrefsUtils.getString(main, PrefsUtils.KEY_USER_ID), post.getUser_id());
        assertTrue(post.getImg(), post.getImg().startsWith("http://www.liveshow.example/img/"));
    }

    @Test
    public void failedUploadOffersToRetry() throws Exception {
        Intent start = send("上传失败");
        // Deleting the picture before the service runs makes the upload fail.
        assertTrue(photo.delete());
        Robolectric.buildService(PhotoLiveService.class, start).create().startCommand(0, 1);

        PhotoSupport.await("the retry dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("动态图片上传失败,是否重试?", ((TextView) retry.findViewById(R.id.dialog_title_tv)).getText().toString());
        // Accepting the retry starts the service again with the same path and text.
        retry.findViewById(R.id.dialog_sure).performClick();

        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(photo.getPath(), again.getStringExtra("url"));
        assertEquals("上传失败", again.getStringExtra("edit"));
        // The picture is written again at the same path, so the retried upload can find it.
        PhotoSupport.picture("post.jpg", 60, 40);
        Robolectric.buildService(PhotoLiveService.class, again).create().startCommand(0, 1);
        PhotoSupport.await("published on retry", () -> "恭喜您，动态发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
