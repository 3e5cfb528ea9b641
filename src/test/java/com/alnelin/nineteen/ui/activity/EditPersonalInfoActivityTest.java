/*
 * Drives the personal-info editor against the backend started by Backend.start(). The first test
 * goes settings, then editor. It feeds a camera result as the avatar and sets nickname and gender
 * through dialogs. After submit it checks the local UserStore and the server's user record against
 * each other. The second test checks that an empty, blank or already-used nickname leaves both the
 * screen and the stored name unchanged.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.UserStore;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

    /**
     * The application context is used for prefs and UserStore reads, which outlive the activities.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void avatarFromTheCameraNicknameAndGenderAreUploadedAndSaved() throws Exception {
        Backend.start();
        Fixtures.newUser();
        // The test waits for config.uploadphoto to be stored in prefs, after opening MainActivity,
        // before it goes to settings.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await("config", () -> PrefsUtils.getString(context, "config.uploadphoto") != null);
        MineSetting setting = Robolectric.buildActivity(MineSetting.class).setup().get();
        setting.findViewById(R.id.id_modify_userinfo).performClick();
        // The editor is built from the intent that settings actually started, so it gets the same
        // extras as in the app.
        final EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.rl_avatar).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The avatar asks the camera for type 2. The live cover flow in GoLiveTest asks for type
        // 1.
        assertEquals(2, camera.intent.getIntExtra("type", -1));
        // An 80x80 blue JPEG is written to the cache. Its path goes back under urlStr as the
        // camera's OK result.
        File photo = new File(context.getCacheDir(), "avatar.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("urlStr", photo.getPath()));
        // The returned path is decoded into a bitmap on the avatar view.
        assertNotNull(((BitmapDrawable) edit.avatarImage.getDrawable()).getBitmap());

        edit.findViewById(R.id.rl_address).performClick();
        AlertDialog nickname = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nickname.findViewById(R.id.nickname_input)).setText("改过的名字");
        nickname.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is run idle so that work posted by the dialog button runs before the
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("改过的名字", edit.nicknameText.getText().toString());
        edit.findViewById(R.id.rl_gender).performClick();
        // clickOnItem(2) picks the third choice. The label reads 女, and submit later saves sex 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("女", edit.genderText.getText().toString());

        edit.findViewById(R.id.b_submit).performClick();
        // Submit runs over the network. The editor finishing is the signal that saving is over.
        Backend.await("saved", () -> edit.isFinishing());
        assertEquals("改过的名字", UserStore.getNickName(context));
        assertEquals(2, UserStore.getSex(context));
        JSONObject user = Fixtures.call("do", "userInfo", "user_id", Fixtures.me()).getJSONObject("user");
        assertEquals("改过的名字", user.getString("nickname"));
        // The server's head and the locally stored face must be the same string, and it must name
        // a .jpg.
        assertEquals(UserStore.getUserFace(context), user.getString("head"));
        assertTrue(user.getString("head").endsWith(".jpg"));
    }

    @Test
    public void anEmptyOrTakenNicknameIsRefused() throws Exception {
        Backend.start();
        // taken is the first user's nickname. The second newUser makes that other account the one
        // that edits.
        String taken = Fixtures.newUser();
        Fixtures.newUser();
        final EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        String own = edit.nicknameText.getText().toString();
        edit.findViewById(R.id.rl_address).performClick();
        AlertDialog nickname = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nickname.findViewById(R.id.nickname_input)).setText("");
        nickname.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty entry in the dialog is ignored, and the shown nickname stays the user's own.
        assertEquals(own, edit.nicknameText.getText().toString());

        edit.nicknameText.setText(" ");
        edit.findViewById(R.id.b_submit).performClick();
        // A nickname of only a space is refused before any request, so the toast can be checked at
        // once.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        edit.nicknameText.setText(taken);
        edit.findViewById(R.id.b_submit).performClick();
        // A nickname already in use is refused by the server, so its toast comes later and is
        // awaited.
        Backend.await("refused", () -> "修改失败 昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // After the refusal the screen stays open and the stored nickname is unchanged.
        assertEquals(own, UserStore.getNickName(context));
    }
}
