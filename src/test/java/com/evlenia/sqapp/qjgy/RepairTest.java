/*
 * Drives the fault-report screens against the stub server, as the seeded user "u1". Each test logs
 * in and opens the fault list through the second entry of the home screen's service grid. It then
 * checks the pending and done tabs, paging, the report form, the detail screen and the evaluation
 * form. The helpers either call the server directly, without the app (get, newFault), or read the
 * fault behind a list row from the list's own adapter (rows, fid, row, lit). The server starts
 * once per class, so faults that one test adds or changes stay in the store for the tests that run
 * after it.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;


import ll.formwork.mvc.model.WarrantyFaultList;
import ll.formwork.util.Static;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class RepairTest extends ServerTest {
	/**
	 * Query prefix that every direct request starts with, so the parameters that follow it are
	 * joined with "&".
	 */
	private static final String Q = "?orginCode=" + Static.ORGINCODE;

	/** A request to the stub server itself, as another user or the property staff would send it. */
	private static JSONObject get(String path) throws Exception {
		// fetch returns the error body as well when the status is 400 or more, so a failed request
		// still gives JSON; a body that is not JSON makes the JSONObject constructor throw.
		return new JSONObject(fetch(path));
	}

	/** Reports a fault for the seeded user through the server; its id. */
	private static String newFault() throws Exception {
		get("saveFault.do" + Q + "&yhlsh=u1&ftid=1&ftime=T1&fplace=P1&fcontent=x&flinkman=a&fphone=1");
		// A page size of 1000 fetches all of the user's faults at once.
		JSONArray mine = get("faultList.do" + Q + "&yhlsh=u1&size=1000").getJSONArray("items");
		// The last item is taken as the fault just saved, so this holds only while the server
		// lists a user's faults oldest first.
		return mine.getJSONObject(mine.length() - 1).getString("fid");
	}

	/** Logs in and opens the fault list from the home screen's "queryFault.do" service. */
	private static WarrantyFaultListActivity faultList() throws Exception {
		login();
		MainActivity main = start(MainActivity.class, null);
		AdapterView<?> services = (AdapterView<?>) main.findViewById(R.id.wyfw_one);
		// Clicking before the grid's adapter holds both services would hit an empty or missing
		// adapter.
		waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() == 2);
		// No view is passed; position 1 is the second service, with id 1.
		services.performItemClick(null, 1, 1);
		WarrantyFaultListActivity list = follow(main, WarrantyFaultListActivity.class);
		waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
		return list;
	}

	private static ListAdapter rows(WarrantyFaultListActivity list) {
		// Positions count only faults, because adapter() leaves out the pull header and footer.
		return adapter((ListView) list.findViewById(R.id.xListView));
	}

	private static String fid(WarrantyFaultListActivity list, int i) {
		return ((WarrantyFaultList) rows(list).getItem(i)).getFid();
	}

	private static View row(WarrantyFaultListActivity list, int i) {
		// The row is built fresh from the adapter with no recycled view. Clicking it runs the
		// listener the adapter attaches, not an on-screen view.
		return row((ListView) list.findViewById(R.id.xListView), i);
	}

	/** How many of the row's four progress labels are lit. */
	private static int lit(View row) {
		int n = 0;
		for (int id : new int[] { R.id.state_ytj, R.id.state_ysl, R.id.state_ywc, R.id.state_ypj }) {
			// A label counts only if its colour equals statecolor exactly; any other colour is
			// unlit. For example, a row whose first label alone has that colour gives 1.
			n += ((TextView) row.findViewById(id)).getCurrentTextColor() == row.getResources().getColor(R.color.statecolor) ? 1 : 0;
		}
		return n;
	}

	/** Drags the list's refresh layout up at the list's bottom (load more) or down at its top (refresh). */
	private static void pull(WarrantyFaultListActivity list, boolean up) {
		ListView lv = (ListView) list.findViewById(R.id.xListView);
		// Scrolls half a list height at a time, at most 100 steps, until the list can't scroll
		// further that way. The refresh layout takes the drag only when its content is already at
		// that end.
		for (int i = 0; i < 100 && lv.canScrollVertically(up ? 1 : -1); i++) {
			lv.scrollListBy(up ? lv.getHeight() / 2 : -lv.getHeight() / 2);
		}
		View layout = list.findViewById(R.id.refreshLayout);
		long t = SystemClock.uptimeMillis();
		// The drag spans 250 pixels. Up runs 300→50 (dy −250) and down runs 50→300 (dy +250), so
		// either way it passes the layout's 60-pixel threshold and the touch slop.
		float from = up ? 300 : 50, to = up ? 50 : 300;
		// All three events share one timestamp and x=10. DOWN records the start y, and UP at the
		// end y fires refresh or load-more.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void pendingTabHoldsOwnOpenFaultsDoneTabEveryonesWithTheirStates() throws Exception {
		WarrantyFaultListActivity list = faultList();
		// Every row in the opening tab must belong to u1 and have state "0" or "1".
		for (int i = 0; i < rows(list).getCount(); i++) {
			WarrantyFaultList f = (WarrantyFaultList) rows(list).getItem(i);
			assertTrue(f.getYhlsh().equals("u1") && (f.getFstate().equals("0") || f.getFstate().equals("1")));
		}
		View submitted = row(list, 0);
		assertEquals("水电维修", text(submitted, R.id.guzhang_title));
		assertEquals("厨房水龙头漏水", text(submitted, R.id.bx_content));
		assertEquals("工作日 8:00-12:00 户内", text(submitted, R.id.bx_timelocation));
		// A newly submitted fault lights one label; the next row lights two.
		assertEquals(1, lit(submitted));
		assertEquals(2, lit(row(list, 1)));

		list.findViewById(R.id.text_yi).performClick();
		// fid "1003" heads the done tab, so its appearance shows the tab's data has replaced the
		// pending rows.
		waitFor(() -> "1003".equals(fid(list, 0)));
		assertEquals(list.getResources().getColor(R.color.text_color), ((TextView) list.findViewById(R.id.text_yi)).getCurrentTextColor());
		// On the done tab, a finished fault lights three labels and an evaluated one lights all
		// four, with its stars and text.
		assertEquals(3, lit(row(list, 0)));
		View evaluated = row(list, 1);
		assertEquals(4, lit(evaluated));
		assertEquals(4f, ((RatingBar) evaluated.findViewById(R.id.atingbars)).getRating(), 0);
		assertEquals("师傅很准时，修得很好", text(evaluated, R.id.bx_evulation));
	}

	@Test
	public void doneTabPagesByTwentyAndAnEmptyPageRollsTheOffsetBack() throws Exception {
		// Starts from the number of items the server lists for size=100 and sets one new fault
		// done per step until that count is 40. For example, 5 listed items lead to 35 new done
		// faults.
		for (int n = get("faultList.do" + Q + "&size=100").getJSONArray("items").length(); n < 40; n++) {
			assertEquals("ok", get("admin/faultState?state=2&fid=" + newFault()).getString("code"));
		}
		// Left open for now, so a fault can be completed after the last page has come back empty.
		String next = newFault();
		WarrantyFaultListActivity list = faultList();
		list.findViewById(R.id.text_yi).performClick();
		// The first page holds 20 rows.
		waitFor(() -> "1003".equals(fid(list, 0)) && rows(list).getCount() == 20);
		pull(list, true);
		waitFor(() -> rows(list).getCount() == 40);
		// The third page is empty, so the end label shows and the count stays at 40.
		pull(list, true);
		waitFor(() -> list.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE);
		assertEquals(40, rows(list).getCount());
		// One more is done now; the next pull asks again for the page that came back empty.
		get("admin/faultState?state=2&fid=" + next);
		pull(list, true);
		// 41 rows means the pull asked again for the third page, not a fourth.
		waitFor(() -> rows(list).getCount() == 41);
		pull(list, false);
		// Refreshing drops back to the first page of 20.
		waitFor(() -> rows(list).getCount() == 20);
	}

	@Test
	public void reportIsRefusedUntilCompleteThenListedInPending() throws Exception {
		WarrantyFaultListActivity list = faultList();
		list.findViewById(R.id.text_yi).performClick();
		waitFor(() -> "1003".equals(fid(list, 0)));
		list.findViewById(R.id.baoxiuBt).performClick();
		SuggestActivity report = follow(list, SuggestActivity.class);
		RadioGroup types = (RadioGroup) report.findViewById(R.id.type_group);
		RadioGroup times = (RadioGroup) report.findViewById(R.id.time_group);
		RadioGroup places = (RadioGroup) report.findViewById(R.id.place_group);
		// The radio groups are filled from the server, so the test waits for 3 types, 3 times and
		// 2 places.
		waitFor(() -> types.getChildCount() == 3 && times.getChildCount() == 3 && places.getChildCount() == 2);
		View submit = report.findViewById(R.id.fault_submit);
		types.getChildAt(0).performClick();
		times.getChildAt(1).performClick();
		// No place is picked yet, so the form is refused.
		submit.performClick();
		assertEquals("请选择故障类型、时间和地点", lastToast());
		places.getChildAt(1).performClick();
		((EditText) report.findViewById(R.id.fault_content)).setText("  ");
		// Content of only spaces is refused like empty content.
		submit.performClick();
		assertEquals("请填写故障描述", lastToast());
		((EditText) report.findViewById(R.id.fault_content)).setText("卫生间排风扇噪音大");
		submit.performClick();
		assertEquals("请填写联系人和电话", lastToast());
		// The contact name comes filled in, but the phone is still empty.
		assertEquals("张三", text(report, R.id.fault_linkman));
		((EditText) report.findViewById(R.id.fault_phone)).setText("13800000001");
		submit.performClick();

		waitFor(report::isFinishing);
		returnTo(list, report);
		// The list goes back to the pending tab, where the new fault is last.
		waitFor(() -> "1001".equals(fid(list, 0)));
		assertEquals(list.getResources().getColor(R.color.text_color), ((TextView) list.findViewById(R.id.text_wei)).getCurrentTextColor());
		View added = row(list, rows(list).getCount() - 1);
		assertEquals("卫生间排风扇噪音大", text(added, R.id.bx_content));
		assertEquals("水电维修", text(added, R.id.guzhang_title));
		// Time child 1 and place child 1 give this time and place text.
		assertEquals("工作日 14:00-18:00 公共区域", text(added, R.id.bx_timelocation));
		// Like any fresh report, the new row lights one label.
		assertEquals(1, lit(added));
	}

	@Test
	public void detailShowsTheFaultAndPraiseTogglesItsCount() throws Exception {
		WarrantyFaultListActivity list = faultList();
		row(list, 1).performClick();
		WarrantyFaultDetailActivity detail = follow(list, WarrantyFaultDetailActivity.class);
		TextView praise = (TextView) detail.findViewById(R.id.fault_praise);
		// The praise label becomes visible only once the detail has loaded.
		waitFor(() -> praise.getVisibility() == View.VISIBLE);
		assertEquals("门窗维修", text(detail, R.id.item3));
		assertEquals("已受理", text(detail, R.id.fault_state));
		assertEquals("阳台窗户关不严", text(detail, R.id.fault_content));
		assertTrue(text(detail, R.id.fault_info).contains("报修地址：一期1号楼1单元101"));
		assertTrue(text(detail, R.id.fault_deal).contains("处理说明：已安排师傅周六上午上门"));
		// The evaluate entry stays hidden for a fault that is not done.
		assertEquals(View.GONE, detail.findViewById(R.id.fault_evaluate).getVisibility());
		assertEquals("赞 0", praise.getText().toString());
		praise.performClick();
		// One click shows "已赞 1"; a second click goes back to "赞 0".
		waitFor(() -> "已赞 1".equals(praise.getText().toString()));
		praise.performClick();
		waitFor(() -> "赞 0".equals(praise.getText().toString()));
	}

	@Test
	public void evaluationStoresStarsAndTextAndTheFaultShowsEvaluated() throws Exception {
		WarrantyFaultListActivity list = faultList();
		list.findViewById(R.id.text_yi).performClick();
		waitFor(() -> "1003".equals(fid(list, 0)));
		// Another user's done fault can't be evaluated here; the user's own (1005) can.
		row(list, 0).performClick();
		WarrantyFaultDetailActivity other = follow(list, WarrantyFaultDetailActivity.class);
		waitFor(() -> "已完成".equals(text(other, R.id.fault_state)));
		assertEquals(View.GONE, other.findViewById(R.id.fault_evaluate).getVisibility());
		// Row 2 of the done tab is the user's own fault, 1005.
		row(list, 2).performClick();
		WarrantyFaultDetailActivity detail = follow(list, WarrantyFaultDetailActivity.class);
		View evaluate = detail.findViewById(R.id.fault_evaluate);
		waitFor(() -> evaluate.getVisibility() == View.VISIBLE);
		evaluate.performClick();
		WarrantEvaluateActivity form = follow(detail, WarrantEvaluateActivity.class);
		assertEquals("1005", text(form, R.id.e_txt_number));
		assertEquals("门窗维修", text(form, R.id.e_txt_type));
		assertEquals("一期1号楼1单元101", text(form, R.id.e_txt_address));
		form.findViewById(R.id.e_txt_submit).performClick();
		// Submitting with no stars is refused.
		waitFor(() -> "请为服务打分".equals(lastToast()));
		((RatingBar) form.findViewById(R.id.e_ratingbar)).setRating(4);
		((EditText) form.findViewById(R.id.e_edit_content)).setText("换锁很快");
		form.findViewById(R.id.e_txt_submit).performClick();

		waitFor(form::isFinishing);
		returnTo(detail, form);
		waitFor(() -> "已评价".equals(text(detail, R.id.fault_state)));
		// After the form closes, the detail reloads as evaluated and hides its evaluate entry.
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.fault_star)).getRating(), 0);
		assertEquals("换锁很快", text(detail, R.id.fault_evaluation));
		assertEquals(View.GONE, evaluate.getVisibility());

		detail.findViewById(R.id.item1).performClick();
		// Clicking item1 finishes the detail; returnTo checks that before passing its result back.
		returnTo(list, detail);
		// The list reopens on the pending tab, so the done tab is selected again to see the
		// change.
		waitFor(() -> "1001".equals(fid(list, 0)));
		list.findViewById(R.id.text_yi).performClick();
		waitFor(() -> "1003".equals(fid(list, 0)));
		View row = row(list, 2);
		assertEquals(4, lit(row));
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.atingbars)).getRating(), 0);
		assertEquals("换锁很快", text(row, R.id.bx_evulation));
	}
}
