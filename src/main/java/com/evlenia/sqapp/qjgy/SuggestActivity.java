/*
 * Builds a repair request form whose choices come from the server. initView starts two requests,
 * and each reply adds one radio button per option, tagged with the option's code. The
 * time-and-place reply is split into two groups by its kind name. Submit checks that every group
 * has a choice and the text fields are filled. It then sends the chosen codes, the texts and the
 * user id as one MALFUNCTION request, and an "ok" reply closes the page with a refresh result.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.WarrantyFaultTimeLocation;
import ll.formwork.mvc.model.WarrantyFaultTypeList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 我要报修：选故障类型、上门时间和地点，填写描述、联系人和电话后提交。
 * 提交成功后返回 RESULT_OK 和 isRefresh，报修列表重新加载。
 */
public class SuggestActivity extends BaseActivity implements Qry, View.OnClickListener {
	private ImageView item1, item4;
	private TextView item3;
	/**
	 * 故障类型、时间、地点三组选项，每个选项的 tag 是它的代码
	 */
	private RadioGroup type_group, time_group, place_group;
	private EditText fault_content, fault_linkman, fault_phone;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_suggest);
		customizeToast = new CustomizeToast(this);
		settitle();
		type_group = (RadioGroup) findViewById(R.id.type_group);
		time_group = (RadioGroup) findViewById(R.id.time_group);
		place_group = (RadioGroup) findViewById(R.id.place_group);
		fault_content = (EditText) findViewById(R.id.fault_content);
		fault_linkman = (EditText) findViewById(R.id.fault_linkman);
		// The contact name is prefilled with the stored nickname; the phone field starts empty.
		fault_linkman.setText(preferencesUtil.getNike());
		fault_phone = (EditText) findViewById(R.id.fault_phone);
		findViewById(R.id.fault_submit).setOnClickListener(this);
		doQuery();
	}

	private void settitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item3.setText("我要报修");
		item4 = (ImageView) findViewById(R.id.item4);
		item4.setVisibility(View.GONE);
	}

	/**
	 * 故障类型和时间地点的选项
	 */
	@Override
	public void doQuery() {
		// The two option requests run independently and pass no params, only the organisation code
		// in the URL.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.GZBXLXLB,
				Static.urlFaultType + "&orginCode=" + Static.ORGINCODE, null));
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.GZBXSJ,
				Static.urlFaultTime + "&orginCode=" + Static.ORGINCODE, null));
	}

	/**
	 * The tag holds the option's code, which checked() later returns instead of the visible name.
	 */
	private void addChoice(RadioGroup group, String code, String name) {
		RadioButton button = new RadioButton(this);
		button.setText(name);
		button.setTag(code);
		group.addView(button);
	}

	/**
	 * 组里选中项的代码，没选为 null
	 */
	private String checked(RadioGroup group) {
		// getCheckedRadioButtonId is -1 when nothing is selected, so findViewById finds no view
		// and null is returned.
		View button = group.findViewById(group.getCheckedRadioButtonId());
		return button == null ? null : (String) button.getTag();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.fault_submit:// 提交报修
			String content = fault_content.getText().toString().trim();
			String linkman = fault_linkman.getText().toString().trim();
			String phone = fault_phone.getText().toString().trim();
			// Checks run in order and only the first failure is toasted: choices first, then
			// description, then contact name and phone.
			if (checked(type_group) == null || checked(time_group) == null || checked(place_group) == null) {
				customizeToast.SetToastShow("请选择故障类型、时间和地点");
			} else if (content.equals("")) {
				customizeToast.SetToastShow("请填写故障描述");
			} else if (linkman.equals("") || phone.equals("")) {
				customizeToast.SetToastShow("请填写联系人和电话");
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				// Each group sends its selected button's tag; for example, a button added with
				// code c and name n sends c.
				params.put("ftid", checked(type_group));
				params.put("ftime", checked(time_group));
				params.put("fplace", checked(place_group));
				params.put("fcontent", content);
				params.put("flinkman", linkman);
				params.put("fphone", phone);
				params.put("yhlsh", preferencesUtil.getLogId());
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.MALFUNCTION,
						Static.urlMalfunction + "&orginCode=" + Static.ORGINCODE, params));
			}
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
				showProgress.showProgress(SuggestActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A null reply, which the Qry contract describes as a parse failure, is ignored.
		if (commonality == null) {
			return;
		}
		// A non-"ok" reply to any of the three requests only shows the message. A failed option
		// load leaves that group empty, and submit then keeps asking for a choice.
		if (!"ok".equals(commonality.getCode())) {
			customizeToast.SetToastShow(commonality.getMsg());
		} else if (id == Static.GZBXLXLB) {
			List<WarrantyFaultTypeList> types = commonality.getWarrantyFaultTypeList();
			// Options appear in the order the server lists them.
			for (int i = 0; i < types.size(); i++) {
				addChoice(type_group, types.get(i).getFtid(), types.get(i).getFtname());
			}
		} else if (id == Static.GZBXSJ) {// kind_name 分开时间和地点
			List<WarrantyFaultTimeLocation> choices = commonality.getwWarrantyFaultTimeLocation();
			for (int i = 0; i < choices.size(); i++) {
				// Only an exact "时间" kind goes to the time group; every other kind, including
				// null, goes to the place group.
				addChoice("时间".equals(choices.get(i).getKind_name()) ? time_group : place_group,
						choices.get(i).getType_code(), choices.get(i).getType_name());
			}
		} else if (id == Static.MALFUNCTION) {
			customizeToast.SetToastShow(commonality.getMsg());
			ScreenManager.getScreenManager().goBlackPage();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			// setResult must come before finish for the caller to receive it.
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
