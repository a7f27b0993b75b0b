/*
 * Collects feedback text typed by the user and sends it, with the stored login id as contact, to
 * the save-suggestion endpoint through an asynchronous request. The reply comes back through the
 * Qry callbacks, and the server's message is shown as a toast. Both back controls in the title bar
 * pop the screen stack and finish the activity.
 */
package com.evlenia.sqapp.qjgy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 意见反馈界面
 */
public class SuggestionsActivity extends BaseActivity implements
		View.OnClickListener, Qry {
	private LinearLayout back_image_left;
	private EditText advice_user_phone;
	private String usContent;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestions);
		setTitle();
		initView();
	}

	@Override
	public void initView() {
		advice_user_phone = (EditText) findViewById(R.id.advice_user_phone);
		customizeToast=new CustomizeToast(this);
	}

	/**
	 * 初始化Title
	 */
	private void setTitle() {
		back_image_left = (LinearLayout) findViewById(R.id.back_image_leftforfault);
		back_image_left.setOnClickListener(this);
		ImageView ImageBack = (ImageView) findViewById(R.id.item_for_warranty);
		ImageBack.setBackgroundResource(R.drawable.fanhui);
		ImageBack.setOnClickListener(this);
		ImageBack.setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.itemText);
		textView.setText("意见反馈");
		textView.setVisibility(View.VISIBLE);
		
		
		Button button = (Button) findViewById(R.id.baoxiuBt);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		button.setText("发送");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_leftforfault:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_for_warranty:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.baoxiuBt:
			// The text is trimmed first, so input made only of spaces becomes "" and gets the
			// prompt toast instead of being sent.
			usContent = advice_user_phone.getText().toString().trim();
			if (usContent.equals("")) {
				customizeToast.SetToastShow("请输入消息");
			} else {
				Map<String, Object> paramsInfo = new HashMap<String, Object>();
				paramsInfo.put("usContent", usContent);
				// The contact value is the login id kept in preferences, not anything read from
				// the screen.
				paramsInfo.put("contact", preferencesUtil.getLogId());
				// The request id urlsaveusersuggestCode is the value showResult matches on. The
				// URL is the suggestion base followed by "orginCode=" and Static.ORGINCODE.
				HttpQry httpget = new HttpQry("GET",Static.urlsaveusersuggestCode,Static.urlsaveusersuggest + "orginCode="+Static.ORGINCODE,paramsInfo);
				new LLAsyTask(this, this,true, true).execute(httpget);
			}
			break;
		default:
			break;
		}
	}

	public void image(String content) {
	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// No progress dialog is created once the activity is finishing, so nothing is attached to
		// a closing window.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(SuggestionsActivity.this,getResources().getString(R.string.loading));
			// The dialog is shown by a runnable posted to the inherited handler, not shown
			// directly from this callback.
			handler.post(new Runnable() {
				public void run() {
					showProgress.showProgress(SuggestionsActivity.this);
				}
			});
		}

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	@Override
	public void showResult(int id, Object object) {
		
		// Replies with any other id are ignored. The server message is toasted whether the code is
		// "ok" or not, and the screen stays open in both cases.
		if (id == Static.urlsaveusersuggestCode) {
			Commonality commonality = (Commonality) object;
			if (commonality.getCode().equals("ok")) {
				customizeToast.SetToastShow(commonality.getMsg());
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}
	
	

}
