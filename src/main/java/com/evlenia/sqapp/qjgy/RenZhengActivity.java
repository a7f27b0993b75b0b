/*
 * Opens the web page passed in the "Payurl" extra inside a WebView, with the title bar text taken
 * from the "name" extra. JavaScript and DOM storage are turned on, and a bridge object named
 * "android" lets the page call back into the app. A progress bar follows the page load, back moves
 * through the WebView history, and "完成" closes the screen at once. When the page calls
 * clickOnAndroid, the message is kept in result, a page script is run, and the screen is closed.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ProgressWebView;

public class RenZhengActivity extends BaseActivity implements View.OnClickListener, Qry {
	private ImageView item1;
	private TextView item3;
	private TextView item6;
	public String result;
	private LinearLayout back_image_left, menu_image_right;
	private String title;
	private String name, tourl;
	private String payurl;
	private String version;
	private String url = "";
	private ProgressWebView webview;
	private CustomizeToast customizeToast;
	private ProgressBar mypro;
	private Handler mHandler = new Handler();
	private String dingdanid = "";
	private Boolean isshowBoolean = false;
	private TextView item2;
	/**
	 * Default request style, kept when the intent has no "style" extra.
	 */
	private String style = "get";
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
	private String pur;

	@Override
	public void initView() {
		this.setContentView(R.layout.activity_about);
		customizeToast = new CustomizeToast(this);
		webview = (ProgressWebView) findViewById(R.id.webview);
		mypro = (ProgressBar) findViewById(R.id.mypro);

		Intent intent = getIntent();
		// Each extra is copied only when present, so the field defaults above remain otherwise.
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("Payurl")) {
			payurl = intent.getStringExtra("Payurl");
		}
		if (intent.hasExtra("dingdanid")) {
			dingdanid = intent.getStringExtra("dingdanid");
		}
		if (intent.hasExtra("isshow")) {
			isshowBoolean = intent.getBooleanExtra("isshow", false);
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("style")) {
			style = intent.getStringExtra("style");
		}
		if (intent.hasExtra("tourl")) {
			tourl = intent.getStringExtra("tourl");
		}
		if (intent.hasExtra("pur")) {
			pur = intent.getStringExtra("pur");
		}

		setTitle();
		showHtml();

	}

	private void setTitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);

		item3 = (TextView) findViewById(R.id.item3);
		item6 = (TextView) findViewById(R.id.item6);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item6.setVisibility(View.VISIBLE);
		item6.setText("完成");
		item6.setOnClickListener(this);
		item3.setText(name);

	}

	/**
	 * 加载网页数据
	 */
	public void showHtml() {
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);// 支持缩放按钮
		webSettings.setJavaScriptEnabled(true); // 支持js
		// Exposes the methods of DemoJavaScriptInterface marked @JavascriptInterface to page
		// scripts as window.android.
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android");

		// 支持webView调用JS的window.open()
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webview.setWebChromeClient(new ProgressChromeClient());
		webview.getSettings().setDomStorageEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)// 决不让WebView调起第三方浏览器
			{
				// The superclass returns false, so the WebView loads the link itself instead of
				// handing it to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				Log.e("ljl", "errorCode:" + error + " SslErrorHandler:" + handler);
				// Cancelling stops loading any page whose certificate fails, and the error is only
				// logged.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("ljl", "----onPageStarted---" + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("ljl", "----onPageFinished---" + url);
			}

			@Override
			@Deprecated
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Load errors are only logged, and the page stays as the WebView leaves it.
				Log.e("ljl", "errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
			}
		});
		Log.d("payurl", "----支付payurl---" + payurl);

		webview.loadUrl(payurl);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			goBack();
			break;
		case R.id.item6:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}
	}

	private void goBack() {
		if (webview.canGoBack()) {
			// Back walks the WebView history first and leaves the screen only when there is none.
			// The "完成" button (item6) leaves at once.
			webview.goBack();
		} else {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any lower value shows it again and sets its level, so a
			// new navigation brings the bar back.
			if (newProgress == 100) {
				mypro.setVisibility(View.GONE);
			} else {
				if (mypro.getVisibility() == View.GONE)
					mypro.setVisibility(View.VISIBLE);
				mypro.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	// 弹出， 返回和js交互
	final class DemoJavaScriptInterface {

		/**
		 * WebView calls bridge methods on a background thread, so clickOnAndroid posts its work to
		 * mHandler, which was created with the activity on the main thread.
		 */
		public DemoJavaScriptInterface() {
		}

		// 在JS中调用window.android.clickOnAndroid()会调用到此处
		@JavascriptInterface
		public void clickOnAndroid(final String msg) {
			mHandler.post(new Runnable() {
				public void run() {
					// Keeps the message in the public result field before the page script runs and
					// the screen closes.
					result = msg;
					webview.loadUrl("javascript:getAllTextarea()");
					System.out.println("页面获取信息,获取验收信息==   " + msg);

					// The page is handed to the screen manager with a null intent before going
					// back and finishing.
					ScreenManager.getScreenManager().StartPage(RenZhengActivity.this, null, true);
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
			});

		}
	}

	/**
	 * No server request is made from this screen, so the query callbacks are left empty.
	 */
	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void showResult(int id, Object response) {
	}

	@Override
	public void isSucceed(boolean connect) {
	}
}
