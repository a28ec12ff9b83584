package com.melnelio.yulingkeji.yxdapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its Android host here, as the launcher does, and prints what the
 * screen shows. Not part of the test run: README's start command runs it (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Has no assertions; it only prints what the started screen shows.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // visible() attaches the window, so the printed views are the ones the user would see.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();

        StringBuilder tabs = new StringBuilder();
        // Tab labels in tab bar order, exit last.
        for (int id : new int[] {R.id.tvHome, R.id.tvDeals, R.id.tvNews, R.id.tvMy, R.id.tvExit}) {
            tabs.append(" [").append(((TextView) activity.findViewById(id)).getText()).append(']');
        }
        System.out.println("Started " + activity.getClass().getName() + " (" + app.getPackageManager()
                .getApplicationLabel(app.getApplicationInfo()) + ")");
        System.out.println("WebView loaded " + shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        System.out.println("Tab bar:" + tabs);
    }
}
