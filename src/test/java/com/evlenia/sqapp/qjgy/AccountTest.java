/*
 * Drives the account screens end to end under Robolectric against a local test server reached
 * through ServerTest. It covers login, registration with an SMS code and an address pick, password
 * reset and change, logout, suggestions, and the pages that need login. Each test clicks real
 * views, then checks the toast, the saved user preferences, the push alias, or the HTML the server
 * returns. Helpers read the server's log to count requests or take the latest SMS code, so request
 * counts are compared as before and after values, not as absolutes.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ll.formwork.util.Static;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs, from the home screen's drawer through the stub server. */
public class AccountTest extends ServerTest {
	/**
	 * The toast expected when a password is all digits or all letters; the register and
	 * change-password cases share it.
	 */
	static final String BAD_PASS = "密码必须为数字和字母组合！";

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Waits instead of asserting at once, because these messages come from an asynchronous server
	 * answer; checks made on screen are asserted directly with lastToast.
	 */
	static void toast(String text) throws Exception {
		waitFor(() -> text.equals(lastToast()));
	}

	static SharedPreferences prefs() {
		// The same preference file the app writes the session into; the tests read logId, phone,
		// address, nike and isLog from it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("qjgy_user", Context.MODE_PRIVATE);
	}

	/** How many requests the stub server got for a path. */
	static int requests(String path) throws Exception {
		// Counts "GET /path" in the log. Splitting with limit -1 keeps trailing empty pieces, so n
		// hits give n + 1 pieces, and two hits split into 3. Pattern.quote keeps the dot in
		// login.do literal.
		return log().split("GET /" + Pattern.quote(path), -1).length - 1;
	}

