/*
 * Shows a web page in an embedded WebView and turns messages from that page into native screen
 * changes. initView reads the launch extras, then setTitle wires the header buttons and showHtml
 * sets up the WebView and loads the URL passed as "Payurl". Page scripts call clickOnAndroid
 * through the object registered as "android". That call is posted to the main thread through
 * mHandler, and the "@@"-separated message it carries decides which screen opens. The back button
 * walks back through the WebView history before it closes the activity, and the add buttons open
 * AddFangChanActivity with a URL built from static config and the login id.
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

public class WdFangChanActivity extends BaseActivity implements View.OnClickListener, Qry 
{
    private ProgressWebView webview;
    private ProgressBar mypro;
	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private String url="";
	private String name;
	private String payurl;

	private CustomizeToast customizeToast;
	private ImageView item1;
    private TextView item2;
    private TextView item3;
    private ImageView item4;
    private ImageView item5;
    private LinearLayout item4_ll;
    private String version;
    /**
     * Created when the activity is constructed, so it is bound to the main thread, and runnables
     * posted from the JavaScript bridge run where views can be touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the last raw message received from the page; it is written and read only inside the
     * runnable posted by clickOnAndroid.
     */
    public String result;
    private String dingdanid="";
    private String title;
    private String style="get";
    private Boolean isshowBoolean=false;
    private ArrayList<String> loadHistoryUrls =new ArrayList<String>();
	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		customizeToast = new CustomizeToast(this);
		webview=(ProgressWebView)findViewById(R.id.webview);
		mypro = (ProgressBar)findViewById(R.id.mypro);
		 Intent intent = getIntent();
	        if (intent.hasExtra("name")) {
	            name = intent.getStringExtra("name");
	        }
	        if(intent.hasExtra("Payurl")){
				payurl=intent.getStringExtra("Payurl");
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
	 * item5 is made visible and then hidden at the end, so in the end only item1, item3 and item4
	 * show. item4, item4_ll and item5 all lead to the same add branch in onClick.
	 */
	private void setTitle() {
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setBackgroundResource(R.drawable.fanhui);
        item1.setOnClickListener(this);
        
        item3=(TextView)findViewById(R.id.item3);
        item4 = (ImageView) findViewById(R.id.item4);
        item5= (ImageView) findViewById(R.id.item5);
       

        item1.setVisibility(View.VISIBLE);
        item3.setVisibility(View.VISIBLE);
        item4.setVisibility(View.VISIBLE);
        item5.setVisibility(View.VISIBLE);
        item4.setBackgroundResource(R.drawable.add);
        item4.setOnClickListener(this);
        item3.setText(name);
        item4_ll=(LinearLayout)findViewById(R.id.item4_ll);
        item4_ll.setOnClickListener(this);
        item5.setOnClickListener(this); 
        item5.setBackgroundResource(R.drawable.add); 
        
        item5.setVisibility(View.GONE);
      
    }
	
	public void showHtml(){
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		final WebSettings webSettings=webview.getSettings();
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setJavaScriptEnabled(true);
		// JavaScript is enabled on the line above, so page scripts can call
		// window.android.clickOnAndroid(msg) on the DemoJavaScriptInterface instance.
		webview.addJavascriptInterface(new DemoJavaScriptInterface(), "android"); 
		  //支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new ProgressChromeClient());
        webview.getSettings().setDomStorageEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Link handling keeps the default, which returns false so that navigation stays inside
		// this WebView. Page start, finish and error callbacks only log.
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.e("ljl", "errorCode:"+error+" SslErrorHandler:"+handler);
				// Cancelling stops the load on any certificate error, so such a page is not shown
				// and no error UI appears beyond the log line.
				handler.cancel();
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d("ljl", "----onPageStarted---"+url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("ljl", "----onPageFinished---"+url);
			}
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				Log.e("ljl", "errorCode:"+errorCode+" description:"+description+" failingUrl:"+failingUrl);
			}
			
		});

		Log.d("payurl", "----支付payurl---"+payurl);
		// Loads only the URL from the "Payurl" extra; later pages come from in-page navigation or
		// from another activity started by the bridge.
		webview.loadUrl(payurl);
	}

	@Override
	public void doQuery() {

		
	}

	@Override
	public void showResult(int id, Object object) {

		
	}

	@Override
	public void showSuggestMsg() {

		
	}

	@Override
	public void isSucceed(boolean isSucceed) {


	}

	/**
	 * item1 goes back through page history first. The three add controls share one branch that
	 * opens the add-property screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			goBack();
			break;
		case R.id.item4:
		case R.id.item5:
		case R.id.item4_ll:
			
			Intent intent_c1=new Intent(WdFangChanActivity.this, AddFangChanActivity.class);
			// The query parameters are appended directly, with no separator, so the configured
			// base URL must already end in "?" or "&" for "orginCode=...&yhlsh=<logId>" to parse.
			intent_c1.putExtra("Payurl", Static.getURL(Static.urladdHouseProperty)+"orginCode="+Static.ORGINCODE+"&yhlsh="+preferencesUtil.getLogId());
			intent_c1.putExtra("name", "房产添加");
			ScreenManager.getScreenManager().StartPage(WdFangChanActivity.this, intent_c1, true);
			break;
		default:
			break;
		}
		
	}
	
	
    /**
     * Example: progress 40 shows the bar, if it was hidden, and sets it to 40; progress 100 hides
     * it until the next load reports less than 100.
     */
    private class ProgressChromeClient extends WebChromeClient {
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
    
    /**
     * If the WebView has history, one page is popped. Only when there is none is the screen
     * manager told to go back and the activity finished.
     */
    private  void goBack(){
    	if(webview.canGoBack()){
   		   
   	    	webview.goBack();   //goBack()表示返回WebView的上一页面
   	    }else{
   	    	ScreenManager.getScreenManager().goBlackPage();
   			finish();
    	}
    	
    }
    
    
    final class DemoJavaScriptInterface {
        public DemoJavaScriptInterface() {
        }
        /**
         * This is not called on the UI thread. Post a runnable to invoke
         * loadUrl on the UI thread.
         */
        @SuppressWarnings("deprecation")
		@JavascriptInterface
        public void clickOnAndroid(final String msg) {
        	
            mHandler.post(new Runnable() {
                public void run() {
                	// The message is saved first because the parsing below reads the field, not
                	// the parameter.
                	result=msg;
                	// Asks the page to run getAllTextarea(); nothing waits for its outcome, and
                	// the parsing below uses only msg.
                	webview.loadUrl("javascript:getAllTextarea()");
                	System.out.println("页面获取信息,获取验收信息==   "+result);
            		
            		// All spaces are removed before splitting. "2@@15" gives ptype "2" and pid
            		// "15", and "1" alone gives pid "". Type 1 reopens this activity with pid as
            		// its URL, type 2 opens CircleDetailsActivity through the screen manager,
            		// types 3 and 4 start it from the application context, and any other type does
            		// nothing.
            		String[] results=result.replace(" ", "").split("@@");
            		String ptype=results[0];
            		String pid=results.length>1?results[1]:"";
            		Log.d("ljl", "====消息--"+ptype+"----pid--"+pid);
            		if(ptype.equals("1")){
            			Intent aIntent = new Intent();
				        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //注意，必须添加这个标记，否则启动会失败
				        aIntent.setClass(context.getApplicationContext(), WdFangChanActivity.class);
				        aIntent.putExtra("Payurl", pid);
				        context.getApplicationContext().startActivity(aIntent);
            		}else if(ptype.equals("2")){
            			
            			Intent intent_s=new Intent(WdFangChanActivity.this, CircleDetailsActivity.class);
        				intent_s.putExtra("tid", pid);
        				ScreenManager.getScreenManager().StartPage(WdFangChanActivity.this, intent_s, true);
            		}else if(ptype.equals("3")){
            			Intent aIntent = new Intent();
				        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //注意，必须添加这个标记，否则启动会失败
				        aIntent.setClass(context.getApplicationContext(), CircleDetailsActivity.class);
				        aIntent.putExtra("tid", pid);
				        context.getApplicationContext().startActivity(aIntent);
            		}else if(ptype.equals("4")){
            			Intent aIntent = new Intent();
				        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //注意，必须添加这个标记，否则启动会失败
				        aIntent.setClass(context.getApplicationContext(), CircleDetailsActivity.class);
				        aIntent.putExtra("tid", pid);
				        context.getApplicationContext().startActivity(aIntent);
            		}
                }
            });
        }
    }
}
