/*
 * Checks the home screen against the stub server: the focus gallery, both notice flippers, the
 * service grids and footer, the drawer with its dial dialog, and the back key. home() waits on the
 * static floorList, and page() opens AboutActivity from a recorded intent. page() then checks that
 * the WebView loaded the intent's Payurl and fetches that URL to read the served text. floorList
 * is static, so it outlives each screen and each test, which is why home() clears it first.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.StringBuilderPrinter;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.ImageTitle;
import ll.formwork.util.DataList;
import ll.formwork.wight.ProgressWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

	/** Starts the home screen and waits for its chain of requests to end with the address data. */
	private static ActivityController<MainActivity> home() throws Exception {
		// Cleared first, because data left by an earlier test would end the wait at once.
		MainActivity.floorList.clear();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> !MainActivity.floorList.isEmpty());
		return home;
	}

	/** The page AboutActivity loads, and its text as the stub server serves it. */
	private static String page(Intent toAbout) throws Exception {
		AboutActivity about = start(AboutActivity.class, toAbout);
		String url = shadowOf((ProgressWebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(toAbout.getStringExtra("Payurl"), url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			// The "\\A" delimiter makes next() return the whole stream as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	private static Intent next(MainActivity main, Class<?> cls) {
		// Takes the next recorded start and fails when it targets another class.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void homeShowsFocusNoticesServicesAndFooter() throws Exception {
		MainActivity main = home().get();
		AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.home_gallery);
		assertEquals("垃圾分类宣传周", ((ImageTitle) gallery.getAdapter().getItem(2)).getPtitle());
		// The notice store holds four notices, matching the banner's four children.
		assertEquals(4, DataList.getPeopleInfoBean().size());
		ViewFlipper banner = (ViewFlipper) main.findViewById(R.id.newsrollingview).findViewById(R.id.flipper_scrollTitle);
		assertEquals(4, banner.getChildCount());
		assertEquals("关于电梯年检的通知", ((TextView) banner.getChildAt(0)).getText().toString());
		ViewFlipper news = (ViewFlipper) main.findViewById(R.id.NewsRollingView1).findViewById(R.id.flipper_scrollTitle);
		assertEquals(2, news.getChildCount());
		assertEquals("二期临时停水通知", ((TextView) news.getChildAt(0).findViewById(R.id.commet_tv)).getText().toString());
		assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.wyfw_one)).getAdapter().getCount());
		assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.wyfw_gv)).getAdapter().getCount());
		assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.fwxx_gv)).getAdapter().getCount());
		assertEquals("一期", MainActivity.floorList.get(0).getName());
		// The next home screen's address answer replaces the floors.
		FloorInfoBean first = MainActivity.floorList.get(0);
		start(MainActivity.class, null);
		// Waits for a different first object rather than a different value, since the new answer
		// may repeat the same names; the list then holds two floors.
		waitFor(() -> MainActivity.floorList.get(0) != first);
		assertEquals(2, MainActivity.floorList.size());
	}

	/** The main looper's pending messages, as Looper prints them. */
	private static String queue() {
		StringBuilder sb = new StringBuilder();
		// dump prints each pending message with its target, which lets the test see whether a
		// message of the home screen is queued.
		Looper.getMainLooper().dump(new StringBuilderPrinter(sb), "");
		return sb.toString();
	}

	@Test
	public void bannerStopsSteppingWhenHomeIsDestroyed() throws Exception {
		ActivityController<MainActivity> home = home();
		// Messages aimed at an inner class of the home screen print as
		// "target=...MainActivity$...", so this prefix finds a queued banner step.
		String step = "target=" + MainActivity.class.getName() + "$";
		assertTrue(queue().contains(step));
		home.destroy();
		// After destroy no such message is left, so the banner no longer steps.
		assertFalse(queue().contains(step));
	}

	@Test
	public void focusItemsOpenTheirTextOrTheirLink() throws Exception {
		MainActivity main = home().get();
		AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.home_gallery);
		// The item view is passed as null; position 0 opens a text notice and position 4 a link.
		gallery.performItemClick(null, 0, 0);
		AnnouncementDActivity text = start(AnnouncementDActivity.class, next(main, AnnouncementDActivity.class));
		assertEquals("社区邻里节", ((TextView) text.findViewById(R.id.item3)).getText().toString());
		assertTrue(((TextView) text.findViewById(R.id.content_tv)).getText().toString().startsWith("本周六"));

		gallery.performItemClick(null, 4, 4);
		assertTrue(page(next(main, AboutActivity.class)).contains("社区服务指南"));
	}

	@Test
	public void noticesInFlipperAndBannerOpenTheirPages() throws Exception {
		MainActivity main = home().get();
		ViewFlipper news = (ViewFlipper) main.findViewById(R.id.NewsRollingView1).findViewById(R.id.flipper_scrollTitle);
		news.getChildAt(0).findViewById(R.id.title_tv).performClick();
		assertTrue(page(next(main, AboutActivity.class)).contains("5月10日全天"));
		// The comment line of the same flipper child opens a different page from its title, whose
		// URL ends with the id "outage".
		news.getChildAt(0).findViewById(R.id.commet_tv).performClick();
		Intent own = next(main, AboutActivity.class);
		assertTrue(own.getStringExtra("Payurl").endsWith("page.html?id=outage"));
		assertTrue(page(own).contains("二期"));

		// Clicking the banner flipper itself opens the notice it shows.
		main.findViewById(R.id.newsrollingview).findViewById(R.id.flipper_scrollTitle).performClick();
		assertTrue(page(next(main, AboutActivity.class)).contains("关于电梯年检的通知"));
	}

	@Test
	public void servicesAndFooterOpenTheirPagesFooterAfterLogin() throws Exception {
		MainActivity main = home().get();
		((AdapterView<?>) main.findViewById(R.id.wyfw_gv)).performItemClick(null, 0, 0);
		assertTrue(page(next(main, AboutActivity.class)).contains("家政保洁"));

		AdapterView<?> footer = (AdapterView<?>) main.findViewById(R.id.fwxx_gv);
		// Footer item 0 logged out starts LoginActivity; after login, item 2 opens its page.
		footer.performItemClick(null, 0, 0);
		next(main, LoginActivity.class);
		login();
		footer.performItemClick(null, 2, 2);
		assertTrue(page(next(main, AboutActivity.class)).contains("联系物业"));
	}

	/** Runs the drawer's slide to its end (Robolectric draws nothing, so the drawer is scrolled here). */
	private static void settle(DrawerLayout drawer) {
		// Ten steps of 100 ms give the drawer one second of scrolling to finish its slide.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerDialAndBackTwiceToLeave() throws Exception {
		MainActivity main = home().get();
		main.findViewById(R.id.item1).performClick();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		main.findViewById(R.id.notescontact_ll).performClick();
		Dialog dial = ShadowDialog.getLatestDialog();
		assertEquals("000 - 12345678", ((TextView) dial.findViewById(R.id.message)).getText().toString());
		// The negative button is the one that dials here; the call intent carries the dialog's
		// number as a "tel:" URI.
		dial.findViewById(R.id.negativeButton).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000 - 12345678", call.getData().toString());

		// Back closes the open drawer first; the next back only shows the leave hint, and the
		// third finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		settle(drawer);
		assertTrue(!drawer.isDrawerOpen(Gravity.LEFT));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(main.getString(R.string.back), ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}
}
