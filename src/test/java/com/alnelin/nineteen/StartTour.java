/*
 * Walks the app screen by screen under Robolectric: each activity is built from the intent the
 * previous one started, driven by clicks and by waits on the StubServer backend, and drawn to a
 * PNG. The main activity stays alive across the login, paused and stopped while the login screens
 * run and restarted afterwards, so the later tabs and profile are shot from the same instance.
 */
package com.alnelin.nineteen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelin.nineteen.ui.activity.GuideActivity;
import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.ui.activity.MainActivityTest;
import com.alnelin.nineteen.ui.activity.NormalLoginActivity;
import com.alnelin.nineteen.ui.activity.WelcomeActivity;
import com.alnelin.nineteen.ui.home.HomeFragment;
import com.alnelin.nineteen.ui.home.FollowFeedFragment;
import com.alnelin.nineteen.ui.home.LiveListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the plain test run, which only picks *Test classes): starts the
 * backend stand-in, launches the app at its launcher and follows it through the guide into the main
 * screen, its three tabs, a login and the profile, writing a PNG of each screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {
    /**
     * Relative to the working directory the tests run in.
     */
    private final File dir = new File("target/screens");

    @Test
    public void tour() throws Exception {
        Backend.start();
        dir.mkdirs();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shot(welcome, "1-welcome");
        // Advancing the looper clock 1.5 s lets the welcome screen's delayed steps run before its
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // Robolectric only records started activities; next() takes that intent and checks its
        // target, and the test builds the activity from it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(welcome, GuideActivity.class)).setup().get();
        shot(guide, "2-guide");
        ViewPager pages = guide.findViewById(R.id.view_pager);
        // Jumps straight to the last guide page without animation.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        shot(guide, "3-guide-last");
        // Only the fragment whose guide_finish is actually visible gets the click; the other
        // pages' buttons are skipped.
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            View enter = page.getView().findViewById(R.id.guide_finish);
            if (enter.isShown()) {
                enter.performClick();
            }
        }

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup();
        MainActivity main = controller.get();
        String[] names = {"4-main-feed", "5-main-live", "6-main-follow-logged-out"};
        // Matched by index with names: each tab's fragment class tells showTab whose rows to wait
        // for.
        @SuppressWarnings("unchecked") Class<? extends Fragment>[] types = new Class[] {HomeFragment.class, LiveListFragment.class, FollowFeedFragment.class};
        for (int tab = 0; tab < 2; tab++) {
            showTab(main, tab, types[tab], names[tab]);
        }
        ((ViewPager) main.findViewById(R.id.viewpager2)).setCurrentItem(2, false);
        // The logged-out follow tab is shot without the row wait used for the other tabs.
        settle();
        shot(main, names[2]);

        main.findViewById(R.id.ll_minetab).performClick();
        // Main is paused and stopped as if covered by the login screens; the later restart and
        // resume bring it back.
        controller.pause().stop();
        LoginActivity choice = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        shot(choice, "7-login");
        choice.findViewById(R.id.b_login).performClick();
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class, next(choice, NormalLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_input)).setText("123456");
        shot(login, "8-login-account");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes once the backend's reply is handled on the main looper, which
        // await keeps running.
        Backend.await("login", login::isFinishing);
        controller.restart().resume();

        showTab(main, 2, FollowFeedFragment.class, "9-main-follow");
        main.findViewById(R.id.ll_minetab).performClick();
        TextView nick = main.findViewById(R.id.txt_nick);
        // The nickname fills in when the profile reply arrives.
        Backend.await("profile", () -> nick.getText().length() > 0);
        settle();
        shot(main, "10-main-profile");
        System.out.println("StartTour: screens in " + dir.getAbsolutePath());
    }

    private void showTab(MainActivity main, int tab, Class<? extends Fragment> type, String name) throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager2)).setCurrentItem(tab, false);
        // Waits until the tab's fragment has list rows, that is, until its data reply has been
        // applied.
        Backend.await(type.getSimpleName() + " rows", () -> MainActivityTest.rows(MainActivityTest.page(main, type)) > 0);
        settle();
        shot(main, name);
    }

    private static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the tour if the previous screen started a different activity.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the images the screen asked for arrive (real time: they come over the network). */
    private static void settle() {
        // Runs the main looper for 2 s of real time, then advances its clock 600 ms for delayed UI
        // work.
        long end = System.currentTimeMillis() + 2000;
        Backend.await("images", () -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At 360×640 dp and xhdpi, a full-screen decor view draws to a 720×1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
