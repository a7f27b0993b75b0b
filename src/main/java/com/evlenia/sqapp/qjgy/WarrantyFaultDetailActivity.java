/*
 * Loads one repair record by the "faultId" extra and renders it in setContent, which also decides
 * whether the praise and evaluate actions appear. Every request sends faultId plus the stored user
 * id through userParams, and replies reach showResult by request code. A praise toggle and a
 * successful evaluation both end in a fresh detail request, so the screen shows the server's state
 * after each change. The evaluation page is opened through ScreenManager with this page kept, and
 * its answer returns through onActivityResult.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.WarrantyFaultDetail;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.util.StringUtil;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 报修详情：内容、进度、处理说明和评价，点赞与取消；自己的报修完成后可以评价。
 * 评价成功后重新加载，并把 isRefresh 交回列表。
 */
public class WarrantyFaultDetailActivity extends BaseActivity implements Qry, View.OnClickListener {
	/**
	 * 状态 0 已提交，1 已受理，2 已完成，3 已评价
	 */
	private static final String[] STATES = { "已提交", "已受理", "已完成", "已评价" };
	private ImageView item1, item4;
	private TextView item3;
	private Intent intentUp;
	private TextView fault_state, fault_content, fault_info, fault_deal, fault_evaluation, fault_praise,
			fault_evaluate;
	private RatingBar fault_star;
	/**
	 * Holds the latest GZBXXQ reply. It stays null until the first reply and is read by both click
	 * actions.
	 */
	private WarrantyFaultDetail detail;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_warrantyfaultdetail);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		// settitle reads intentUp, so it is assigned just before.
		settitle();
		fault_state = (TextView) findViewById(R.id.fault_state);
		fault_content = (TextView) findViewById(R.id.fault_content);
		fault_info = (TextView) findViewById(R.id.fault_info);
		fault_deal = (TextView) findViewById(R.id.fault_deal);
		fault_star = (RatingBar) findViewById(R.id.fault_star);
		fault_evaluation = (TextView) findViewById(R.id.fault_evaluation);
		fault_praise = (TextView) findViewById(R.id.fault_praise);
		fault_praise.setOnClickListener(this);
		fault_evaluate = (TextView) findViewById(R.id.fault_evaluate);
		fault_evaluate.setOnClickListener(this);
		doQuery();
	}

	private void settitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item3.setText(intentUp.getStringExtra("ftitle"));
		item4 = (ImageView) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
	}

	/**
	 * 故障详情，yhlsh 让服务器答出自己是否赞过
	 */
	@Override
	public void doQuery() {
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.GZBXXQ,
				Static.urlWarrantFaultDetail + "&orginCode=" + Static.ORGINCODE, userParams()));
	}

	private Map<String, Object> userParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("faultId", intentUp.getStringExtra("faultId"));
		params.put("yhlsh", preferencesUtil.getLogId());
		return params;
	}

	private void setContent() {
		// fstate is parsed and used as an index into STATES, so it must be a numeric string from
		// "0" to "3"; for example, "2" shows 已完成.
		fault_state.setText(STATES[Integer.parseInt(detail.getFstate())]);
		fault_content.setText(detail.getFcontent());
		fault_info.setText("报修时间：" + detail.getFcreatetime() + "\n时间地点：" + detail.getDisposetime()
				+ "\n报修地址：" + detail.getFaddress() + "\n联系人：" + detail.getFlinkman() + "  "
				+ detail.getFphone() + "\n浏览：" + detail.getIcount());
		fault_deal.setText("受理时间：" + detail.getFdeal() + "\n处理说明：" + detail.getDealDesc() + "\n完成时间："
				+ detail.getCompletetime());
		fault_star.setRating(StringUtil.handlingEmpty(detail.getStar()));
		fault_evaluation.setText(detail.getEvaluation());
		// For example, isPraise "1" with praise 3 reads "已赞 3"; any other isPraise reads "赞 3".
		fault_praise.setText(("1".equals(detail.getIsPraise()) ? "已赞 " : "赞 ") + detail.getPraise());
		fault_praise.setVisibility(View.VISIBLE);
		// 只有报修人能评价自己已完成的报修
		boolean canEvaluate = "2".equals(detail.getFstate())
				&& preferencesUtil.getLogId().equals(detail.getYhlsh());
		// getLogId is the receiver of equals, so a null yhlsh in the reply simply hides the
		// button.
		fault_evaluate.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.fault_praise:// 赞过的取消，没赞过的点赞
			// The current isPraise picks both the request code and the endpoint, so showResult can
			// match either reply.
			boolean praised = "1".equals(detail.getIsPraise());
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
					praised ? Static.urlfaultPraiseCode1 : Static.urlfaultPraiseCode,
					(praised ? Static.urlfaultPraise1 : Static.urlfaultPraise) + "&orginCode=" + Static.ORGINCODE,
					userParams()));
			break;
		case R.id.fault_evaluate:// 评价
			Intent it = new Intent(this, WarrantEvaluateActivity.class);
			// The evaluation page receives fid, type name and address. StartPage with true keeps
			// this page on the stack to receive the result.
			it.putExtra("number", detail.getFid());
			it.putExtra("type", detail.getFtname());
			it.putExtra("faddress", detail.getFaddress());
			ScreenManager.getScreenManager().StartPage(this, it, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(WarrantyFaultDetailActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null) {
			return;
		}
		// Any non-"ok" reply only shows the server message and keeps the current screen.
		if (!"ok".equals(commonality.getCode())) {
			customizeToast.SetToastShow(commonality.getMsg());
		} else if (id == Static.GZBXXQ) {
			// Only the first detail in the reply is used.
			detail = commonality.getWarrantyFaultDetail().get(0);
			setContent();
		} else if (id == Static.urlfaultPraiseCode || id == Static.urlfaultPraiseCode1) {
			customizeToast.SetToastShow(commonality.getMsg());
			// After a toggle the detail is fetched again rather than edited locally, so the count
			// and label come from the server.
			doQuery();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 评价成功：重新加载，返回时让列表也刷新
		if (resultCode == RESULT_OK && intent.getBooleanExtra("isRefresh", false)) {
			doQuery();
			// Passing the evaluation page's intent on keeps its isRefresh true for this page's own
			// caller.
			setResult(RESULT_OK, intent);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
