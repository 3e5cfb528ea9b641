/*
 * Robolectric tests of the home feed page, page 0 of MainActivity's pager, against the Backend
 * test server. They cover taps that open the photo detail and ad web pages, pull-to-refresh, paged
 * load-more, and retry after failed or empty replies. Each test starts the backend in the @Before
 * method. It then either calls openFeed, or queues a failure with failNext before building the
 * activity so that the very first request fails. Assertions read the fragment's package-visible
 * fields (adapter, refreshView, loadView, loadingContainer, bannerView, adList) directly, so the
 * test must stay in the fragment's package.
 */
package com.alnelin.nineteen.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.TestNineteenApplication;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.MainActivity;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;
import com.alnelin.nineteen.ui.activity.WebViewActivity;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openFeed or directly inside a test, and read by later steps of that same test; JUnit
     * creates a fresh instance for each test.
     */
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Builds MainActivity through full setup, takes pager page 0 as the HomeFragment and waits
     * until the first reply has given it an adapter; the returned list is the one inside the
     * pull-to-refresh view.
     */
    private ListView openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = Fixtures.page(main, 0, HomeFragment.class);
        Backend.await("home feed", () -> home.adapter != null);
        return home.refreshView.getListView();
    }

    /**
     * Down and up share one down time and the point (20,20), 50 ms apart, so the view gets a
     * complete short press through touch dispatch rather than a click call.
     */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void feedAndBannerOpenThePhotoAndTheAdPage() {
        ListView list = openFeed();
        assertEquals(View.VISIBLE, home.bannerView.getVisibility());

        // The row view is built directly with getView(1, null, list), so no scrolling is needed;
        // the detail intent must carry the photo id as a string and the photo's user id.
        PhotoList photo = home.adapter.getPhotoAt(1);
        home.adapter.getView(1, null, list).findViewById(R.id.iv_picture).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(photo.getId()), detail.getStringExtra("id"));
        assertEquals(photo.getUser_id(), detail.getStringExtra("userId"));

        // The backend's ad list must hold a webview ad, or the scan runs past the end and get
        // throws.
        int web = 0;
        while (!"webview".equals(home.adList.get(web).getAd_type())) {
            web++;
        }
        ViewPager banner = (ViewPager) home.bannerView.findViewById(R.id.adsViewPager);
        // Pager pages are one ahead of adList indices, so with web equal to 1 page 2 is selected;
        // false skips the scroll animation so the tap lands on that page at once.
        banner.setCurrentItem(web + 1, false);
        tap(banner);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(home.adList.get(web).getRedirect_param(), page.getStringExtra("url"));
    }

    @Test
    public void pullToRefreshBringsANewPhotoToTheTop() throws Exception {
        openFeed();
        // A new user uploads a photo after the feed has loaded, so only a refresh can bring it in;
        // the returned id is the one expected at row 0.
        Fixtures.newUser();
        final int id = Fixtures.call("do", "uploadPhoto", "img", "http://www.liveshow.example/img/p2.png", "text", "刚发的")
                .getInt("id");

        // The test relies on setRefreshing(true) starting the fragment's refresh as a pull would;
        // the wait passes only when row 0 has the new id, and by then the spinner must be off.
        home.refreshView.setRefreshing(true);
        Backend.await("refresh", () -> home.adapter.getPhotoAt(0).getId() == id);
        assertFalse(home.refreshView.isRefreshing());
    }

    @Test
    public void loadMoreAppendsOlderPhotosAndStopsAtTheEnd() throws Exception {
        // Eleven photos are posted before the feed opens, so the first page of ten is full and at
        // least one more page exists.
        Fixtures.newUser();
        Fixtures.postPhotos(11);
        ListView list = openFeed();
        assertEquals(10, home.adapter.getCount());

        // Afterwards the list must hold more than ten rows with ids strictly falling from row to
        // row, so appended pages are older and no row repeats across a page boundary.
        assertTrue(Fixtures.scrollToTheEnd(list) >= 1);
        List<PhotoList> photos = home.adapter.getItems();
        assertTrue(photos.size() > 10);
        for (int i = 1; i < photos.size(); i++) {
            assertTrue(photos.get(i).getId() < photos.get(i - 1).getId());
        }
    }

    @Test
    public void aFailedOrEmptyFirstPageOffersTheRetryAndAnEmptyNextPageIsAskedAgain() throws Exception {
        Fixtures.newUser();
        Fixtures.postPhotos(11);
        // The next index request fails outright; the same call with "" further down gives the
        // reply that succeeds without data.
        Backend.start().failNext("index", 0, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = Fixtures.page(main, 0, HomeFragment.class);
        // Looked up once and reused: the no-data notice inside loadView must show for both a
        // failed and an empty first page.
        final View noData = home.loadView.findViewById(R.id.notice_no_data);
        Backend.await("the failed first page", noData::isShown);

        // a reply that succeeds without data
        Backend.start().failNext("index", 0, "");
        // Tapping loadView asks for the first page again.
        home.loadView.performClick();
        Backend.await("the empty first page", noData::isShown);

        // This tap gets a normal reply, so an adapter appears and the list container becomes
        // visible.
        home.loadView.performClick();
        Backend.await("the first page", () -> home.adapter != null);
        assertEquals(View.VISIBLE, home.loadingContainer.getVisibility());
        final ListView list = home.refreshView.getListView();
        // An empty next-page reply is queued; each poll selects the last row again, which asks for
        // the next page, so the wait passes only once a later request appends rows past ten.
        Backend.start().failNext("index", 0, "");
        Backend.await("the empty page again", () -> {
            list.setSelection(list.getCount() - 1);
            return home.adapter.getCount() > 10;
        });
    }

    @Test
    public void failedRepliesEndTheRefreshAndAFailedPageIsAskedAgain() throws Exception {
        Fixtures.newUser();
        Fixtures.postPhotos(11);
        final ListView list = openFeed();
        // The newest row before the refreshes; a failed refresh must leave it at the top.
        int newest = home.adapter.getPhotoAt(0).getId();

        // A failed refresh must stop the spinner yet keep the loaded rows and their container
        // visible.
        Backend.start().failNext("index", 0, null);
        home.refreshView.setRefreshing(true);
        Backend.await("failed refresh", () -> !home.refreshView.isRefreshing());
        assertEquals(View.VISIBLE, home.loadingContainer.getVisibility());
        assertEquals(newest, home.adapter.getPhotoAt(0).getId());

        // With 1 and a message, the reply is a refusal. Unlike the failed one, it hides
        // loadingContainer and shows the no-data notice, while the adapter still holds its ten
        // rows.
        Backend.start().failNext("index", 1, "服务器繁忙");
        home.refreshView.setRefreshing(true);
        Backend.await("refused refresh", () -> home.loadView.findViewById(R.id.notice_no_data).isShown());
        assertFalse(home.refreshView.isRefreshing());
        assertEquals(View.GONE, home.loadingContainer.getVisibility());
        assertEquals(10, home.adapter.getCount());
        // A tap on the notice retries, and the container comes back while loadView is hidden.
        home.loadView.performClick();
        Backend.await("retry", () -> home.loadingContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.loadView.getVisibility());

        // The next page is refused once. The first appended row must be exactly one id below row
        // 9, so the refused page was asked for again and was neither skipped nor partly added.
        Backend.start().failNext("index", 1, "服务器繁忙");
        Backend.await("the failed page again", () -> {
            list.setSelection(list.getCount() - 1);
            return home.adapter.getCount() > 10;
        });
        assertEquals(home.adapter.getPhotoAt(9).getId() - 1, home.adapter.getPhotoAt(10).getId());
    }

    @Test
    public void aRetriedFeedThatAnswersAfterTheScreenIsGoneIsDropped() {
        // The first page fails, so the retry tap below sends the request that is still in flight
        // when the screen goes away.
        Backend.start().failNext("index", 0, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = Fixtures.page(controller.get(), 0, HomeFragment.class);
        Backend.await("the failed first page", home.loadView.findViewById(R.id.notice_no_data)::isShown);

        home.loadView.performClick();
        // Pause, stop and destroy run while the retry's reply is pending; awaitRepliesInFlight
        // lets it arrive and idle runs its main-thread handling, and the test fails if that
        // handling throws on the destroyed screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(controller.get());
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(controller.get());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(controller.get());
        TestNineteenApplication.awaitRepliesInFlight();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isDestroyed());
    }
}
