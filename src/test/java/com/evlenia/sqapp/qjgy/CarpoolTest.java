/*
 * Exercises the carpool circle screens under Robolectric against the test server, using helpers
 * from CircleBase. It covers paging and the two tabs of the list, the posting form's field checks
 * and its date and time pickers, and the detail page with its comments. Paging is checked through
 * the offsets the server logged for circle c3 since the test began.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The carpool circle c3: its list and tabs, posting, a post's detail. Posts here are a passenger's. */
public class CarpoolTest extends CircleBase {

	static ListView list(CircleCarpoolItemActivity carpool) throws Exception {
		ListView list = (ListView) carpool.findViewById(R.id.xListView);
		// Waits until rows reports at least two, so callers can index rows at once.
		waitFor(() -> rows(list) >= 2);
		return list;
	}

	@Test
	public void tabsListAllPostsOrTheUsersOffersAndThePostButtonNeedsACircle() throws Exception {
		login();
		// Marks the log position, so offsets sees only the requests this test makes.
		int from = logLines();
		CircleCarpoolItemActivity carpool = start(CircleCarpoolItemActivity.class, circle("拼车", "c3"));
		ListView list = list(carpool);
		// An empty page rolls the offset back.
		carpool.onLoadMore();
		answered(() -> offsets("c3", from).size() == 2);
		carpool.onLoadMore();
		answered(() -> offsets("c3", from).size() == 3);
		View t4 = row(list, rows(list) - 1);
		assertEquals("一期北门", text(t4, R.id.text_startcontent));
		assertEquals("2024-05-10 08:00", text(t4, R.id.text_starttime));
		assertEquals("一期南门", text(row(list, rows(list) - 2), R.id.text_startcontent));
		// The post button is visible in the carpool circle; the end of the test checks that circle
		// c1 hides it.
		assertEquals(View.VISIBLE, carpool.findViewById(R.id.item4).getVisibility());

		// The user has no offer as a driver.
		carpool.findViewById(R.id.text_mychezhu).performClick();
		// The driver tab finds no offers, so the empty-state text shows and the list hides.
		waitFor(() -> carpool.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据！", text(carpool.getWindow().getDecorView(), R.id.restart_textView));
		assertEquals(View.GONE, list.getVisibility());
		carpool.findViewById(R.id.text_mychengke).performClick();
		waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) >= 2);
		// The offset trace: the first page asks 0, load-more asks 20 and the empty page rolls
		// back, so the next load-more asks 20 again, and each tab switch starts again at 0, giving
		// [0, 20, 20, 0, 0].
		assertEquals("[0, 20, 20, 0, 0]", offsets("c3", from).toString());

		CircleCarpoolItemActivity other = start(CircleCarpoolItemActivity.class, circle("邻里闲话", "c1"));
		waitFor(() -> other.findViewById(R.id.item4).getVisibility() == View.GONE);
	}

	static void submit(CorpoolInfoPostedActivity post, String toast) {
		post.findViewById(R.id.user_login).performClick();
		// Asserts at once, because these field checks run on screen without a request.
		assertEquals(toast, lastToast());
	}

	static void fill(CorpoolInfoPostedActivity post, int id, String text) {
		((EditText) post.findViewById(id)).setText(text);
	}

	@Test
	public void postNeedsEachFieldAndIsListedAfterTheReturn() throws Exception {
		login();
		CircleCarpoolItemActivity carpool = start(CircleCarpoolItemActivity.class, circle("拼车", "c3"));
		ListView list = list(carpool);
		carpool.findViewById(R.id.item4).performClick();
		CorpoolInfoPostedActivity post = follow(carpool, CorpoolInfoPostedActivity.class);
		// The time field is cleared so the empty-time check can be seen.
		fill(post, R.id.cartime_input, "");
		submit(post, "请选择时间!");
		post.findViewById(R.id.cartime_input).performClick();
		// Idles the main looper so the date dialog is shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so month 2 appears as 03 in the field.
		date.updateDate(2025, 2, 4);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(8, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The hour is unpadded and the minutes are padded: 8 and 5 show as 8:05.
		assertEquals("2025-03-04 8:05", text(post.getWindow().getDecorView(), R.id.cartime_input));

		submit(post, "请输入出发地!");
		fill(post, R.id.carstartaddres_input, "二期东门");
		submit(post, "请输入目的地!");
		fill(post, R.id.carendaddres_input, "高铁站");
		submit(post, "请输入联系电话!");
		fill(post, R.id.phone_input, "13800000001");
		// As a driver the form also asks for a car model; switching to the other choice drops that
		// check, and the form is then sent with a head count of 3.
		post.findViewById(R.id.text_mechezhu).performClick();
		submit(post, "请输入车型!");
		post.findViewById(R.id.text_mypinche).performClick();
		fill(post, R.id.peoplenumber_input, "3");
		post.findViewById(R.id.user_login).performClick();
		waitFor(post::isFinishing);
		assertEquals("发布成功！", lastToast());
		returnTo(carpool, post);
		// After the return the list shows the new post as its first row.
		waitFor(() -> text(row(list, 0), R.id.text_startcontent).equals("二期东门"));
		assertEquals("2025-03-04 8:05", text(row(list, 0), R.id.text_starttime));
	}

	@Test
	public void detailShowsTheTripAndTakesComments() throws Exception {
		login();
		CircleCarpoolItemActivity carpool = start(CircleCarpoolItemActivity.class, circle("拼车", "c3"));
		ListView list = list(carpool);
		// Opens the driver's offer at the bottom of the list, whose trip text is checked below.
		row(list, rows(list) - 1).performClick();
		CircleCorPollDetailsActivity detail = follow(carpool, CircleCorPollDetailsActivity.class);
		loaded(detail);
		View root = detail.getWindow().getDecorView();
		assertEquals("拼车详情", text(root, R.id.item3));
		String trip = text(root, R.id.text_carpool);
		// Only the start and end of the trip text are checked, so lines between them may change.
		assertTrue(trip, trip.startsWith("车主\n出发时间：2024-05-10 08:00\n出发地：一期北门\n目的地：市政府\n车型：大众朗逸"));
		assertTrue(trip, trip.endsWith("费用：10元\n联系电话：13900000002"));
		ListView comments = (ListView) detail.findViewById(R.id.comment_list);
		// The count starts at zero; the posted comment must come back as the only row, with its
		// text in android.R.id.text2.
		assertEquals("评论(0)", text(root, R.id.text_number));
		((EditText) detail.findViewById(R.id.comment_input)).setText("几点出发？");
		detail.findViewById(R.id.comment_submit).performClick();
		waitFor(() -> rows(comments) == 1);
		assertEquals("几点出发？", text(row(comments, 0), android.R.id.text2));
	}
}
