/*
 * Covers the property fee screens, life services, my property and the JavaScript bridge that the
 * web screens expose, all against the stub server. Most of these screens load a server page into a
 * WebView. Robolectric renders nothing, so the tests read the URL the shadow WebView recorded and
 * fetch that page themselves. bridge() calls the object registered as "android" by reflection,
 * doing what the page's script would do, and started() waits for the start this causes. Starts are
 * only recorded, so tests build the next screen from the recorded intent.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ll.formwork.util.Static;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Property fees, life services, my property and the web screens' page messages. */
public class FeesTest extends ServerTest {
	/**
	 * Begins with "&" because it is appended after a path that already ends in "?", giving for
	 * example "feePay.html?&orginCode=...".
	 */
	private static final String USER = "&orginCode=" + Static.ORGINCODE + "&yhlsh=u1";

	/** The url the screen's WebView was asked to load. */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	/**
	 * Returns the first capture group and fails the test, with the pattern as message, when
	 * nothing matches.
	 */
	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex, m.find());
		return m.group(1);
	}

	/** Sends a page message through the bridge the screen gave its WebView, as the page's script does. */
	private static void bridge(Activity a, String msg) throws Exception {
		// Reflection is used because only the bridge's clickOnAndroid(String) method is known
		// here, not its class.
		Object js = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
		js.getClass().getMethod("clickOnAndroid", String.class).invoke(js, msg);
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.item3)).getText().toString();
	}

	private static void tap(Activity a, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		// Builds the view for the position so the item click listener gets a real row, as on a
		// tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	private static Intent started(Activity from) throws Exception {
		// Peeks first so the wait does not consume the intent, then takes it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void payShowsTheUnpaidBillsAndPayingLeavesThemUnpaid() throws Exception {
		login();
		MainActivity main = start(MainActivity.class, null);
		// The first service row must have its two items before the test taps item 0.
		waitFor(() -> ((AdapterView<?>) main.findViewById(R.id.wyfw_one)).getAdapter() != null
				&& ((AdapterView<?>) main.findViewById(R.id.wyfw_one)).getAdapter().getCount() == 2);
		tap(main, R.id.wyfw_one, 0);
		WuYeFuWuItemActivity fees = follow(main, WuYeFuWuItemActivity.class);
		tap(fees, R.id.grid_gridview, 0);
		Intent next = started(fees);
		assertEquals(PropertyFeePayActivity.class.getName(), next.getComponent().getClassName());
		PropertyFeePayActivity pay = start(PropertyFeePayActivity.class, next);
		assertEquals("物业费缴纳", title(pay));
		assertEquals(Static.SERVER + "feePay.html?" + USER, loaded(pay));
		String page = fetch(loaded(pay));
		// The two unpaid amounts and their sum show (892.80 + 223.20 = 1116.00), while the paid
		// amount is absent.
		assertTrue(page.contains("892.80元") && page.contains("223.20元") && page.contains("1116.00元"));
		assertFalse(page.contains("1785.60"));

		// Follows the page's pay link for bill b2; the stub reports the payment as not made, and
		// the next three fetches show the bill still unpaid everywhere.
		String paid = fetch(find("href=\"(payFee.html[^\"]*bid=b2)\"", page));
		assertTrue(paid, paid.contains("未支付，账单仍为未缴"));
		assertTrue(fetch(loaded(pay)).contains("892.80元"));
		assertTrue(fetch(Static.getURL(Static.urlPropertyFeeOrder + USER)).contains("<td>892.80元</td><td>20"));
		assertTrue(fetch(Static.getURL(Static.urlPropertyCostsQuery + USER)).matches("(?s).*892.80元.*未缴.*"));
	}

	@Test
	public void feeRowsNeedLoginAndAnOpenFeatureExceptStandardAndWithholding() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.xsjf_iv).performClick();
		WuYeFuWuItemActivity fees = follow(main, WuYeFuWuItemActivity.class);
		// Logged out, row 1 shows the login toast and starts LoginActivity.
		tap(fees, R.id.grid_gridview, 1);
		assertEquals("请您先登录！", lastToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());

		// Rows 2 and 3, the tariff page and bank withholding, open without a login.
		tap(fees, R.id.grid_gridview, 2);
		TariffActivity tariff = follow(fees, TariffActivity.class);
		assertTrue(fetch(loaded(tariff)).contains("<td>住宅物业服务费</td><td>2.40元/平方米·月</td>"));
		tap(fees, R.id.grid_gridview, 3);
		PropertyWithholdingActivity debit = follow(fees, PropertyWithholdingActivity.class);
		assertEquals("物业代扣", title(debit));
		assertTrue(fetch(loaded(debit)).contains("物业费银行代扣"));

		login();
		// Turns the fee feature off on the server; the finally turns it back on so a failed
		// assertion cannot leave later tests with the feature off.
		fetch("admin/feeOpen?open=0");
		try {
			tap(fees, R.id.grid_gridview, 1);
			waitFor(() -> "敬请期待!".equals(lastToast()));
			assertNull(shadowOf(fees).getNextStartedActivity());
		} finally {
			fetch("admin/feeOpen?open=1");
		}
		tap(fees, R.id.grid_gridview, 1);
		// With the feature open again, row 1 starts the cost query, built here from the recorded
		// intent.
		PropertyCostsQueryActivity query = start(PropertyCostsQueryActivity.class, started(fees));
		assertEquals(Static.SERVER + "feeQuery.html?" + USER, loaded(query));
		// The query lists the paid bill first, then the two unpaid ones.
		assertTrue(fetch(loaded(query)).matches("(?s).*1785.60元.*已缴.*892.80元.*未缴.*223.20元.*未缴.*"));
	}

	@Test
	public void pageMessagesOpenThePageAndTheTopic() throws Exception {
		login();
		PropertyCostsQueryActivity query = start(PropertyCostsQueryActivity.class, null);
		// Takes a kind 1 message for bill b1 from the query page; the part after "@@" is the page
		// to open.
		String msg = find("clickOnAndroid\\('(1@@[^']*bid=b1)'\\)", fetch(loaded(query)));
		bridge(query, msg);
		// This start goes through the application context, so it is read from the application's
		// shadow, not the activity's.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(fetch(page.getStringExtra("Payurl")).contains("已缴（2023-12-20 10:12:00缴纳）"));

		// A kind 2 message carries a topic id and opens the topic detail with it as "tid".
		bridge(query, "2@@t1");
		Intent topic = started(query);
		assertEquals(CircleDetailsActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("t1", topic.getStringExtra("tid"));
	}

	@Test
	public void lifeServicesShowTheirCornerSignsAndOpenTheirPage() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.fwxx_tv).performClick();
		LifeServerActivity life = follow(main, LifeServerActivity.class);
		AdapterView<?> grid = (AdapterView<?>) life.findViewById(R.id.grid_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		// Cells 0, 1 and 2 should show these signs in this order; cell 3 shows none.
		int[] signs = { R.drawable.new2, R.drawable.hot2, R.drawable.red };
		for (int i = 0; i < 4; i++) {
			View sign = grid.getAdapter().getView(i, null, grid).findViewById(R.id.ItemImage_c_p_1);
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, sign.getVisibility());
			if (i < 3) {
				// getCreatedFromResId tells which drawable resource the background was made from.
				assertEquals(signs[i], shadowOf(sign.getBackground()).getCreatedFromResId());
			}
		}
		tap(life, R.id.grid_gridview, 0);
		AboutActivity about = follow(life, AboutActivity.class);
		assertEquals("家政保洁", title(about));
		assertTrue(fetch(loaded(about)).contains("预约电话：0571-88880001"));
	}

	@Test
	public void myPropertyListsWhatTheAddPageAddsAndItsCertificationOpens() throws Exception {
		login();
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.bdfc_ll).performClick();
		WdFangChanActivity mine = follow(main, WdFangChanActivity.class);
		// Here the user suffix follows "?" directly, without the "&" that USER starts with.
		assertEquals(Static.SERVER + "myProperty.html?orginCode=1001&yhlsh=u1", loaded(mine));
		assertTrue(fetch(loaded(mine)).contains("<td>一期1号楼1单元101</td><td>张三</td><td>已认证</td>"));

		View add = mine.findViewById(R.id.item4);
		assertEquals(View.VISIBLE, add.getVisibility());
		add.performClick();
		AddFangChanActivity adding = follow(mine, AddFangChanActivity.class);
		String form = fetch(loaded(adding));
		// Submits the add form as the page would: its action URL, the user, an owner already
		// percent-encoded, and a house taken from the form's own options.
		String saved = fetch(find("action=\"([^\"]*)\"", form) + "?orginCode=1001&yhlsh=u1&owner=%E5%BC%A0%E4%B8%89&house="
				+ java.net.URLEncoder.encode(find("<option>(二期3号楼1单元301)</option>", form), "UTF-8"));
		assertTrue(fetch(loaded(mine)).contains("<td>二期3号楼1单元301</td><td>张三</td><td>待认证</td>"));
		// A page message without its "@@" part opens nothing.
		bridge(mine, "6");
		// Runs everything pending on the main looper, so anything the message posted has run
		// before the test checks that nothing started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(mine).getNextStartedActivity());

		// substring(3) drops the three characters "6@@", leaving the certification page URL the
		// screen must load.
		String msg = find("clickOnAndroid\\('(6@@[^']*)'\\)", saved);
		bridge(adding, msg);
		Intent cert = started(adding);
		RenZhengActivity renzheng = start(RenZhengActivity.class, cert);
		assertEquals(msg.substring(3), loaded(renzheng));
		assertTrue(fetch(loaded(renzheng)).contains("name=\"certNo\""));
		// The title's back control closes the certification screen.
		renzheng.findViewById(R.id.item6).performClick();
		assertTrue(renzheng.isFinishing());
	}
}
