/*
 * Resets a forgotten password with two GET requests: one asks the server to send a verification
 * code to the phone, the other submits the phone, the code and the MD5 of the new password.
 * onClick validates the trimmed inputs and toasts the first rule that fails. Replies come back
 * through showResult, keyed by Static.AUTH or Static.FORGETPASSSUBMIT, and a successful reset
 * closes the screen. Two CountDownTimer subclasses hold the button and label updates for resend
 * countdowns.
 */
package com.evlenia.sqapp.qjgy;

import android.os.CountDownTimer;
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
 * 忘记密码
 */
public class ForgetPassActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	private LinearLayout back_image_left;
	private ImageView item1;
	private ImageView item4;
	private TextView item3;

	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private EditText editText_phone;
	private EditText editText_auth;
	private EditText editText_pwd;
	private EditText editText_pwd_two;
	private LinearLayout reg_auth_message;
	private TextView reg_auth_messagedjs;
	private MyCount authCountDown;
	private MyCountYy voiceCountDown;
	private Button button_auth;
	private TextView txt_submit;

	@Override
	public void initView() {
		setContentView(R.layout.activity_forget_pass);
		setTitle();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item3.setText("忘记密码");
		setContent();
	}

	private void setContent() {

		editText_phone = (EditText) findViewById(R.id.forget_user_phone);
		editText_auth = (EditText) findViewById(R.id.forget_auth_input);
		editText_pwd = (EditText) findViewById(R.id.forget_pswd_input);
		editText_pwd_two = (EditText) findViewById(R.id.forget_pswd_input_two);

		button_auth = (Button) findViewById(R.id.forget_btn_auth);
		button_auth.setOnClickListener(this);
		txt_submit = (TextView) findViewById(R.id.forgetpass_submit);
		txt_submit.setOnClickListener(this);
		reg_auth_messagedjs = (TextView) findViewById(R.id.reg_auth_messagedjs);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All four fields are read and trimmed on every click, whichever view was clicked, so the
		// length checks ignore surrounding spaces.
		String phone_input = editText_phone.getText().toString().trim();
		String auth_input = editText_auth.getText().toString().trim();
		String pwd_input = editText_pwd.getText().toString().trim();
		String pwd_two_input = editText_pwd_two.getText().toString().trim();
		switch (id) {
		case R.id.forget_btn_auth:
			// The phone needs at least 11 characters; no check on its characters is made here.
			if (!phone_input.equals("") && phone_input.length() >= 11) {
				Map<String, Object> paramsOne = new HashMap<String, Object>();
				paramsOne.put("phone", editText_phone.getText().toString()
						.trim());
				// The "2" is joined to the end of urlStringAuth ahead of the orginCode parameter,
				// and the reply arrives in showResult under Static.AUTH.
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry("GET", Static.AUTH,
								Static.urlStringAuth + "2&orginCode="
										+ Static.ORGINCODE, paramsOne));
			} else {
				customizeToast
						.SetToastShow(getResources().getString(
								R.string.phone_notnull));
			}
			break;
		case R.id.forgetpass_submit:
			// Rules run in this order: phone at least 11 characters, code at least 6, each
			// password at least 6, both passwords equal, then the Static.isNumber and
			// Static.isLetter checks. The first failure's toast is shown and nothing is sent.
			if (!phone_input.equals("") && phone_input.length() >= 11) {
				if (!auth_input.equals("") && auth_input.length() >= 6) {
					if (pwd_input != null && pwd_input.length() >= 6) {
						if (pwd_two_input != null
								&& pwd_two_input.length() >= 6) {

							if (!pwd_input.equals(pwd_two_input)) {
								customizeToast.SetToastShow(getResources()
										.getString(R.string.pass_inconformity));
							} else if (Static.isNumber(pwd_input)) {
								customizeToast.SetToastShow("密码必须为数字和字母组合！");
							} else if (Static.isLetter(pwd_input)) {
								customizeToast.SetToastShow("密码必须为数字和字母组合！");
							} else {
								Map<String, Object> paramsOne = new HashMap<String, Object>();
								paramsOne.put("phone", editText_phone.getText()
										.toString().trim());
								paramsOne.put("authcode", editText_auth
										.getText().toString().trim());
								// Hashes the second field, which equals the first by this point;
								// the map holds only the MD5, not the typed password.
								paramsOne.put("password", Static
										.MD5(editText_pwd_two.getText()
												.toString().trim()));
								new LLAsyTask(this, this, true, true)
										.execute(new HttpQry("GET",
												Static.FORGETPASSSUBMIT,
												Static.urlStringForgetpassSubmit
														+ "&orginCode="
														+ Static.ORGINCODE,
												paramsOne));
							}
						} else {
							customizeToast.SetToastShow(getResources()
									.getString(R.string.pass_notnull_min));
						}
					} else {
						customizeToast.SetToastShow(getResources().getString(
								R.string.pass_notnull_min));
					}
				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.auth_notnull));
				}
			} else {
				customizeToast
						.SetToastShow(getResources().getString(
								R.string.phone_notnull));
			}
			break;
		case R.id.item1:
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
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showSuggestMsg() {
		// Same progress display as elsewhere: the show call is posted to the base class's handler
		// rather than run in the caller.
		showProgress = ShowProgress
				.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(ForgetPassActivity.this);
			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		// A code of "error" gets a fixed failure toast; any other code is taken as sent.
		if (id == Static.AUTH) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow("发送失败!");
				} else {
					customizeToast.SetToastShow("验证码已发送,请注意查收!");
				}
			}
		}
		// Both outcomes toast the server's message, but only a code other than "error" leaves the
		// screen.
		if (id == Static.FORGETPASSSUBMIT) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());
				} else {
					customizeToast.SetToastShow(commonality.getMsg());
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
			}
		}
	}

	/**
	 * Resend countdown for button_auth. Each tick disables the button and shows the whole seconds
	 * left, e.g. 45,800 ms gives "重新获取45秒". Finishing restores the button's label, colour and
	 * enabled state.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button_auth.setEnabled(true);
			button_auth.setText(getResources().getString(
					R.string.get_auth));
			button_auth.setTextColor(getResources().getColor(
					R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			button_auth.setEnabled(false);
			button_auth.setText("重新获取"
					+ millisUntilFinished / 1000 + "秒");
			button_auth.setTextColor(getResources().getColor(
					R.color.gray_btn));
			// Integer division makes this match any tick from 30,000 to 30,999 ms left.
			if (millisUntilFinished / 1000 == 30) {
				reg_auth_message.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Countdown for the reg_auth_messagedjs label. Each tick shows the seconds left with a retry
	 * note in grey; finishing hides that label and shows reg_auth_message.
	 */
	class MyCountYy extends CountDownTimer {
		public MyCountYy(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			reg_auth_message.setEnabled(true);
			reg_auth_messagedjs.setVisibility(View.GONE);
			reg_auth_message.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			reg_auth_messagedjs.setEnabled(false);
			reg_auth_messagedjs.setText(millisUntilFinished / 1000 + "秒后重试");
			reg_auth_messagedjs.setTextColor(getResources().getColor(
					R.color.gray_btn));
		}
	}
}
