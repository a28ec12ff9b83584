/*
 * Hosts one WebView that shows a site's four tab pages, plus a bottom bar whose first four touch
 * targets load those pages and whose fifth opens an exit dialog. The WebViewClient routes each
 * clicked link: tab and account URLs reload in this view, host links marked as payments and all
 * non-host links go to an external ACTION_VIEW handler, and other host links open MyActivityDetail
 * with the URL in the "pUrl" extra. Login state moves through SharedPreferences "yldrpapp" under
 * "loginCookie": onPageFinished stores the cookie of a recognised page, and mLoadUrl puts its
 * first pair back into the CookieManager before each tab load. The flLoading and flError overlays
 * are toggled by the page-start, page-finish, error and progress callbacks.
 */
package com.melnelio.yulingkeji.yxdapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MyActivity extends Activity {

    /**
     * The four tab URLs are all lowercase because shouldOverrideUrlLoading compares them against
     * the lowercased clicked URL.
     */
    public static String sMainUrl1 = "http://www.loanapp.example/index.php?ctl=androiditemhome";
    public static String sMainUrl2 = "http://www.loanapp.example/index.php?ctl=androiddeals";
    public static String sMainUrl3 = "http://www.loanapp.example/index.php?ctl=androidnotice";
    public static String sMainUrl4 = "http://www.loanapp.example/index.php?ctl=androiduc";
    /**
     * Login, register and password-recovery pages, which are also kept in the main WebView rather
     * than opened in the detail screen.
     */
    public static String sMainUrl41 = "http://www.loanapp.example/index.php?ctl=androiduser&act=login";
    public static String sMainUrl42 = "http://www.loanapp.example/index.php?ctl=androiduser&act=register";
    public static String sMainUrl43 = "http://www.loanapp.example/index.php?ctl=androiduser&act=getpassword";

    private WebView wvView;

    /**
     * flLoading and flError are overlays shown above the web content; the other frames are the
     * bottom bar's touch targets, and each has a matching ImageView for its icon.
     */
    private FrameLayout flHome, flDeals, flNews, flMy, flExit, flLoading, flError;
    private ImageView imgvHome, imgvDeals, imgvNews, imgvMy, imgvExit, imgvLoading;
    /**
     * Taken from the loading image's background; it is started on each page start and stopped
     * either on an error or 100 ms after progress reaches 100.
     */
    private AnimationDrawable animLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so it is skipped on older
        // devices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        // Must run before mLoadUrl, which calls wvView.loadUrl and would hit a null wvView
        // otherwise.
        mInitWebView();

        mInitBottomButton();

        mLoadUrl(sMainUrl1);
    }

    /**
     * Sets or clears the translucent-status bit with OR or AND-NOT on the window attributes; the
     * change takes effect only when setAttributes writes them back.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void mInitWebView() {
        flError = (FrameLayout)findViewById(R.id.flError);

        flLoading = (FrameLayout)findViewById(R.id.flLoading);
        imgvLoading = (ImageView)findViewById(R.id.imgvLoading);
        // The cast requires the layout to give imgvLoading an AnimationDrawable background; any
        // other drawable throws ClassCastException here.
        animLoading = (AnimationDrawable)imgvLoading.getBackground();
        wvView = (WebView)findViewById(R.id.webView);
        wvView.getSettings().setJavaScriptEnabled(true);
        wvView.getSettings().setDomStorageEnabled(true);
        wvView.setHorizontalScrollBarEnabled(false);
        wvView.setVerticalScrollBarEnabled(false);
        wvView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String sUrl = url.toLowerCase();
                // Example: a link ending in "ctl=androiddeals" on the host equals sMainUrl2 and
                // reloads in this view, a host link containing both "androidpayment" and
                // "pay_tonglian" goes to the external handler, any other host link opens the
                // detail screen, and a link to another site goes to the external handler.
                if(sUrl.equals(sMainUrl1) || sUrl.equals(sMainUrl2)
                        || sUrl.equals(sMainUrl3) || sUrl.equals(sMainUrl4)) {
                    view.loadUrl(url);
                } else if (sUrl.equals(sMainUrl41) || sUrl.equals(sMainUrl42) || sUrl.equals(sMainUrl43)) {
                    view.loadUrl(url);
                } else if (url.toLowerCase().indexOf("www.loanapp.example") >= 0
                        && url.toLowerCase().indexOf("androidpayment") >= 0
                        && url.toLowerCase().indexOf("pay_tonglian") >= 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().indexOf("www.loanapp.example") >= 0) {
                    Intent intent = new Intent(MyActivity.this, MyActivityDetail.class);
                    intent.putExtra("pUrl", url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                // Returning true in every branch stops the WebView from loading the link by
                // itself, which is why the branches that keep the page here call loadUrl
                // explicitly.
                return true;
            }

            // Each navigation shows the loading overlay and hides any earlier error before the new
            // page arrives.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                flLoading.setVisibility(View.VISIBLE);
                animLoading.start();
                flError.setVisibility(View.INVISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page with an empty or missing title counts as a failed load and brings up the
                // error overlay; the loading overlay is hidden separately by the progress
                // callback.
                if (view.getTitle() == null || view.getTitle().length() == 0) {
                    flError.setVisibility(View.VISIBLE);
                } else if (url.toLowerCase().indexOf("www.loanapp.example") >= 0 && view.getTitle().startsWith("示例金融")) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String sloginCookieNew = cookieManager.getCookie(url);
                    if (sloginCookieNew != null) {
                        SharedPreferences sharedPreferences = getSharedPreferences("yldrpapp", MODE_PRIVATE);
                        String sloginCookieOld = sharedPreferences.getString("loginCookie", "");
                        if (sloginCookieNew != sloginCookieOld) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("loginCookie", sloginCookieNew);
                                editor.commit();
                        }
                    }
                    // The error overlay is hidden only in this branch, so a titled page that fails
                    // the host or prefix check leaves flError as it was.
                    flError.setVisibility(View.INVISIBLE);
                }
            }

            // Any reported load error swaps the loading overlay for the error overlay and stops
            // the spinner animation.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                flError.setVisibility(View.VISIBLE);
                flLoading.setVisibility(View.INVISIBLE);
                animLoading.stop();
            }
        });
        wvView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Activity.setProgress uses a 0 to 10000 scale, so WebView progress is multiplied
                // by 100; for example, 50 percent becomes 5000.
                MyActivity.this.setProgress(newProgress * 100);
                if (newProgress == 100) {
                    // The overlay is hidden 100 ms after progress reaches 100, on a Handler bound
                    // to the looper of the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flLoading.setVisibility(View.INVISIBLE);
                            animLoading.stop();
                        }
                    }, 100);
                }
            }
        });
    }

    private void mInitBottomButton() {
        flHome = (FrameLayout)findViewById(R.id.flHome);
        flDeals = (FrameLayout)findViewById(R.id.flDeals);
        flNews = (FrameLayout)findViewById(R.id.flNews);
        flMy = (FrameLayout)findViewById(R.id.flMy);
        flExit = (FrameLayout)findViewById(R.id.flExit);

        imgvHome = (ImageView)findViewById(R.id.imgvHome);
        imgvDeals = (ImageView)findViewById(R.id.imgvDeals);
        imgvNews = (ImageView)findViewById(R.id.imgvNews);
        imgvMy = (ImageView)findViewById(R.id.imgvMy);
        imgvExit = (ImageView)findViewById(R.id.imgvExit);

        // Returning true on ACTION_DOWN makes the frame receive the matching ACTION_UP, where the
        // tapped tab gets its "_d" icon, every other icon is reset to "_u", and its URL is loaded;
        // other actions such as move or cancel return false.
        flHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    result = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    imgvHome.setImageResource(R.drawable.icon_home_d);
                    imgvDeals.setImageResource(R.drawable.icon_deals_u);
                    imgvNews.setImageResource(R.drawable.icon_news_u);
                    imgvMy.setImageResource(R.drawable.icon_my_u);
                    imgvExit.setImageResource(R.drawable.icon_exit_u);
                    mLoadUrl(sMainUrl1);
                    result = true;
                }
                return result;
            }
        });
        flDeals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    result = true;
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    imgvHome.setImageResource(R.drawable.icon_home_u);
                    imgvDeals.setImageResource(R.drawable.icon_deals_d);
                    imgvNews.setImageResource(R.drawable.icon_news_u);
                    imgvMy.setImageResource(R.drawable.icon_my_u);
                    imgvExit.setImageResource(R.drawable.icon_exit_u);
                    mLoadUrl(sMainUrl2);
                    result = true;
                }
                return result;
            }
        });
        flNews.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    result = true;
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    imgvHome.setImageResource(R.drawable.icon_home_u);
                    imgvDeals.setImageResource(R.drawable.icon_deals_u);
                    imgvNews.setImageResource(R.drawable.icon_news_d);
                    imgvMy.setImageResource(R.drawable.icon_my_u);
                    imgvExit.setImageResource(R.drawable.icon_exit_u);
                    mLoadUrl(sMainUrl3);
                    result = true;
                }
                return result;
            }
        });
        flMy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    result = true;
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    imgvHome.setImageResource(R.drawable.icon_home_u);
                    imgvDeals.setImageResource(R.drawable.icon_deals_u);
                    imgvNews.setImageResource(R.drawable.icon_news_u);
                    imgvMy.setImageResource(R.drawable.icon_my_d);
                    imgvExit.setImageResource(R.drawable.icon_exit_u);
                    mLoadUrl(sMainUrl4);
                    result = true;
                }
                return result;
            }
        });
        // Exit shows its pressed icon on ACTION_DOWN, then restores it on ACTION_UP and opens the
        // confirmation dialog; it loads no page.
        flExit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    imgvExit.setImageResource(R.drawable.icon_exit_d);
                    result = true;
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    imgvExit.setImageResource(R.drawable.icon_exit_u);
                    mShowExitSystemAlert();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * 加载相应标签的网址
     * @param url
     */
    private void mLoadUrl(String url) {
        // Reads the same preferences file and key that onPageFinished writes, so a cookie saved
        // from one page is attached to later tab loads.
        SharedPreferences sharedPreferences = getSharedPreferences("yldrpapp", MODE_PRIVATE);
        String sloginCookie = sharedPreferences.getString("loginCookie", "");
        if (sloginCookie != null && sloginCookie != "") {
            // createInstance has to be called before CookieSyncManager.getInstance, which
            // otherwise throws IllegalStateException.
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            cookieSyncManager.sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Only the first ";"-separated segment of the stored cookie string is set, scoped to
            // the URL about to load; for example, "sid=abc; lang=en" becomes "sid=abc".
            cookieManager.setCookie(url, sloginCookie.split(";")[0]);
            CookieSyncManager.getInstance().sync();
        }
        wvView.loadUrl(url);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back and Home both open the exit dialog, and for these keys super.onKeyDown is not
        // called.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME ) {
            mShowExitSystemAlert();
            result = false;
            }else {
                result = super.onKeyDown(keyCode, event);
            }
            return result;
        }

    private void mShowExitSystemAlert(){
        // The dialog is shown before its window content is replaced with R.layout.dialog, and the
        // text and buttons are then looked up through that window.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog);
        TextView tvTips = (TextView)window.findViewById(R.id.tvTips);
        tvTips.setText("确定要退出示例金融应用吗？");

        Button btnOK = (Button)window.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole process rather than finishing only this activity.
                System.exit(0);
            }
        });
        Button btnCancel = (Button)window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling closes only the dialog and leaves the current page loaded.
                dlg.cancel();
            }
        });
    }
}
