/*
 * Lets the signed-in user edit their profile. initView fills the form from the LoginReturn that
 * the caller put into the intent. Save sends the edited fields, with the stored user id, as one
 * GET request through LLAsyTask, which answers through the Qry callbacks. showResult handles the
 * UPDATEINFO reply. On "ok" it caches the new nickname and address in preferences and closes the
 * page. On any other code it only toasts the server message and leaves the form open.
 */
package com.evlenia.sqapp.qjgy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.LoginReturn;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 修改资料：MainActivity 取得用户信息后打开（extra "LoginReturn"），修改昵称、姓名、性别和住址
 */
public class CenterInfoActivity extends BaseActivity implements Qry, View.OnClickListener {
	private ImageView item1, item4;
	private TextView item3, info_phone, info_save;
	private EditText info_nickname, info_name, info_address;
	private RadioButton info_sex_male, info_sex_female;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_center_info);
		customizeToast = new CustomizeToast(this);
		settitle();
		// Every form value below is read from this object, so the caller must supply it under the
		// "LoginReturn" key.
		LoginReturn loginReturn = (LoginReturn) getIntent().getSerializableExtra("LoginReturn");
		info_phone = (TextView) findViewById(R.id.info_phone);
		info_phone.setText("手机号：" + loginReturn.getPhone());
		info_nickname = (EditText) findViewById(R.id.info_nickname);
		info_nickname.setText(loginReturn.getYhnc());
		info_name = (EditText) findViewById(R.id.info_name);
		info_name.setText(loginReturn.getYhmc());
		info_sex_male = (RadioButton) findViewById(R.id.info_sex_male);
		info_sex_female = (RadioButton) findViewById(R.id.info_sex_female);
		// Only the exact value "女" checks the female button; any other value, including null or
		// empty, falls back to male.
		if ("女".equals(loginReturn.getSex())) {
			info_sex_female.setChecked(true);
		} else {
			info_sex_male.setChecked(true);
		}
		info_address = (EditText) findViewById(R.id.info_address_input);
		info_address.setText(loginReturn.getAddress());
		info_save = (TextView) findViewById(R.id.info_save);
		info_save.setOnClickListener(this);
	}

	private void settitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item3.setText("修改资料");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.info_save:
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("yhlsh", preferencesUtil.getLogId());
				params.put("yhnc", info_nickname.getText().toString().trim());
				params.put("yhmc", info_name.getText().toString().trim());
				// Sex comes from the female button alone: "女" when it is checked, otherwise "男".
				// This matches the male default chosen in initView.
				params.put("sex", info_sex_female.isChecked() ? "女" : "男");
				params.put("address", info_address.getText().toString().trim());
				// The organisation code is appended to the URL while the fields travel in the
				// params map. UPDATEINFO is the code that showResult receives back as id.
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.UPDATEINFO,
						Static.urlStringUpdateInfo + "&orginCode=" + Static.ORGINCODE, params));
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
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CenterInfoActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.UPDATEINFO) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
				// Only the "ok" code closes the page; any other reply leaves the edits in place so
				// the user can save again.
				if ("ok".equals(commonality.getCode())) {
					// 昵称和住址随服务器保存的资料更新，首页侧栏显示新昵称
					preferencesUtil.setNike(commonality.getLoginReturns().get(0).getYhnc());
					preferencesUtil.setAddress(commonality.getLoginReturns().get(0).getAddress());
					// The first LoginReturn in the reply is taken as the saved profile. As on the
					// other back paths, one ScreenManager level is popped before finishing.
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
			}
		}
	}
}
