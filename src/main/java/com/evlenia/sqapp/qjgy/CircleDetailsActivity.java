/*
 * Shows one topic with its comments, and sends praise, report, delete and comment actions for it.
 * Every request goes through query, which appends the organisation code and runs an LLAsyTask with
 * the topic id and the stored user id. Replies come back to showResult keyed by the request code.
 * Details and comments are two separate requests, so they may arrive in either order, and each one
 * refreshes only its own part of the screen. Subclasses hook in by overriding settitle and
 * showDetails and by reading the protected details field.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CircleDetails;
import ll.formwork.mvc.model.CommentItem;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.ShowProgress;

/**
 * 话题详情：话题、赞数与评论列表；可评论、赞与取消赞、举报，"delete" 为 "2"（我的话题）时可删除。
 * 只凭 tid 也能打开（网页中的链接）。评论或删除后返回 isRefresh，上级列表重新加载。
 */
public class CircleDetailsActivity extends BaseActivity implements Qry, View.OnClickListener {
	private ImageView item1, item4, img_p;
	private TextView item3, text_name, text_date, text_praise, text_number;
	private FaceTextView text_content;
	private EditText comment_input;
	private ListView comment_list;
	private String tid;
	/**
	 * Holds the latest CIRCLEDETAILS reply. It stays null until that reply arrives and is replaced
	 * after each praise toggle reload.
	 */
	protected CircleDetails details;
	/**
	 * Replaced wholesale by each COMMENT reply. The adapter reads this field directly, so
	 * reassigning it and then notifying is enough.
	 */
	private List<CommentItem> comments = new ArrayList<CommentItem>();
	private CommentAdapter adapter = new CommentAdapter();
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circledetails);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.profile_s).showImageForEmptyUri(R.drawable.profile_s)
				.showImageOnFail(R.drawable.profile_s).build();
		// Every request sends this id through params().
		tid = getIntent().getStringExtra("tid");
		customizeToast = new CustomizeToast(this);
		settitle("话题详情");
		img_p = (ImageView) findViewById(R.id.img_p);
		text_name = (TextView) findViewById(R.id.text_name);
		text_date = (TextView) findViewById(R.id.text_date);
		text_content = (FaceTextView) findViewById(R.id.text_content);
		text_praise = (TextView) findViewById(R.id.text_praise);
		text_number = (TextView) findViewById(R.id.text_number);
		comment_input = (EditText) findViewById(R.id.comment_input);
		comment_list = (ListView) findViewById(R.id.comment_list);
		comment_list.setAdapter(adapter);
		findViewById(R.id.comment_submit).setOnClickListener(this);
		findViewById(R.id.text_report).setOnClickListener(this);
		View text_delete = findViewById(R.id.text_delete);
		text_delete.setOnClickListener(this);
		text_delete.setVisibility("2".equals(getIntent().getStringExtra("delete")) ? View.VISIBLE : View.GONE);
		doQuery();
	}

	protected void settitle(String title) {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
		item3.setText(title);
	}

	/** 话题与评论 */
	@Override
	public void doQuery() {
		query(Static.CIRCLEDETAILS, Static.urlStringCircleDetails, params());
		query(Static.COMMENT, Static.urlStringComment, params());
	}

	/** 话题 tid 与当前用户 */
	private Map<String, Object> params() {
		// A new map is built on each call, so a caller such as comment submit can add keys without
		// touching other requests.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", tid);
		params.put("yhlsh", preferencesUtil.getLogId());
		return params;
	}

	private void query(int code, String url, Map<String, Object> params) {
		// The code passed here is what showResult later receives as id, which is how replies are
		// told apart.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", code, url + "&orginCode=" + Static.ORGINCODE, params));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// text_praise only gets its listener in showDetails, so the toggle acts on the last loaded
		// details. isPraise "1" means already praised, so the cancel endpoint is called.
		case R.id.text_praise:
			if ("1".equals(details.getIsPraise())) {
				query(Static.CLICKCANCELZAN, Static.urlStringCancelZan, params());
			} else {
				query(Static.CLICKZAN, Static.urlStringClickZan, params());
			}
			break;
		case R.id.text_report:
			query(Static.JUBAO, Static.urlStringJubao, params());
			break;
		case R.id.text_delete:
			query(Static.DELETETHEME, Static.urlStringDeleteTheme, params());
			break;
		case R.id.comment_submit:
			String content = comment_input.getText().toString().trim();
			// Empty or whitespace-only input is rejected locally and no request is sent.
			if (content.equals("")) {
				customizeToast.SetToastShow("请输入评论内容！");
			} else {
				Map<String, Object> params = params();
				params.put("rcontent", content);
				query(Static.COMMENTSUBMIT, Static.urlStringCommentSubmit, params);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null) {
			return;
		}
		// A non-"ok" reply to any request only shows the server message and changes nothing else.
		if (!"ok".equals(commonality.getCode())) {
			customizeToast.SetToastShow(commonality.getMsg());
		} else if (id == Static.CIRCLEDETAILS) {
			// Only the first item of the details list is used.
			details = commonality.getCircleDetails().get(0);
			showDetails();
		} else if (id == Static.COMMENT) {
			comments = commonality.getCommentItems();
			adapter.notifyDataSetChanged();
		} else if (id == Static.CLICKZAN || id == Static.CLICKCANCELZAN) {
			customizeToast.SetToastShow(commonality.getMsg());
			// After a praise or a cancel, only the topic is reloaded. The count and label update
			// while the comment list is left untouched.
			query(Static.CIRCLEDETAILS, Static.urlStringCircleDetails, params());
		} else if (id == Static.JUBAO) {
			customizeToast.SetToastShow(commonality.getMsg());
		} else if (id == Static.COMMENTSUBMIT || id == Static.DELETETHEME) {
			customizeToast.SetToastShow(commonality.getMsg());
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			// The refresh result is set before either branch, so the caller reloads its list
			// whether the topic was deleted or commented on.
			setResult(RESULT_OK, intent);
			if (id == Static.DELETETHEME) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else {
				// After a comment the input is cleared and both topic and comments are reloaded,
				// which updates the comment count as well as the list.
				comment_input.setText("");
				doQuery();
			}
		}
	}

	/** 显示话题；拼车详情另外显示拼车信息 */
	protected void showDetails() {
		mImagerLoader.displayImage(Static.getImgUrl(details.getTpic()), img_p, options);
		text_name.setText(details.getYhnc());
		text_date.setText(details.getTcreatetime());
		text_content.setFaceText(details.getiDetails());
		// For example, isPraise "1" with 5 praises shows "取消赞(5)"; any other isPraise with 5 shows
		// "赞(5)".
		text_praise.setText(("1".equals(details.getIsPraise()) ? "取消赞(" : "赞(") + details.getPraise() + ")");
		text_praise.setOnClickListener(this);
		text_number.setText("评论(" + details.getiCount() + ")");
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(CircleDetailsActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Every failure callback shows the same network message, whatever the argument.
		customizeToast.SetToastShow("网络连接失败，请稍后再试！");
	}

	/** 评论：楼层、昵称、时间与内容 */
	class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A given convertView is reused; otherwise the platform two-line layout is
				// inflated, one row per comment.
				convertView = LayoutInflater.from(CircleDetailsActivity.this).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			CommentItem item = comments.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getRfloor() + "楼 " + item.getRname() + "  " + item.getRcreatetime());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getRcontent());
			return convertView;
		}
	}
}