	/** The latest code the SMS stand-in printed for a phone. */
	static String sms(String phone) throws Exception {
		// The loop runs to the last match, so the newest six-digit code wins when a phone was sent
		// several; null means the phone got none.
		Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(log());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** The page a web screen loads, as the server serves it. */
	static String page(Activity about) throws Exception {
		// Re-fetches the URL the WebView last loaded, so assertions see the served HTML rather
		// than a rendered view.
		return fetch(shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	static void login(String phone, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.username_input, phone);
		type(login, R.id.pswd_input, password);
		login.findViewById(R.id.user_login).performClick();
		// Returns only once the login screen finishes, which the tests rely on as the sign that
		// the session is stored.
		waitFor(login::isFinishing);
	}

	static ActivityController<MainActivity> home() {
		// setup() runs create, start and resume, so the drawer views are ready for clicks.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * Clicks one row in each of the four address lists, then submits, so rows must hold four
	 * indexes.
	 */
	static void pick(PopupWindow popup, int... rows) {
		int[] lists = {R.id.info_pop_listview0, R.id.info_pop_listview1, R.id.info_pop_listview2, R.id.info_pop_listview3};
		for (int i = 0; i < 4; i++) {
			((ListView) popup.getContentView().findViewById(lists[i])).performItemClick(null, rows[i], 0);
		}
		popup.getContentView().findViewById(R.id.d_submit).performClick();
	}

	static PopupWindow popup() {
		// Returns the latest popup shown in the app, or null if none has been shown; the second
		// register test relies on that null.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void addressForm(String form) throws Exception {
		// Switches the form of the address data the server hands out; the tests use "1" and "0".
		fetch("admin/addressForm?form=" + form);
	}

	@Test
	public void loginFromDrawerStoresSessionAndShowsNickname() throws Exception {
		// The alias is set to empty first, so the check below shows that login set it to the user
		// id.
		JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "", null, null);
		ActivityController<MainActivity> home = home();
		home.get().findViewById(R.id.mycenter_log).performClick();
		LoginActivity login = follow(home.get(), LoginActivity.class);
		type(login, R.id.username_input, "13800000001");
		type(login, R.id.pswd_input, "abc123");
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals("登录成功", lastToast());
		assertEquals("u1", prefs().getString("logId", ""));
		assertEquals("13800000001", prefs().getString("phone", ""));
		assertEquals("一期1号楼1单元101", prefs().getString("address", ""));
		assertEquals(Static.getImgUrl("head1.png"), prefs().getString("userImg", ""));
		// Fails if the plain password was saved under any preference key.
		assertTrue(!prefs().getAll().containsValue("abc123"));
		assertEquals("u1", JPushInterface.getAlias());
		// The nickname shows, and the login buttons hide, only after the home screen is paused and
		// resumed.
		home.pause().resume();
		assertEquals("张三", text(home.get(), R.id.name_tv));
		assertEquals(View.GONE, home.get().findViewById(R.id.isLog_layout).getVisibility());
	}

	@Test
	public void loginRefusesBadLengthsWithoutSendingAndShowsServerError() throws Exception {
		// Counted before the bad inputs, so the later equality shows that none of them reached the
		// server.
		int sent = requests("login.do");
		LoginActivity login = start(LoginActivity.class, null);
		String refused = login.getString(R.string.login_toast);
		// The rows are a 10-digit phone, a 5-character password and an 18-character password. With
		// the 17-character password accepted below, passwords of 6 to 17 characters pass the
		// screen's check.
		String[][] bad = {{"1380000000", "abc123"}, {"13800000001", "abc12"}, {"13800000001", "abcdefghij12345678"}};
		for (String[] in : bad) {
			type(login, R.id.username_input, in[0]);
			type(login, R.id.pswd_input, in[1]);
			login.findViewById(R.id.user_login).performClick();
			assertEquals(refused, lastToast());
		}
		assertEquals(sent, requests("login.do"));
		// The last bad row left a valid 11-digit phone, so only the password changes, and the
		// server rejects it.
		type(login, R.id.pswd_input, "abcdefghij1234567");
		login.findViewById(R.id.user_login).performClick();
		toast("手机号或密码错误");
		assertTrue(!prefs().getBoolean("isLog", false));
	}

	@Test
	public void registerFromDrawerWithCodeAndAddress() throws Exception {
		addressForm("1");
		// The field is static and survives across tests, so it is reset so that the wait sees a
		// value set by this home screen.
		MainActivity.msgType = "";
		ActivityController<MainActivity> home = home();
		// Home loads the address data when it starts; msgType turning "1" marks that the load has
		// finished.
		waitFor(() -> "1".equals(MainActivity.msgType));
		home.get().findViewById(R.id.mycenter_reg).performClick();
		RegisterActivity reg = follow(home.get(), RegisterActivity.class);
		reg.findViewById(R.id.yhxy_tv).performClick();
		assertTrue(page(follow(reg, AboutActivity.class)).contains("<h1>用户协议</h1>"));
		reg.findViewById(R.id.info_address).performClick();
		pick(popup(), 1, 1, 1, 1);
		assertEquals("二期4号楼2单元402", text(reg, R.id.info_address));
		type(reg, R.id.reg_user_phone, "13900000001");
		reg.findViewById(R.id.reg_btn_auth).performClick();
		toast("验证码已发送,请注意查收!");
		// Types the code the server logged for this phone after the tap above.
		type(reg, R.id.reg_auth_input, sms("13900000001"));
		type(reg, R.id.reg_pswd_input, "abc12345");
		type(reg, R.id.reg_pswd_input_two, "abc12345");
		reg.findViewById(R.id.regist_butn).performClick();
		waitFor(reg::isFinishing);
		String id = prefs().getString("logId", "");
		// A new id starts with u, and the push alias must equal it.
		assertTrue(id.startsWith("u") && id.equals(JPushInterface.getAlias()));
		assertEquals("二期4号楼2单元402", prefs().getString("address", ""));
		assertTrue(!prefs().getAll().containsValue("abc12345"));
		home.pause().resume();
		// The new account's nickname comes from the server, since registration never asked for
		// one.
		assertEquals("用户0001", text(home.get(), R.id.name_tv));
	}

	@Test
	public void registerChecksInAppThenCodeOnServerAndLoadsAddressFirst() throws Exception {
		// Address not loaded yet: the first tap loads it (flat form), the second opens the lists.
		addressForm("0");
		MainActivity.msgType = "";
		// An empty floor list means the address is not loaded, so the first tap loads it instead
		// of opening the popup.
		MainActivity.floor = new String[0];
		RegisterActivity reg = start(RegisterActivity.class, null);
		int sent = requests("register.do");
		try {
			reg.findViewById(R.id.info_address).performClick();
			assertNull(popup());
			waitFor(() -> "0".equals(MainActivity.msgType));
		} finally {
			// Restored in finally, so later tests get form 1 even if the wait fails.
			addressForm("1");
		}
		reg.findViewById(R.id.info_address).performClick();
		// Because the data was loaded in the flat form, the same address lies at rows 1, 3, 1, 6
		// rather than 1, 1, 1, 1.
		pick(popup(), 1, 3, 1, 6);
		assertEquals("二期4号楼2单元402", text(reg, R.id.info_address));

		// Each row breaks exactly one field: a 10-digit phone, a 5-digit code, a 5-character
		// password, digits only, a mismatched confirmation, or letters only. The last column is
		// the expected toast.
		String[][] bad = {{"1390000000", "123456", "abc123", "abc123", reg.getString(R.string.phone_notnull)},
				{"13900000002", "12345", "abc123", "abc123", reg.getString(R.string.auth_notnull)},
				{"13900000002", "123456", "abc12", "abc12", reg.getString(R.string.pass_notnull_min)},
				{"13900000002", "123456", "123456", "123456", BAD_PASS},
				{"13900000002", "123456", "abc123", "abc124", reg.getString(R.string.pass_inconformity)},
				{"13900000002", "123456", "abcdef", "abcdef", BAD_PASS}};
		for (String[] in : bad) {
			type(reg, R.id.reg_user_phone, in[0]);
			type(reg, R.id.reg_auth_input, in[1]);
			type(reg, R.id.reg_pswd_input, in[2]);
			type(reg, R.id.reg_pswd_input_two, in[3]);
			reg.findViewById(R.id.regist_butn).performClick();
			// The message in[0]/in[2] names the failing row.
			assertEquals(in[0] + "/" + in[2], in[4], lastToast());
		}
		// None of the six rows may send a request.
		assertEquals(sent, requests("register.do"));

		type(reg, R.id.reg_user_phone, "13800000001");
		reg.findViewById(R.id.reg_btn_auth).performClick();
		// The server refuses a phone that already has an account and logs no code for it.
		toast("该手机号已注册");
		assertNull(sms("13800000001"));
		type(reg, R.id.reg_user_phone, "13900000002");
		reg.findViewById(R.id.reg_btn_auth).performClick();
		toast("验证码已发送,请注意查收!");
		// Picks a code sure to differ from the one sent: 222222 if the server sent 111111,
		// otherwise 111111.
		type(reg, R.id.reg_auth_input, "111111".equals(sms("13900000002")) ? "222222" : "111111");
		type(reg, R.id.reg_pswd_input_two, "abcdef1");
		type(reg, R.id.reg_pswd_input, "abcdef1");
		reg.findViewById(R.id.regist_butn).performClick();
		toast("验证码错误");
		// A wrong code keeps the screen open and stores no session.
		assertTrue(!reg.isFinishing() && !prefs().getBoolean("isLog", false));

		// An ok answer that holds no user is a system problem.
		reg.showResult(Static.REGISTER, parse("{\"code\":\"ok\",\"msg\":\"\",\"items\":[]}", Static.REGISTER));
		assertEquals("系统问题,请重新注册!", lastToast());
	}

	@Test
	public void forgottenPasswordIsResetWithCodeAndLoginWorks() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.forget_pass_img).performClick();
		ForgetPassActivity forget = follow(login, ForgetPassActivity.class);
		type(forget, R.id.forget_user_phone, "13900000009");
		// This phone has no account, so sending a reset code fails.
		forget.findViewById(R.id.forget_btn_auth).performClick();
		toast("发送失败!");
		type(forget, R.id.forget_user_phone, "13800000002");
		forget.findViewById(R.id.forget_btn_auth).performClick();
		toast("验证码已发送,请注意查收!");
		String code = sms("13800000002");
		type(forget, R.id.forget_pswd_input, "new123abc");
		type(forget, R.id.forget_pswd_input_two, "new123abc");
		// Same trick as in registration: a code sure to differ from the one sent.
		type(forget, R.id.forget_auth_input, "111111".equals(code) ? "222222" : "111111");
		forget.findViewById(R.id.forgetpass_submit).performClick();
		toast("验证码错误");
		type(forget, R.id.forget_auth_input, code);
		forget.findViewById(R.id.forgetpass_submit).performClick();
		waitFor(forget::isFinishing);
		assertEquals("密码已重置，请用新密码登录", lastToast());
		// Logging in with the new password shows that the reset reached the server.
		login("13800000002", "new123abc");
		assertEquals("u2", prefs().getString("logId", ""));
	}

