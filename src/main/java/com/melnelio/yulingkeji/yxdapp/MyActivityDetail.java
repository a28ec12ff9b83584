/*
 * Shows one web page, taken from the "pUrl" intent extra, in a WebView with loading and error
 * overlays. Before loading, a login cookie saved in shared preferences is injected for the lender
 * host. After a lender page with the expected title finishes, its current cookie is saved back, so
 * the login carries over to later launches. Link clicks are routed: some lender and payment URLs
 * stay in the WebView, and all others open in an external app. Page script and the back key both
 * close the screen by posting message 9 to the handler.
 */
package com.melnelio.yulingkeji.yxdapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

public class MyActivityDetail extends Activity {
	private FrameLayout flError;
	private FrameLayout flLoading;
	private ImageView imgvLoading;
	private AnimationDrawable animLoading;
	public WebView wvView;

	/**
	 * The handler is created with the activity, so it runs on the main thread, and message 9 is
	 * the only code it acts on. Script calls arrive on the WebView's own thread and reach finish()
	 * through this handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9: {
				MyActivityDetail.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
				MyActivityDetail.this.finish();
				break;
			}

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Registered under the script name "yxdAppJs" in mInitWebView, so page script can close this
	 * screen.
	 */
	final class yxdAppJavaScriptInterface {
		@JavascriptInterface
		public void closeActivity() {
			mHandler.sendEmptyMessageDelayed(9, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_detail);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}

		// 初始化WebView
		mInitWebView();

		// 刷入View
		String sUrl = getIntent().getStringExtra("pUrl");
		// Without the extra, the WebView stays blank.
		if (sUrl != null) {
			this.mLoadUrl(sUrl);
		}
	}

	/**
	 * 设置沉浸式状态栏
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

	/**
	 * 初始化WebView控件
	 */
	private void mInitWebView() {
		this.flError = (FrameLayout) findViewById(R.id.flError);
		this.flLoading = (FrameLayout) findViewById(R.id.flLoading);
		this.imgvLoading = (ImageView) findViewById(R.id.imgvLoading);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		this.animLoading = (AnimationDrawable) this.imgvLoading
				.getBackground();
		this.wvView = (WebView) findViewById(R.id.webView);
		// Script is needed for pages to reach the yxdAppJs bridge added below.
		this.wvView.getSettings().setJavaScriptEnabled(true);
		this.wvView.getSettings().setDomStorageEnabled(true);
		this.wvView.setHorizontalScrollBarEnabled(false);
		this.wvView.setVerticalScrollBarEnabled(false);
		this.wvView.addJavascriptInterface(
				new yxdAppJavaScriptInterface(), "yxdAppJs");
		this.wvView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every branch returns true, so the WebView never follows a link on its own. The
				// order of checks matters: a lender URL with "androidpayment" and "pay_tonglian"
				// also contains "android", but it matches here first and opens externally.
				if (url.toLowerCase().indexOf("www.loanapp.example") >= 0
						&& url.toLowerCase().indexOf("androidpayment") >= 0
						&& url.toLowerCase().indexOf("pay_tonglian") >= 0) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} else {
					// Lender URLs containing "android", and URLs on the payment host, reload in
					// place. Any other URL, such as a lender URL without "android", goes to an
					// external app.
					if ((url.toLowerCase().indexOf("www.loanapp.example") >= 0 && url
							.toLowerCase().indexOf("android") >= 0)
							|| url.toLowerCase().indexOf("ok.yeepay.com") >= 0) {
						// 易支付, 打开原链接
						view.loadUrl(url);
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The overlay shown here is hidden again by onProgressChanged at 100 or by
				// onReceivedError.
				MyActivityDetail.this.flLoading.setVisibility(View.VISIBLE);
				MyActivityDetail.this.animLoading.start();
				super.onPageStarted(view, url, favicon);
			}

			// 打开完成后触发的事件
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A null or empty title, another host, or a missing title prefix all show the
				// error overlay. Only the lender case hides it, so once the overlay is shown it
				// stays until such a page loads.
				if (view.getTitle() == null) {
					MyActivityDetail.this.flError.setVisibility(View.VISIBLE);
				} else {
					if (view.getTitle().length() == 0) {
						MyActivityDetail.this.flError.setVisibility(View.VISIBLE);
					} else {
						if (url.toLowerCase().indexOf("www.loanapp.example") >= 0
								&& view.getTitle().startsWith("示例金融")) {
							CookieManager cookieManager = CookieManager.getInstance();
							// Stored as "loginCookie" in the "yldrpapp" preferences, where
							// mLoadUrl reads it back.
							String sloginCookieNew = cookieManager.getCookie(url);
							if (sloginCookieNew != null) {
								SharedPreferences sharedPreferences = MyActivityDetail.this
										.getSharedPreferences("yldrpapp", MODE_PRIVATE);
								String sloginCookieOld = sharedPreferences.getString(
										"loginCookie", "");
								if (sloginCookieNew != sloginCookieOld) {
									SharedPreferences.Editor editor = sharedPreferences
											.edit();
									editor.putString("loginCookie",
											sloginCookieNew);
									// commit() writes to disk synchronously before returning.
									editor.commit();
								}
							}
							MyActivityDetail.this.flError.setVisibility(View.INVISIBLE);
						} else {
							MyActivityDetail.this.flError.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(getApplicationContext(), "onReceivedError", Toast.LENGTH_SHORT).show();
				MyActivityDetail.this.flError.setVisibility(View.VISIBLE);
				MyActivityDetail.this.flLoading.setVisibility(View.INVISIBLE);
				MyActivityDetail.this.animLoading.stop();
			}
		});
		this.wvView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Activity progress runs from 0 to 10000, so the WebView's 0–100 value is scaled,
				// e.g. 45 becomes 4500.
				MyActivityDetail.this.setProgress(newProgress * 100);
				if (newProgress == 100) {
					// The overlay is hidden 100 ms after progress reaches 100.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							MyActivityDetail.this.flLoading.setVisibility(View.INVISIBLE);
							MyActivityDetail.this.animLoading.stop();
						}

					}, 100);
				}
			}
		});
	}
	
	@Override
	public void finish() {
		// Every finish path, including message 9, ends with the slide-right transition.
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Only the first segment of the stored cookie before ';' is set, e.g. "a=1; path=/" sets
	 * "a=1". This happens only for URLs on the lender host.
	 */
	private void mLoadUrl(String url) {
		String sloginCookie = MyActivityDetail.this.getSharedPreferences(
				"yldrpapp", MODE_PRIVATE).getString("loginCookie", "");
		if (sloginCookie != null && sloginCookie != "" && mIsLenderUrl(url)) {
			// createInstance must run before the getInstance call below.
			CookieSyncManager cookieSyncManager = CookieSyncManager
					.createInstance(this);
			cookieSyncManager.sync();

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, sloginCookie.split(";")[0]);

			CookieSyncManager.getInstance().sync();
		}
		this.wvView.loadUrl(url);
	}

	/**
	 * The host must match exactly, ignoring case, so subdomains fail. A URL with no host, such as
	 * "about:blank", also returns false.
	 */
	private boolean mIsLenderUrl(String url) {
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase("www.loanapp.example");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home step back through the WebView history. On the first page they post message
		// 9 to close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			WebView webView = (WebView) findViewById(R.id.webView);
			if (!webView.canGoBack()) {
				this.mHandler.sendEmptyMessageDelayed(9, 0);
			} else {
				webView.goBack();
			}
			// super is skipped for these keys, so the default back handling is not started.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
