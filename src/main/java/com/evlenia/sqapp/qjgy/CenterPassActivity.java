/*
 * Shows a password-change form and submits it when the title bar's right-hand text is tapped. The
 * old, new and confirmation passwords are checked in a fixed order, and the first problem found is
 * shown as a toast. When every check passes and the stored login flag is set, the old and
 * confirmed passwords are MD5-hashed and sent with the login id in a GET request tagged
 * Static.ALTERPASS. The async task calls showSuggestMsg to show a progress dialog, then showResult
 * with the parsed Commonality; an "ok" code closes the screen, and the server message is shown in
 * either case.
 */
package com.evlenia.sqapp.qjgy;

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

public class CenterPassActivity extends BaseActivity implements Qry,View.OnClickListener { 

	private LinearLayout back_image_left, menu_image_right;

	private EditText oldPass;

	private EditText newPass;

	private EditText affirmPass;

	private Button alter;

	private String oldPassContent;

	private String newPassContent;

	private String affirmPassContent;

	private ShowProgress showProgress;

	private CustomizeToast customizeToast;

    private ImageView item1;
    private TextView item3;
    private TextView item4;

	@Override
	public void initView() {
		// The layout must be set before setTitle and setContent look up their views, or
		// findViewById returns null for them.
		setContentView(R.layout.activity_center_pass);
		setTitle();
		setContent();
	}

	private void setContent(){
		 oldPass = (EditText) findViewById(R.id.old_pass);
	     newPass = (EditText) findViewById(R.id.new_pass);
	     affirmPass = (EditText) findViewById(R.id.affirm_pass);
	     customizeToast = new CustomizeToast(this);
	}
	
	private void setTitle(){

        // item1 is the back arrow and item4 is the submit text; both are routed to onClick by
        // their ids.
        item1 = (ImageView)findViewById(R.id.item1);
        item1.setBackgroundResource(R.drawable.fanhui);
        item1.setOnClickListener(this);
        item3 = (TextView)findViewById(R.id.item3);
        item4 = (TextView)findViewById(R.id.item4);
        item1.setVisibility(View.VISIBLE);
        item3.setVisibility(View.VISIBLE);
        item4.setVisibility(View.VISIBLE);
        item4.setOnClickListener(this);
        item3.setText("修改密码");
	}
	
	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {
		// Showing the dialog is posted to the handler, so it runs from that handler's queue rather
		// than inline in this callback.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CenterPassActivity.this);
			}
		});
	}

	@Override
	public void showResult(int reqeustCode, Object responseObj) {
		// Only responses tagged ALTERPASS are handled, and a null response is ignored without any
		// message.
		if (reqeustCode == Static.ALTERPASS) {
			Commonality commonality = (Commonality) responseObj;
			if(commonality!=null){
				if(commonality.getCode().equals("ok")){
					// On success ScreenManager.goBlackPage is called and the activity finishes.
					// The login flag is then set both in Static and in the stored preferences
					// before the server's message is toasted.
					ScreenManager.getScreenManager().goBlackPage();
					this.finish();
					Static.isLog = true;
					preferencesUtil.setIsLog(true);
					customizeToast.SetToastShow(commonality.getMsg());
				}else{
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			CenterPassActivity.this.finish();
			break;
		case R.id.item4:
			// Checks stop at the first failure, in this order: empty old password, new password
			// under 6 characters, confirmation under 6 characters, mismatch, new equal to old,
			// then Static.isNumber or Static.isLetter true for the new password. For example, old
			// "abc123" and new "abc12" stop at the length check with pass_new.
			oldPassContent = oldPass.getText().toString().trim();
			newPassContent = newPass.getText().toString().trim();
			affirmPassContent = affirmPass.getText().toString().trim();
			if (oldPassContent.equals("")) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.pass_old));
			} else if (newPassContent.equals("")
					|| newPassContent.length() < 6) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.pass_new));
				
			} else if (affirmPassContent == null
					|| affirmPassContent.length() < 6) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.pass_affirm));
			} else if (!newPassContent.equals(affirmPassContent)) {
				customizeToast.SetToastShow(getResources().getString(
						R.string.pass_inconformity));
			}else if(oldPassContent.equals(newPassContent)){
				customizeToast.SetToastShow("原始密码和新密码一样!");
			}else if(Static.isNumber(newPassContent)){
				customizeToast.SetToastShow("密码必须为数字和字母组合！");
			}else if(Static.isLetter(newPassContent)){
				customizeToast.SetToastShow("密码必须为数字和字母组合！");
			} else {
				// If the stored login flag is false, nothing is sent and no message appears.
				if(preferencesUtil.getIsLog()){
				Map<String, Object> parmas = new HashMap<String, Object>();
				parmas.put("ymm", Static.MD5(oldPassContent));
				parmas.put("yhlsh", preferencesUtil.getLogId());
				// The mismatch check guarantees affirmPassContent equals newPassContent here, so
				// this is the hash of the new password.
				parmas.put("yhmm", Static.MD5(affirmPassContent));
				// Request code ALTERPASS routes the response back to showResult; orginCode goes in
				// the URL while the hashed values travel in the parameter map.
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
						Static.ALTERPASS, Static.urlStringAlterpass + "&orginCode=" + Static.ORGINCODE, parmas));
				}
			}
			break;

		default:
			break;
		}
	}

}
