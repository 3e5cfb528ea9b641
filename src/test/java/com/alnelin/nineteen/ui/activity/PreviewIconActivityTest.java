/*
 * Checks that tapping another user's avatar on their profile opens the full-size preview, and that
 * a tap anywhere on the preview closes it. Two logins are used: the first only to learn another
 * account's user id, the second to view that user's profile.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewIconActivityTest {

    @Test
    public void anotherUsersAvatarOpensFullSizeAndATapCloses() {
        PhotoSupport.login("13800000002");
        String other = PrefsUtils.getString(RuntimeEnvironment.getApplication(), PrefsUtils.KEY_USER_ID);
        // Logging in as a second account makes the profile being opened someone else's.
        PhotoSupport.login("13800000001");
        MineActivity profile = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("userId", other)).setup().get();
        // The avatar gets its click listener only after the profile has loaded, so the test waits
        // for both the view and the listener.
        PhotoSupport.await("the profile", () -> profile.findViewById(R.id.imgbtn_avatar) != null
                && profile.findViewById(R.id.imgbtn_avatar).hasOnClickListeners());

        profile.findViewById(R.id.imgbtn_avatar).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(PreviewIconActivity.class.getName(), open.getComponent().getClassName());
        // The preview is given the image URL from the stub server's image path.
        assertTrue(open.getStringExtra("url").startsWith("http://www.liveshow.example/img/"));

        PreviewIconActivity preview = Robolectric.buildActivity(PreviewIconActivity.class, open).setup().get();
        ImageView icon = preview.findViewById(R.id.icon);
        PhotoSupport.await("the avatar", () -> icon.getDrawable() != null);
        // Tapping the root view finishes the preview.
        preview.findViewById(R.id.root).performClick();
        assertTrue(preview.isFinishing());
    }
}