	@Test
	public void changePasswordFromDrawer() throws Exception {
		// Each phone account is used by one password test, so changing this password does not
		// break the login of other tests.
		login("13800000003", "abc123");
		MainActivity main = home().get();
		main.findViewById(R.id.gywm_tv).performClick();
		CenterPassActivity pass = follow(main, CenterPassActivity.class);
		type(pass, R.id.old_pass, "abc123");
		type(pass, R.id.new_pass, "xyz789a");
		type(pass, R.id.affirm_pass, "xyz789a");
		// item4 is this screen's submit button.
		pass.findViewById(R.id.item4).performClick();
		waitFor(pass::isFinishing);
		assertEquals("密码修改成功", lastToast());
		login("13800000003", "xyz789a");
		assertEquals("u3", prefs().getString("logId", ""));
	}

	@Test
	public void changePasswordChecksOnScreenThenOldPasswordOnServer() throws Exception {
		login("13800000001", "abc123");
		CenterPassActivity pass = start(CenterPassActivity.class, null);
		// Counted after login, so only this screen's requests count.
		int sent = requests("alterPass.do");
		// Six rows are refused on screen, including a new password equal to the old one. Only the
		// last row, with a wrong old password, reaches the server, hence sent + 1 below.
		String[][] bad = {{"", "abc1234", "abc1234", pass.getString(R.string.pass_old)},
				{"abc123", "abc12", "abc12", pass.getString(R.string.pass_new)},
				{"abc123", "abc1234", "abc12", pass.getString(R.string.pass_affirm)},
				{"abc123", "abc1234", "abc1235", pass.getString(R.string.pass_inconformity)},
				{"abc123", "abc123", "abc123", "原始密码和新密码一样!"},
				{"abc123", "1234567", "1234567", BAD_PASS},
				{"abc999", "abc1234", "abc1234", "原密码错误"}};
		for (String[] in : bad) {
			type(pass, R.id.old_pass, in[0]);
			type(pass, R.id.new_pass, in[1]);
			type(pass, R.id.affirm_pass, in[2]);
			pass.findViewById(R.id.item4).performClick();
			toast(in[3]);
		}
		assertEquals(sent + 1, requests("alterPass.do"));
		assertTrue(!pass.isFinishing());
	}

