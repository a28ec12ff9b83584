/*
 * Exercises the detail screen under Robolectric, building it from the very intent that the main
 * screen's WebViewClient starts for a deal link, so these tests rely on MyActivityTest's helpers
 * and on its link routing. The cases cover restoring the stored login cookie into the
 * CookieManager, which links stay in the detail WebView and which leave the app, the loading and
 * error overlays, and the page script's close hook. Back-key handling is covered as well: back
 * first walks the WebView history and only then closes the screen.
 */
package com.melnelio.yulingkeji.yxdapp;

import static com.melnelio.yulingkeji.yxdapp.MyActivityTest.client;
import static com.melnelio.yulingkeji.yxdapp.MyActivityTest.storeCookie;
import static com.melnelio.yulingkeji.yxdapp.MyActivityTest.titled;
import static com.melnelio.yulingkeji.yxdapp.MyActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityDetailTest {

    /**
     * A site deal link, which the main-screen test expects to start MyActivityDetail with this URL
     * as the "pUrl" extra.
     */
    private static final String DEAL = "http://www.loanapp.example/index.php?ctl=androiddeal&id=5";

    /** The intent the main screen starts the detail screen with for a link. */
    private static Intent handedOn(String url) {
        // Builds a fresh main screen and feeds the URL to its client as a link tap, then pops the
        // intent it started; the result is null if the main screen started nothing.
        MyActivity main = MyActivityTest.start();
        client(main).shouldOverrideUrlLoading(webView(main), url);
        return shadowOf(main).getNextStartedActivity();
    }

    private static MyActivityDetail open(String url) {
        // setup() runs create, start and resume, so the handed URL has already been loaded when
        // this returns.
        return Robolectric.buildActivity(MyActivityDetail.class, handedOn(url)).setup().get();
    }

    private static void back(MyActivityDetail activity) {
        // Only the down event is sent, straight to onKeyDown; idling the looper afterwards lets
        // any work the handler posts run before the caller asserts.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailLoadsTheHandedUrlWithTheStoredCookie() {
        // The intent is taken before the cookie is stored and the activity is built after, which
        // shows the cookie is read when the detail screen is created, not when the main screen
        // hands the link on.
        Intent intent = handedOn(DEAL);
        storeCookie("uid=7; path=/");
        MyActivityDetail activity = Robolectric.buildActivity(MyActivityDetail.class, intent).setup().get();
        assertEquals(DEAL, shadowOf(activity.wvView).getLastLoadedUrl());
        // Only "uid=7" comes back: the "path=/" attribute is held in preferences, but
        // CookieManager returns only name=value pairs.
        assertEquals("uid=7", CookieManager.getInstance().getCookie(DEAL));
    }

    @Test
    public void detailSetsNoCookieForForeignUrlsAndLoadsNothingWithoutUrl() {
        storeCookie("uid=7; path=/");
        // Hand-built intent for a foreign host whose path contains the site name; it must still
        // load, but no cookie may be set for it, so the site name appearing only in the path does
        // not count as the site.
        Intent intent = new Intent().putExtra("pUrl", "http://other.example/loanapp.example");
        MyActivityDetail foreign = Robolectric.buildActivity(MyActivityDetail.class, intent).setup().get();
        assertEquals("http://other.example/loanapp.example", shadowOf(foreign.wvView).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie("http://other.example/loanapp.example"));

        // No intent extra at all: nothing is loaded, rather than a blank or default page.
        MyActivityDetail empty = Robolectric.buildActivity(MyActivityDetail.class).setup().get();
        assertNull(shadowOf(empty.wvView).getLastLoadedUrl());
    }

    @Test
    public void detailLinksLoadInPlaceOrLeaveTheApp() {
        MyActivityDetail activity = open(DEAL);
        WebViewClient client = client(activity);
        // Two links that stay in place, a site app-center page and a payment page on another host;
        // each must return true and be loaded into this WebView.
        String[] inPlace = {"http://www.loanapp.example/index.php?ctl=androiduc&act=invest",
                "https://ok.yeepay.com/payment/mobile"};
        for (String url : inPlace) {
            assertTrue(client.shouldOverrideUrlLoading(activity.wvView, url));
            assertEquals(url, shadowOf(activity.wvView).getLastLoadedUrl());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each of these must start an ACTION_VIEW intent carrying the URL as data: a payment link
        // with class_name pay_tonglian, a site link without the android ctl prefix, and a foreign
        // host.
        String[] outside = {"http://www.loanapp.example/index.php?ctl=androidpayment&class_name=pay_tonglian",
                "http://www.loanapp.example/index.php?ctl=deal", "http://other.example/android"};
        for (String url : outside) {
            client.shouldOverrideUrlLoading(activity.wvView, url);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // The last loaded URL is still the in-place payment page, proving none of the outside
        // links reached the WebView.
        assertEquals(inPlace[1], shadowOf(activity.wvView).getLastLoadedUrl());
    }

    @Test
    public void detailPageStatesSaveTheCookieOrShowTheError() {
        MyActivityDetail activity = open(DEAL);
        View loading = activity.findViewById(R.id.flLoading);
        View error = activity.findViewById(R.id.flError);
        WebViewClient client = client(activity);

        client.onPageStarted(activity.wvView, DEAL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The cookie is put straight into CookieManager, so only a successful page finish can move
        // it into preferences.
        CookieManager.getInstance().setCookie(DEAL, "uid=9");
        // A page whose title lacks the app name counts as an error page: the overlay shows and
        // nothing is saved.
        client.onPageFinished(titled(activity, "其他网站"), DEAL);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("", activity.getSharedPreferences("yldrpapp", 0).getString("loginCookie", ""));

        // A title carrying the app name saves the CookieManager cookie under "loginCookie" and
        // hides the error overlay.
        client.onPageFinished(titled(activity, "示例金融 - 项目"), DEAL);
        assertEquals("uid=9", activity.getSharedPreferences("yldrpapp", 0).getString("loginCookie", ""));
        assertEquals(View.INVISIBLE, error.getVisibility());

        // A null title must be handled without throwing and is treated like a foreign title.
        client.onPageFinished(titled(activity, null), DEAL);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Reset first so the next assertions show onReceivedError itself raises the overlay.
        error.setVisibility(View.INVISIBLE);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the expected toast text is the literal string
        // "onReceivedError".
        client.onReceivedError(activity.wvView, -2, "offline", DEAL);
        assertEquals("onReceivedError", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }

    @Test
    public void pageScriptClosesTheScreenWithTheSlide() {
        MyActivityDetail activity = open(DEAL);
        ((MyActivityDetail.yxdAppJavaScriptInterface) shadowOf(activity.wvView)
                .getJavascriptInterface("yxdAppJs")).closeActivity();
        // Right after the call the activity is not finishing yet, so closing is posted to the main
        // looper rather than done on the calling thread.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Closing must also queue the slide-right enter and exit animations.
        assertEquals(R.anim.push_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        MyActivityDetail activity = open(DEAL);
        // With history present, back must call goBack exactly once and keep the screen open.
        shadowOf(activity.wvView).setCanGoBack(true);
        back(activity);
        assertEquals(1, shadowOf(activity.wvView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(activity.wvView).setCanGoBack(false);
        back(activity);
        // Without history, goBack is not called again and the activity finishes instead.
        assertEquals(1, shadowOf(activity.wvView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
