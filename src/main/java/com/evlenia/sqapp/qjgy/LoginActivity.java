/*
 * Provides the login screen. It checks the phone and password lengths locally, then sends a GET
 * request with the password passed through Static.MD5. On an "ok" response, showResult copies the
 * fields of the first login record into preferencesUtil and sets the static login flags. It then
 * initialises JPush and binds the stored log id as the alias before going back. The other buttons
 * open registration, the forgotten-password screen, or go back.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

public class LoginActivity extends BaseActivity implements Qry, View.OnClickListener {
    private ImageView item1, item4;
    private TextView item3;
    private EditText editText_name, editText_psw;
    private TextView user_login;
    private CustomizeToast customizeToast;
    private TextView forget_pass_img, registered_bt;
    private String phone, password;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        registered_bt = (TextView) findViewById(R.id.registered_bt);
        registered_bt.setOnClickListener(this);
        customizeToast = new CustomizeToast(this);
        editText_name = (EditText) findViewById(R.id.username_input);
        editText_psw = (EditText) findViewById(R.id.pswd_input);
        // The name field is prefilled with the stored user id, which a successful login sets to
        // the phone that was typed.
        editText_name.setText(preferencesUtil.getUserId());
        user_login = (TextView) findViewById(R.id.user_login);
        user_login.setOnClickListener(this);
        forget_pass_img = (TextView) findViewById(R.id.forget_pass_img);
        forget_pass_img.setOnClickListener(this);
        settitle();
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
        item3.setText(getResources().getString(R.string.login));

    }

    @Override
    public void doQuery() {

    }

    @Override
    public void showSuggestMsg() {

    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showResult(int id, Object object) {
        // Only responses tagged with Static.LOGINID are handled, and a null result does nothing.
        if (id == Static.LOGINID) {
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if ("ok".equals(commonality.getCode())) {
                    customizeToast.SetToastShow(getResources().getString(R.string.login_succeed));
                    // phone and password are the fields userLogin saved before sending, so they
                    // match this request. Every get(0) below needs the response to hold at least
                    // one login record.
                    preferencesUtil.setUserId(phone);
                    preferencesUtil.setLogId(commonality.getLoginReturns().get(0).getYhlsh());
                    preferencesUtil.setNike(commonality.getLoginReturns().get(0).getYhnc());
                    preferencesUtil.setUserImg(Static.getImgUrl(commonality.getLoginReturns().get(0).getHead()));
                    preferencesUtil.setPhone(commonality.getLoginReturns().get(0).getPhone());
                    preferencesUtil.setAddress(commonality.getLoginReturns().get(0).getAddress());
                    preferencesUtil.setWphone(commonality.getLoginReturns().get(0).getPnum());
                    preferencesUtil.setTime(commonality.getLoginReturns().get(0).getLastlogintime());
                    // The stored password is the Static.MD5 result, the same value sent in the
                    // request, not the typed text.
                    preferencesUtil.setPasswordId(Static.MD5(password));
                    preferencesUtil.setISHXUSER(commonality.getLoginReturns().get(0).getIshxuser());
                    // 注册极光
                    Static.userID = phone;
                    // The login flag is saved in preferences and also in the static field, and the
                    // alias check below reads the static field.
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                    JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
                    JPushInterface.init(LoginActivity.this);     		// 初始化 JPush
                    if (Static.isLog) {
                        //如果已经登陆
                        JPushInterface.setAliasAndTags(getApplicationContext(), preferencesUtil.getLogId(), null, null);
                    } else {
                        //登陆之前为绑定别名
                        Set<String> set = new HashSet<String>();
                        set.add(Static.ORGINCODE);
                        JPushInterface.setAliasAndTags(getApplicationContext(), null, set, null);
                    }

                    ScreenManager.getScreenManager().goBlackPage();
                    finish();
                } else {
                    // Failure shows the server's own message, and the screen stays open so the
                    // user can try again.
                    customizeToast.SetToastShow(commonality.getMsg());
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_login:
                userLogin();
                break;
            case R.id.registered_bt:
                intent = new Intent(this, RegisterActivity.class);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            case R.id.forget_pass_img:
                // 忘记密码
                intent = new Intent(this, ForgetPassActivity.class);
                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            default:
                break;
        }
    }

    private void userLogin() {
        phone = editText_name.getText().toString().trim();
        password = editText_psw.getText().toString().trim();
        // Input is accepted only when the trimmed phone is exactly 11 characters and the password
        // is 6 to 17 characters. For example, "abc123" (6) passes, while "abc12" (5) or an
        // 18-character password shows login_toast.
        if (phone == null || phone.length() != 11 || password.length() <= 5
                || password.length() >= 18) {
            customizeToast.SetToastShow(getResources().getString(R.string.login_toast));
        } else {
            Map<String, Object> parmas = new HashMap<String, Object>();
            parmas.put("phone", phone);
            parmas.put("password", Static.MD5(password));
            // userId and channelId are always sent as "jpush", and the phone and hashed password
            // travel in the parameter map.
            new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.LOGINID, Static.urlStringLog + "userId=" + "jpush" + "&channelId=" + "jpush" + "&orginCode=" + Static.ORGINCODE, parmas));
        }
    }
}
