/*
 * Runs the main screen against a stub server started before each test. Its tabs must fill from the
 * backend's feeds, and a stale live list must refresh. The daily tip must fit above the bottom
 * bar, the config and update dialog must arrive, and a recreated screen must still switch tabs.
 * The push client id must be synced, the live button must open the publish menu, and two back
 * presses must exit. page and rows let tests find a feed page inside the home tabs and count its
 * list rows.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.TestNineteenApplication;
import com.alnelin.nineteen.stubserver.StubServer;
import com.alnelin.nineteen.ui.home.HomeFragment;
import com.alnelin.nineteen.ui.home.HomeTabFragment;
import com.alnelin.nineteen.ui.home.FollowFeedFragment;
import com.alnelin.nineteen.ui.home.LiveListFragment;
import com.alnelin.nineteen.ui.home.MineFragment;
import com.alnelin.nineteen.ui.view.LiveDialog;
import com.alnelin.nineteen.util.PrefsUtils;
import com.solnotor.update.dialog.UpdateDialog;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can script failing replies and read what the server stored, such as a user's
     * device token.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }


    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Feed pages are child fragments of a HomeTabFragment, so only those children are searched. It
     * returns null when no such page exists or its view is not created yet, and rows then counts
     * that as 0.
     */
    public static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeTabFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }

    /** Rows of the first list under root that has any, headers and footers left out. */
    public static int rows(View root) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            // Example: a list holding 12 entries with one header and one footer counts 10 rows.
            return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        // The instanceof test sits in the loop condition, so a plain view or a null root ends the
        // search with 0 instead of failing a cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            int rows = rows(((ViewGroup) root).getChildAt(i));
            if (rows > 0) {
                return rows;
            }
        }
        return 0;
    }

    @Test
    public void theTabsListTheBackendsFeedsAndTheProfileShowsTheUser() {
        PhotoSupport.login("13800000001");
        MainActivity main = start();
        ViewPager tabs = main.findViewById(R.id.viewpager2);
        // Tab positions 0, 1 and 2 hold these page types; each tab is selected in turn and waited
        // on until its page shows at least one row.
        Class<?>[] pages = {HomeFragment.class, LiveListFragment.class, FollowFeedFragment.class};
        for (int tab = 0; tab < pages.length; tab++) {
            tabs.setCurrentItem(tab);
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> type = (Class<? extends Fragment>) pages[tab];
            Backend.await(type.getSimpleName() + " rows", () -> rows(page(main, type)) > 0);
        }
        // The set is awaited before contains is called, since it is null until the followed ids
        // have been stored.
        Backend.await("followed ids", () -> PrefsUtils.getStringSet(main, "user.collects") != null);
        assertTrue(PrefsUtils.getStringSet(main, "user.collects").contains("100002"));

        main.findViewById(R.id.ll_minetab).performClick();
        TextView nick = main.findViewById(R.id.txt_nick);
        Backend.await("profile", () -> "小鹿".equals(nick.getText().toString()));
        assertTrue(nick.isShown());
    }

    @Test
    public void aStaleLiveListIsRefreshedWhenItsTabIsSelectedAgain() {
        MainActivity main = start();
        ViewPager tabs = main.findViewById(R.id.viewpager2);
        tabs.setCurrentItem(1);
        Backend.await("live list", () -> PrefsUtils.getLong(main, PrefsUtils.KEY_LIVE_LAST_REFRESH) > 0);
        tabs.setCurrentItem(0);

        // as if the list had been loaded four minutes ago
        long loaded = PrefsUtils.getLong(main, PrefsUtils.KEY_LIVE_LAST_REFRESH) - 240000;
        // Tab 0 was selected in between, so selecting tab 1 again is a re-selection; the refresh
        // is proven by the stored time moving past loaded.
        PrefsUtils.putLong(main, PrefsUtils.KEY_LIVE_LAST_REFRESH, loaded);
        tabs.setCurrentItem(1);
        // Advances the main looper's clock by a second so work posted with a delay on tab
        // selection runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await("refresh", () -> PrefsUtils.getLong(main, PrefsUtils.KEY_LIVE_LAST_REFRESH) > loaded);
    }

    @Test
    public void theDailyTipShowsAboveTheBottomBar() {
        MainActivity main = start();
        Backend.await("tip", () -> main.dayTipDialog != null && main.dayTipDialog.isShowing());
        View image = main.dayTipDialog.findViewById(R.id.vTipView);
        int screen = main.getResources().getDisplayMetrics().heightPixels;
        int bar = main.findViewById(R.id.container).getHeight();
        // The bar must have been laid out and be under a quarter of the screen, for example under
        // 480 px on a 1920 px screen, so the placement check below is not trivially true.
        assertTrue(bar > 0 && bar < screen / 4);
        assertTrue(image.getY() >= 0);
        // The image's bottom edge must stay above the bar: with a 1920 px screen and a 150 px bar
        // it must end at or above 1770.
        assertTrue(image.getY() + image.getMeasuredHeight() <= screen - bar);
    }

    @Test
    public void theMineTabAsksALoggedOutUserToLogIn() {
        MainActivity main = start();
        main.findViewById(R.id.ll_minetab).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfigIsSavedAndANewerVersionIsOffered() {
        // With the installed version code at 0, any version the server offers is newer, so the
        // update dialog is expected.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
        MainActivity main = start();
        Backend.await("update dialog and config", () -> ShadowDialog.getShownDialogs().stream().anyMatch(UpdateDialog.class::isInstance)
                && PrefsUtils.getString(main, "config.uploadphoto") != null);
        // Both values come from the config reply; only the path endings are checked.
        assertTrue(PrefsUtils.getString(main, "version.url").endsWith("/update.php"));
        assertTrue(PrefsUtils.getString(main, "config.uploadphoto").endsWith("/upload.php"));

        Dialog update = ShadowDialog.getShownDialogs().stream().filter(UpdateDialog.class::isInstance).findFirst().get();
        assertEquals("1.0", ((TextView) update.findViewById(R.id.tv_update_ver)).getText().toString());
        update.findViewById(R.id.btn_close).performClick();
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aConfigReplyWithoutTheConfigLeavesTheMainScreenUp() {
        // Scripts a failing reply for the next getConfig request; the main screen must not close
        // on it.
        server.failNext("getConfig", 1, "服务器繁忙");
        MainActivity main = start();
        // Waits until no replies are in flight, then idles the looper so their callbacks have run
        // before the check.
        Backend.await("the replies", () -> TestNineteenApplication.requestsInFlight() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenSwitchesTheTabsItShows() {
        PhotoSupport.login("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state, so the tabs
        // checked below are the restored fragments.
        controller.recreate();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_minetab).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        int tabs = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in main_frame_content are tabs; after the mine tab click exactly two
            // must be there, and only the MineFragment may be visible.
            if (tab != null && tab.getId() == R.id.main_frame_content) {
                tabs++;
                // tab.toString() is the failure message, naming the fragment whose visibility was
                // wrong.
                assertEquals(tab.toString(), tab instanceof MineFragment, !tab.isHidden());
            }
        }
        assertEquals(2, tabs);
    }

    @Test
    public void thePushClientIdIsKeptAndSentWhenTheServerHoldsAnother() {
        PrefsUtils.putString(context, "push.devicetoken", "old-cid");
        PhotoSupport.login("13800000002");
        // The server must hold the old token for this user first, so the later sync shows up as a
        // change.
        Backend.await("old token", () -> "old-cid".equals(server.deviceToken("13800000002")));

        // the first start gets this install's client id from the push stand-in, maybe after the config
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        TestNineteenApplication.dropRepliesInFlight(); // its screens are gone
        String clientId = PrefsUtils.getString(context, "push.devicetoken");
        // The first start replaced the stored token with a new client id.
        assertNotEquals("old-cid", clientId);

        start();
        // The second start finds the server holding "old-cid" and must send the new client id.
        Backend.await("token sync", () -> clientId.equals(server.deviceToken("13800000002")));
    }

    @Test
    public void theLiveButtonOpensThePublishMenu() {
        PhotoSupport.login("13800000002");
        MainActivity main = start();
        main.findViewById(R.id.ib_live).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof LiveDialog && menu.isShowing());

        menu.findViewById(R.id.btn_camera).performClick();
        assertFalse(menu.isShowing());
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = start();
        // Every permission is allowed, but System.exit becomes a SecurityException carrying the
        // status. This lets the test process survive the exit that the second back press triggers.
        // The manager is cleared in finally so later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        try {
            main.dispatchKeyEvent(back);
            // The first back press only shows the press-again toast and leaves the screen open.
            assertEquals("再按一次退出19播", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.dispatchKeyEvent(back);
            fail("the second back did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Checked after the caught exit, so finishing must have been requested on the way to
        // System.exit.
        assertTrue(main.isFinishing());
    }
}
