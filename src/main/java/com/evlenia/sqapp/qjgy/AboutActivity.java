/*
 * Hosts a web page in a progress-reporting WebView and lets scripts on that page drive native
 * navigation. BaseActivity.onCreate calls initView, which reads the target URL, title and request
 * style from the launching Intent. setTitle then fills the header, and showHtml configures the
 * WebView and loads the page by GET or POST. Page scripts call clickOnAndroid through the bridge
 * named "android". Each call is moved to the UI thread with mHandler and becomes an Intent for
 * another screen. The header back icon steps back through the WebView history before it closes the
 * screen.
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
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ProgressWebView;

import org.apache.http.util.EncodingUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener, Qry {
	private ImageView item1;
	private String version;
	private ProgressWebView webview;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private TextView item2;
	private TextView item3;
	private ImageView item4;
	private String url = "";
	private ProgressBar mypro;
	/**
	 * Last raw message from the page bridge, written on the UI thread just before it is parsed.
	 */
	public String result;
	private String name;
	/**
	 * Address that showHtml loads, and in POST mode the target of the form body; it comes from the
	 * "Payurl" extra and stays null when that extra is absent.
	 */
	private String payurl;
	/**
	 * Built when the activity is constructed, so runnables posted to it run on the UI thread; the
	 * bridge needs this because JavascriptInterface methods are invoked on a WebView background
	 * thread.
	 */
	private Handler mHandler = new Handler();
	private String dingdanid = "";
	private Boolean isshowBoolean = false;
	private String title;
	/**
	 * Request mode for showHtml: "get" unless the "style" extra replaces it; only "get" and "post"
	 * start a load.
	 */
	private String style = "get";
	/**
	 * Receives payurl in POST mode just before the body is posted.
	 */
	private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
	@Override
	public void initView() {
		setContentView(R.layout.activity_about);

		customizeToast=new CustomizeToast(this);
	
		webview = (ProgressWebView) findViewById(R.id.webview);
		
		mypro=(ProgressBar) findViewById(R.id.mypro);
		Intent intent = getIntent();
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("Payurl")) {
			payurl = intent.getStringExtra("Payurl");
		}
		if(intent.hasExtra("dingdanid")){
			dingdanid=intent.getStringExtra("dingdanid");
		}
		if(intent.hasExtra("isshow")){
			isshowBoolean=intent.getBooleanExtra("isshow", false);
		}
		if(intent.hasExtra("title")){
			title=intent.getStringExtra("title");
		}
		if(intent.hasExtra("style")){
			style=intent.getStringExtra("style");
		}
		
		setTitle();
		showHtml();
	
	}
	
	/**
	 * 设置标题
	 */

	private void setTitle() {
	      // Only the back icon and the title text are shown; item4 is hidden and gets no click
	      // listener here.
	      item1 = (ImageView) findViewById(R.id.item1);
          item1.setBackgroundResource(R.drawable.fanhui);
          item1.setOnClickListener(this);
          item3 = (TextView) findViewById(R.id.item3);
          item4 = (ImageView) findViewById(R.id.item4);
          item1.setVisibility(View.VISIBLE);
          item3.setVisibility(View.VISIBLE);
          item4.setVisibility(View.GONE);
          // With no "title" extra the header falls back to the fixed default text.
          if(title!=null){
        	  item3.setText(title);
          }else{
        	  item3.setText("生活服务");
          }
          
          
	}
	
	/**
	 * All settings, the bridge and both clients are installed before the load at the end, so the
	 * first page already runs with JavaScript on and sees the "android" object.
	 */
	public void showHtml(){

		
		webview.getSettings().setDefaultTextEncodingName("UTF-8");

		WebSettings webSettings = webview.getSettings();  
		webSettings.setBuiltInZoomControls(true);  

		webSettings.setJavaScriptEnabled(true);  
		// Page scripts reach DemoJavaScriptInterface as window.android; only its methods annotated
		// @JavascriptInterface are callable.
		webview.addJavascriptInterface(new DemoJavaScriptInterface(),  
				"android");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  

		webview.setWebChromeClient(new ProgressChromeClient());  
		webview.getSettings().setDomStorageEnabled(true);  
		// 1024 * 1024 * 8 = 8,388,608 bytes (8 MB) for the application cache, which is switched
		// off two lines below.
		webview.getSettings().setAppCacheMaxSize(1024*1024*8);  
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(false);
		// LOAD_NO_CACHE sends every load to the network, so reopening this screen always fetches a
		// fresh page.
		webview.getSettings().setCacheMode(WebSettings. LOAD_NO_CACHE );
		webview.getSettings().setDatabaseEnabled(true);           
		webview.getSettings().setSaveFormData(true);
		
		webview.setWebViewClient(new WebViewClient(){  
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default keeps link clicks inside this WebView, which builds the
				// history that goBack walks.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override   
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
				Log.e("ljl", "errorCode:"+error+" SslErrorHandler:"+handler);  
				// A page whose certificate fails validation is refused; the error is only logged,
				// and the user sees no message.
				handler.cancel();   
			}  


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("ljl", "----onPageStarted---"+url);
				super.onPageStarted(view, url, favicon);
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				// Does not call super; hiding the progress bar is left to ProgressChromeClient.
				Log.d("ljl", "----onPageFinished---"+url);
			}


			@Override   
			@Deprecated
			public void onReceivedError(WebView view, int errorCode,  
					String description, String failingUrl) {  
				Log.e("ljl", "errorCode:"+errorCode+" description:"+description+" failingUrl:"+failingUrl);  
			}  
		});  
		
		Log.d("payurl", "----支付payurl---"+payurl);
		// A style other than "get" or "post" loads nothing, leaving the WebView blank.
		if("get".equals(style)){
			webview.loadUrl(payurl);
		}else if("post".equals(style)){
			// Form-encoded body of the origin code, a fixed start of 0 and the login id from
			// preferencesUtil, posted as UTF-8 bytes.
			String postData="orginCode="+Static.ORGINCODE+"&start=0&yhlsh="+preferencesUtil.getLogId();
			loadHistoryUrls.add(payurl);
			webview.postUrl(payurl, EncodingUtils.getBytes(postData, "UTF-8"));
		}
		
	}
	
	/**
	 * Bridge object handed to the WebView; it keeps no state of its own and writes into the
	 * activity's result field.
	 */
	final class DemoJavaScriptInterface {   
        @SuppressWarnings("unused")
		public DemoJavaScriptInterface() {
      	  
        }
 
        /**
         * Page script calls this on a WebView thread, so all work is posted to mHandler to reach
         * views and start activities on the UI thread.
         */
        @JavascriptInterface 
        public void clickOnAndroid(final String msg) {
            mHandler.post(new Runnable() {  
                public void run() {  
                	result=msg;
  					// Asks the page to run its getAllTextarea function; this is queued on the
  					// WebView and does not wait before the parsing below.
  					webview.loadUrl("javascript:getAllTextarea()");
                    System.out.println("页面获取信息,获取验收信息==   "+msg);
                    // Message format is type@@id with all spaces removed first; "2 @@ 37" gives
                    // ptype "2" and pid "37". The message needs at least one "@@" for values[1] to
                    // exist.
                    String[] values=result.replace(" ", "").split("@@");
                    String ptype=values[0];
                    String pid=values[1];
                    Log.d("ljl", "====消息--"+ptype+"----pid--"+pid);
                    // Type 1 opens another AboutActivity with pid as its URL. Types 3 and 4 open
                    // CircleDetailsActivity with pid as tid. All three start through the
                    // application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
                    // activity. Any other type is ignored.
                    if(ptype.equals("1")){
                    	Intent aIntent = new Intent();
                		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		aIntent.setClass(BaseActivity.context.getApplicationContext(), AboutActivity.class);
                		aIntent.putExtra("Payurl",pid);
                		BaseActivity.context.getApplicationContext().startActivity(aIntent);
                    }else if(ptype.equals("2")){
                    	// Type 2 opens the same detail screen through ScreenManager from this
                    	// activity, so no new-task flag is needed.
                    	Intent aIntent = new Intent(AboutActivity.this, CircleDetailsActivity.class);
    		    		aIntent.putExtra("tid",pid);
    		    		ScreenManager.getScreenManager().StartPage(AboutActivity.this, aIntent, true);
                    }else if(ptype.equals("3")){
                    	Intent aIntent = new Intent();
                		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		aIntent.setClass(BaseActivity.context.getApplicationContext(), CircleDetailsActivity.class);
                		aIntent.putExtra("tid",pid);
                		BaseActivity.context.getApplicationContext().startActivity(aIntent);
                    }else if(ptype.equals("4")){
                    	Intent aIntent = new Intent();
                		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		aIntent.setClass(BaseActivity.context.getApplicationContext(), CircleDetailsActivity.class);
                		aIntent.putExtra("tid",pid);
                		BaseActivity.context.getApplicationContext().startActivity(aIntent);
                    }
                }  
            });
        }
		
 
    }
	//进度条  
	private class ProgressChromeClient extends WebChromeClient {  
		/**
		 * At 100 the bar is hidden; any lower value shows it again if it was hidden, so later
		 * navigations inside the page show progress too.
		 */
		@Override  
		public void onProgressChanged(WebView view, int newProgress) {  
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
	
	




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			 goBack();
			break;
		case R.id.item4:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		default:
			break;
		}

	}
	
	 /**
	  * Walks back through pages visited inside the WebView first; only when none are left does it
	  * step ScreenManager back and finish this screen.
	  */
	 private void goBack() {
         if (webview.canGoBack()) {
              webview.goBack();
         } else {
        	 ScreenManager.getScreenManager().goBlackPage();			
     		finish();
         }
   }

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int mRequest, Object mResult) {
		
	}
	


	
}