	@Test
	public void logoutClearsSessionAndCancelKeepsIt() throws Exception {
		login();
		ActivityController<MainActivity> home = home();
		MainActivity main = home.get();
		main.findViewById(R.id.tcdl_ll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel must keep the session and close the dialog.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertTrue(prefs().getBoolean("isLog", false) && !dialog.isShowing());
		assertEquals("张三", text(main, R.id.name_tv));
		main.findViewById(R.id.tcdl_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(!prefs().getBoolean("isLog", false) && !Static.isLog);
		// Each key defaults to x, so an empty concatenation shows that all three are stored as
		// empty strings, not removed.
		assertEquals("", prefs().getString("logId", "x") + prefs().getString("nike", "x") + prefs().getString("phone", "x"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.isLog_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.name_tv).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tcdl_ll).getVisibility());
	}

	@Test
	public void suggestionIsStoredWithUserAndShownInMyMessages() throws Exception {
		login();
		MainActivity main = home().get();
		main.findViewById(R.id.xgzl_tv).performClick();
		SuggestionsActivity sug = follow(main, SuggestionsActivity.class);
		int sent = requests("saveUserSuggest.do");
		// Whitespace alone counts as empty: it is refused with no request.
		type(sug, R.id.advice_user_phone, "   ");
		sug.findViewById(R.id.baoxiuBt).performClick();
		assertEquals("请输入消息", lastToast());
		assertEquals(sent, requests("saveUserSuggest.do"));
		type(sug, R.id.advice_user_phone, "电梯噪音太大");
		sug.findViewById(R.id.baoxiuBt).performClick();
		toast("提交成功，感谢您的反馈");
		// When logged in, item4 opens the messages page, where the server shows the suggestion and
		// its reply.
		main.findViewById(R.id.item4).performClick();
		String html = page(follow(main, AboutActivity.class));
		assertTrue(html, html.contains("您的建议“电梯噪音太大”已收到") && html.contains("欢迎使用社区服务"));
	}

	@Test
	public void userPagesNeedLoginThenLoadFromServer() throws Exception {
		MainActivity main = home().get();
		// Before login, both views send the user to the login screen instead.
		for (int id : new int[] {R.id.item4, R.id.gymm_tv}) {
			main.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// The notice page opens without login.
		main.findViewById(R.id.wygg_tv).performClick();
		assertTrue(page(follow(main, AboutActivity.class)).contains("<h1>物业公告</h1>"));
		login();
		main.findViewById(R.id.gymm_tv).performClick();
		AboutActivity about = follow(main, AboutActivity.class);
		// This page's title bar reads 关于我们.
		assertEquals("关于我们", text(about, R.id.item3));
		assertTrue(page(about).contains("服务电话"));
		main.findViewById(R.id.item4).performClick();
		assertTrue(page(follow(main, AboutActivity.class)).contains("已回复：已安排电工维修"));
	}
}
