/*
 * Posts a new topic. The title comes from the "name" extra. Submit sends the trimmed text, the
 * circle id "cid" and the stored user id as one THEME request. LLAsyTask drives the Qry callbacks:
 * first a progress dialog, then showResult. A reply coded "ok" closes the page, setting a refresh
 * result only when the caller passed type 1. Any other reply shows the server message and keeps
 * the text in place.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 发布话题：在圈子 cid 中发布。以 type 1 打开时返回 isRefresh，上级列表重新加载。
 */
public class PostedActivity extends BaseActivity implements Qry, View.OnClickListener {
	private ImageView item1, item4;
	private TextView item3;
	private EditText posted_content;
	private Intent intentUp;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_posted);
		// Must be assigned before settitle, which reads the title from it.
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		settitle();
		posted_content = (EditText) findViewById(R.id.posted_content);
		findViewById(R.id.posted_submit).setOnClickListener(this);
	}

	private void settitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
		item3.setText(intentUp.getStringExtra("name"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.posted_submit:
			// Whitespace-only text counts as empty and sends nothing.
			if (posted_content.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow("请输入话题内容！");
			} else {
				doQuery();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", preferencesUtil.getLogId());
		params.put("tcircle", intentUp.getStringExtra("cid"));
		// The text is trimmed again here, so what is sent matches what was checked.
		params.put("iDetails", posted_content.getText().toString().trim());
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.THEME,
				Static.urlStringTheme + "&orginCode=" + Static.ORGINCODE, params));
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// Null replies and other request codes are ignored.
		if (id == Static.THEME && commonality != null) {
			customizeToast.SetToastShow(commonality.getMsg());
			if ("ok".equals(commonality.getCode())) {
				// getIntExtra defaults to 0, so a caller that omits type gets no result and its
				// list is not told to refresh.
				if (intentUp.getIntExtra("type", 0) == 1) {
					Intent intent = new Intent();
					intent.putExtra("isRefresh", true);
					setResult(RESULT_OK, intent);
				}
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		}
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(PostedActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Shown on every failure callback regardless of the argument.
		customizeToast.SetToastShow("网络连接失败，请稍后再试！");
	}
}
