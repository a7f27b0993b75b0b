/*
 * Shows a repair order's number, type and address, taken from intent extras, and lets the user
 * rate it with stars and text. The evaluation is then sent asynchronously. The rating listener
 * stores an integer star count that the submit click reads. When the server replies "ok", the
 * screen returns RESULT_OK with isRefresh set to true and finishes, so the caller can reload. Both
 * title-bar back controls pop the screen stack and finish.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
 * 报修评价的界面
 * 
 * */
public class WarrantEvaluateActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private TextView e_txt_number, e_txt_type, e_txt_address, e_txt_submit;
	private LinearLayout back_image_left;
	private CustomizeToast customizeToast;
	private Intent intentUp;
	private EditText e_edit_content;
	private RatingBar e_ratingbar;
	/**
	 * This is the star count from the last rating change, truncated to an integer, so 3.5 becomes
	 * 3. It stays 0 if the user never touches the bar.
	 */
	private int ratingBarSize;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_warrantevaluate);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
	}

	/**
	 * 初始化title
	 */
	private void setTitle() {
		back_image_left = (LinearLayout) findViewById(R.id.back_image_leftforfault);
		back_image_left.setOnClickListener(this);
		ImageView ImageBack = (ImageView) findViewById(R.id.item_for_warranty);
		ImageBack.setBackgroundResource(R.drawable.fanhui);
		ImageBack.setVisibility(View.VISIBLE);

		ImageBack.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.itemText);
		textView.setText("发表评价");
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * 界面初始化
	 */
	private void initContent() {
		e_txt_number = (TextView) findViewById(R.id.e_txt_number);
		// The "number" extra is shown here and is also sent as faultId when the evaluation is
		// submitted.
		e_txt_number.setText(intentUp.getStringExtra("number"));
		e_txt_type = (TextView) findViewById(R.id.e_txt_type);
		e_txt_type.setText(intentUp.getStringExtra("type"));
		e_txt_address = (TextView) findViewById(R.id.e_txt_address);
		e_txt_address.setText(intentUp.getStringExtra("faddress"));
		e_txt_submit = (TextView) findViewById(R.id.e_txt_submit);
		e_txt_submit.setOnClickListener(this);
		e_edit_content = (EditText) findViewById(R.id.e_edit_content);
		e_ratingbar = (RatingBar) findViewById(R.id.e_ratingbar);
		e_ratingbar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Only changes coming from e_ratingbar update the stored count.
						switch (ratingBar.getId()) {
						case R.id.e_ratingbar:
							ratingBarSize = (int) e_ratingbar.getRating();
							break;

						default:
							break;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.e_txt_submit:// 评价提交
			// The trimmed text and the stored star count are sent as they are, with no check that
			// either is filled in.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("faultId", intentUp.getStringExtra("number"));
			params.put("evaluation", e_edit_content.getText().toString().trim());
			params.put("starNum", ratingBarSize);
			// The request id EVALUATE is what showResult matches on.
			HttpQry httpget = new HttpQry("GET",Static.EVALUATE,Static.urlWarrantEvaluate + "&orginCode="+Static.ORGINCODE,params);
			new LLAsyTask(this, this,true, true).execute(httpget);
			break;
		case R.id.back_image_leftforfault:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item_for_warranty:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown by a runnable posted to the inherited handler.
		showProgress = ShowProgress.getInstance(WarrantEvaluateActivity.this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(WarrantEvaluateActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object object) {
		// Replies with other ids, and null replies, are ignored.
		if (id == Static.EVALUATE) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("ok")) {
					customizeToast.SetToastShow("评价成功！");
					ScreenManager.getScreenManager().goBlackPage();
					Intent intent=new Intent();
					intent.putExtra("isRefresh", true);
					// The result is set before finish so that it reaches the caller, with
					// isRefresh = true.
					this.setResult(RESULT_OK,intent);
					finish();
				} else {
					// On any other code, the server message is toasted and the screen stays open
					// so the user can submit again.
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
	}
}
