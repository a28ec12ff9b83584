/*
 * Tests the main screen: the launcher entry, the tab bar, the pages each tab loads, link routing,
 * the loading and error overlays, the exit dialog, and saving the login cookie. It also supplies
 * the static helpers that the detail-screen test imports: start builds a set-up MyActivity,
 * webView finds the view by the shared R.id.webView id, client reads the WebViewClient from the
 * Robolectric shadow, storeCookie writes the "loginCookie" preference, and titled gives
 * onPageFinished any title. Tabs are driven by raw touch-down and touch-up events, because the
 * icons change on each of these events separately.
 */
package com.melnelio.yulingkeji.yxdapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * Parallel arrays indexed by tab position: TABS[i] goes with ICONS[i], DOWN[i], UP[i] and
     * URLS[i]. The icon arrays have a fifth, exit entry with no tab or page, so every tab check
     * also asserts that the exit icon stays up.
     */
    private static final int[] TABS = {R.id.flHome, R.id.flDeals, R.id.flNews, R.id.flMy};
    private static final int[] ICONS = {R.id.imgvHome, R.id.imgvDeals, R.id.imgvNews, R.id.imgvMy, R.id.imgvExit};
    private static final int[] DOWN = {R.drawable.icon_home_d, R.drawable.icon_deals_d, R.drawable.icon_news_d,
            R.drawable.icon_my_d, R.drawable.icon_exit_d};
    private static final int[] UP = {R.drawable.icon_home_u, R.drawable.icon_deals_u, R.drawable.icon_news_u,
            R.drawable.icon_my_u, R.drawable.icon_exit_u};
    private static final String[] URLS = {MyActivity.sMainUrl1, MyActivity.sMainUrl2, MyActivity.sMainUrl3,
            MyActivity.sMainUrl4};

    /**
     * An anonymous WebView whose getTitle returns the given value, null included; it is never
     * attached to a layout and is only passed to client callbacks.
     */
    static WebView titled(Activity activity, final String title) {
        return new WebView(activity) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    static void storeCookie(String cookie) {
        // commit() writes synchronously to the "yldrpapp" file in private mode (0), so an activity
        // built afterwards reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("yldrpapp", 0).edit()
                .putString("loginCookie", cookie).commit();
    }

    static MyActivity start() {
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView);
    }

    static WebViewClient client(Activity activity) {
        // Returns the client the activity installed on its WebView, so tests can call its
        // callbacks directly.
        return shadowOf(webView(activity)).getWebViewClient();
    }

    private static int icon(Activity activity, int id) {
        // Compares icons by the resource id each drawable was created from, not by drawable
        // instances.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): a single event at
        // (0,0) with zero times.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void launcherStartsMainScreenOnHomePage() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming MyActivity, so the
        // test fails if a different activity becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof MyActivity);
        assertEquals(MyActivity.sMainUrl1, shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(R.drawable.icon_home_d, icon(activity, R.id.imgvHome));
        assertEquals(R.drawable.icon_deals_u, icon(activity, R.id.imgvDeals));
        // The window must request a translucent status bar.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
    }

    @Test
    public void eachTabSelectsItselfAndLoadsItsPageWithAnyStoredCookie() {
        MyActivity activity = start();
        // Before any cookie is stored, selecting a tab loads its page without setting a cookie.
        touch(activity.findViewById(R.id.flDeals), MotionEvent.ACTION_DOWN);
        touch(activity.findViewById(R.id.flDeals), MotionEvent.ACTION_UP);
        assertEquals(MyActivity.sMainUrl2, shadowOf(webView(activity)).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(MyActivity.sMainUrl2));

        // Two pairs are stored, but the assertion below expects only "uid=7" in CookieManager, so
        // sid=8 must not be copied over.
        storeCookie("uid=7; sid=8");
        for (int tab = TABS.length - 1; tab >= 0; tab--) {
            // Cookies are cleared on each round, so each tab load has to restore the cookie
            // itself.
            CookieManager.getInstance().removeAllCookies(null);
            touch(activity.findViewById(TABS[tab]), MotionEvent.ACTION_DOWN);
            touch(activity.findViewById(TABS[tab]), MotionEvent.ACTION_UP);
            for (int i = 0; i < ICONS.length; i++) {
                // For example, with tab 2 (news) only imgvNews shows icon_news_d; the other four,
                // exit included, show their _u drawables.
                assertEquals(i == tab ? DOWN[i] : UP[i], icon(activity, ICONS[i]));
            }
            assertEquals(URLS[tab], shadowOf(webView(activity)).getLastLoadedUrl());
            assertEquals("uid=7", CookieManager.getInstance().getCookie(URLS[tab]));
        }
    }

    @Test
    public void exitTabAndBackKeyShowTheExitDialog() {
        MyActivity activity = start();
        View exit = activity.findViewById(R.id.flExit);
        // On touch-down the exit icon goes to its down state, but no dialog opens until the touch
        // is released.
        touch(exit, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.icon_exit_d, icon(activity, R.id.imgvExit));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        touch(exit, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.icon_exit_u, icon(activity, R.id.imgvExit));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出示例金融应用吗？",
                ((TextView) dialog.getWindow().findViewById(R.id.tvTips)).getText().toString());
        // OK is only checked for a listener; Cancel is clicked and must dismiss the dialog.
        assertTrue(dialog.getWindow().findViewById(R.id.btn_ok).hasOnClickListeners());
        dialog.getWindow().findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        // The back key opens a new dialog instance, not the dismissed one, and does not finish the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksLoadInPlaceOpenDetailOrLeaveTheApp() {
        MyActivity activity = start();
        WebView view = webView(activity);
        WebViewClient client = client(activity);
        // Both of these pages must stay in the WebView: the client returns true and loads them
        // itself.
        for (String url : new String[] {MyActivity.sMainUrl3, MyActivity.sMainUrl42}) {
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            assertEquals(url, shadowOf(view).getLastLoadedUrl());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The class_name is mixed case here, so the routing on this screen must accept this
        // casing.
        String payment = "http://www.loanapp.example/index.php?ctl=androidpayment&class_name=Pay_Tonglian";
        client.shouldOverrideUrlLoading(view, payment);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(payment, intent.getDataString());

        String deal = "http://www.loanapp.example/index.php?ctl=androiddeal&id=5";
        // A site deal link starts MyActivityDetail with the URL in the "pUrl" extra rather than
        // loading it.
        client.shouldOverrideUrlLoading(view, deal);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyActivityDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(deal, intent.getStringExtra("pUrl"));

        client.shouldOverrideUrlLoading(view, "http://other.example/");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://other.example/", intent.getDataString());
        // Only the in-place links were loaded; the payment, deal and foreign links left the
        // WebView untouched.
        assertEquals(MyActivity.sMainUrl42, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageStatesShowLoadingAndError() {
        MyActivity activity = start();
        View loading = activity.findViewById(R.id.flLoading);
        View error = activity.findViewById(R.id.flError);
        AnimationDrawable animation =
                (AnimationDrawable) activity.findViewById(R.id.imgvLoading).getBackground();
        WebViewClient client = client(activity);

        // The error overlay is made visible first so the next call is shown to hide it.
        error.setVisibility(View.VISIBLE);
        client.onPageStarted(webView(activity), MyActivity.sMainUrl1, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(animation.isRunning());
        assertEquals(View.INVISIBLE, error.getVisibility());

        // Full progress hides the loading overlay after a delay: it is still visible at 99 ms and
        // hidden at 100 ms, with the animation stopped.
        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 100);
        ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, loading.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertFalse(animation.isRunning());

        // An empty title counts as an error page, just as a foreign title does.
        client.onPageFinished(titled(activity, ""), MyActivity.sMainUrl1);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Loading restarts first so onReceivedError is shown to hide the overlay and stop the
        // animation.
        client.onPageStarted(webView(activity), MyActivity.sMainUrl1, null);
        client.onReceivedError(webView(activity), -2, "offline", MyActivity.sMainUrl1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertFalse(animation.isRunning());
    }

    @Test
    public void sitePageWithTheAppTitleSavesTheLoginCookie() {
        MyActivity activity = start();
        View error = activity.findViewById(R.id.flError);
        // Error overlay and cookie are preset so the two finishes below show that only the app
        // title saves "uid=9" from CookieManager and hides the overlay.
        error.setVisibility(View.VISIBLE);
        CookieManager.getInstance().setCookie(MyActivity.sMainUrl4, "uid=9");

        client(activity).onPageFinished(titled(activity, "其他网站"), MyActivity.sMainUrl4);
        assertEquals("", activity.getSharedPreferences("yldrpapp", 0).getString("loginCookie", ""));
        assertEquals(View.VISIBLE, error.getVisibility());

        client(activity).onPageFinished(titled(activity, "示例金融 - 我的"), MyActivity.sMainUrl4);
        assertEquals("uid=9", activity.getSharedPreferences("yldrpapp", 0).getString("loginCookie", ""));
        assertEquals(View.INVISIBLE, error.getVisibility());
    }
}
