/*
 * Tests the in-app web page screen. The about page is reached from settings, and the test checks
 * the URL it builds with the user hex and client info appended. It also checks the loading view,
 * that links on the same host load inside the view, the "bo19" script bridge's alerts and jump,
 * and back navigation through the page history. The open helper builds the screen from just a
 * title and a url. It is used to show that links to other sites go to an outside viewer, that
 * escaped queries are kept, and that a missing url closes the screen.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.impl.WebJsImpl;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.util.ClientInfoUtil;
import com.alnelin.nineteen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aboutPageLoadsForTheUserAndItsScriptShowsAlertsAndOpensScreens() throws Exception {
        Backend.start();
        Fixtures.newUser();
        MineSetting setting = Robolectric.buildActivity(MineSetting.class).setup().get();
        setting.findViewById(R.id.id_about).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf(web.mWebView);
        // The about address has no query of its own, so the result reads
        // "?&user_hex=…&client_info=…".
        assertEquals("http://www.host.example/html/app_about.html?&user_hex=" + PrefsUtils.getString(web, PrefsUtils.KEY_USER_HEX)
                + "&client_info=" + ClientInfoUtil.getClientInfo(web, false), page.getLastLoadedUrl());
        assertEquals(" 关于我们 ", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(web.mWebView.getSettings().getJavaScriptEnabled());
        // The loading layout stays visible until the page-load callbacks run. After they do, it is
        // gone.
        assertEquals(View.VISIBLE, web.findViewById(R.id.loading_layout).getVisibility());
        page.performSuccessfulPageLoadClientCallbacks();
        // Returning true means the screen handles the link itself. For a link on the same host it
        // loads the link in the view once the main looper has run.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "http://www.host.example/html/deal.html"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.host.example/html/deal.html", page.getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.loading_layout).getVisibility());

        // "bo19" is the name the script bridge is registered under on this page.
        WebJsImpl script = (WebJsImpl) page.getJavascriptInterface("bo19");
        script.showAlert("已领取");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("已领取", ((TextView) alert.findViewById(R.id.dialog_title_tv)).getText().toString());
        alert.findViewById(R.id.dialog_sure).performClick();
        assertFalse(alert.isShowing());
        // The third argument is an activity class name. Pressing the dialog's confirm button
        // starts that activity.
        script.showAlertWithJump("去看看收益", "查看", IncomeActivity.class.getName());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertEquals(IncomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // The back button steps back through the page history while there is history, and finishes
        // the screen only when there is none.
        page.setCanGoBack(true);
        web.findViewById(R.id.btn_back).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
    }

    private static WebViewActivity open(String url) {
        // Only the title and url extras are set, so the screen builds its address from these
        // alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "活动").putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void linksToOtherSitesOpenOutsideTheApp() {
        WebViewActivity web = open("http://www.portal.example/html/app_protocol.html?");
        ShadowWebView page = shadowOf(web.mWebView);
        String loaded = page.getLastLoadedUrl();
        // A link to another host is also claimed, but nothing loads in the view. Instead a VIEW
        // intent carries the link outside the app.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "https://www.other.example/sale"));
        assertEquals(loaded, page.getLastLoadedUrl());
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.other.example/sale", outside.getDataString());
    }

    @Test
    public void aLinkWithEscapesLoadsAndAMissingOneClosesTheScreen() {
        WebViewActivity web = open("http://www.portal.example/html/app_protocol.html?from=%E9%A6%96%E9%A1%B5");
        // The escaped query is kept byte for byte. Because a query is already there, the user
        // parameters are joined with "&" alone.
        assertEquals("http://www.portal.example/html/app_protocol.html?from=%E9%A6%96%E9%A1%B5&user_hex=" + PrefsUtils.getString(web, PrefsUtils.KEY_USER_HEX)
                + "&client_info=" + ClientInfoUtil.getClientInfo(web, false), shadowOf(web.mWebView).getLastLoadedUrl());

        // Without a url, the screen toasts and finishes as soon as it is set up.
        WebViewActivity none = open(null);
        assertTrue(none.isFinishing());
        assertEquals("无效链接", ShadowToast.getTextOfLatestToast());
    }
}
