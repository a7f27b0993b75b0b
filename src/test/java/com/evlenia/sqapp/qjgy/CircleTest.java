/*
 * Exercises the neighbour circles against the stub server: the circle grid with its unread counts,
 * each circle's topic list, posting a topic through PostedActivity, and paging the list. post()
 * seeds topics by calling the theme URL directly as user u1, without the UI. village() opens the
 * grid from the home screen and waits for its adapter. cell() builds each cell from the adapter,
 * so clicks and texts reflect the adapter's current data. All tests but one log in first; the
 * logged-out one checks that a circle tap leads to LoginActivity.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.net.URL;
import java.net.URLEncoder;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;

import org.junit.Test;

/** Circles (邻里圈), the topics of a circle and posting one. Circles c1, c3 are only read here. */
public class CircleTest extends CircleBase {

	/**
	 * Passes a null convertView, so each call returns a newly bound cell rather than one recycled
	 * from the screen.
	 */
	static View cell(VillageCommunityActivity village, int i) {
		GridView grid = (GridView) village.findViewById(R.id.grid_gridview);
		return grid.getAdapter().getView(i, null, grid);
	}

	/** Posts a topic of the seeded user u1 straight to the stub server. */
	static void post(String cid, String text) throws Exception {
		// The text is URL-encoded as UTF-8 so Chinese topics survive the query string; opening and
		// closing the stream sends the GET and drops the answer.
		new URL(Static.urlStringTheme + "orginCode=1001&yhlsh=u1&tcircle=" + cid + "&iDetails=" + URLEncoder.encode(text, "UTF-8")).openStream().close();
	}

	static VillageCommunityActivity village(MainActivity main) throws Exception {
		main.findViewById(R.id.xl_iv).performClick();
		VillageCommunityActivity village = follow(main, VillageCommunityActivity.class);
		// Waiting for a non-null adapter keeps callers from reading cells before the grid has its
		// data.
		waitFor(() -> ((GridView) village.findViewById(R.id.grid_gridview)).getAdapter() != null);
		return village;
	}

	@Test
	public void homeOpensCirclesWithRedPointsAndEachCircleItsList() throws Exception {
		login();
		// The page stack is app-wide: start from an empty one.
		ScreenManager.getScreenManager().clearAllActivity();
		MainActivity main = start(MainActivity.class, null);
		VillageCommunityActivity village = village(main);
		assertEquals("邻里闲话", text(cell(village, 0), R.id.ItemText_c));
		// On a first visit circle c1's red point shows the unread count 2.
		assertEquals("2", text(cell(village, 0), R.id.ItemImage_c_point));
		assertEquals(View.VISIBLE, cell(village, 2).findViewById(R.id.ItemImage_c_point).getVisibility());

		cell(village, 0).performClick();
		CircleItemActivity item = follow(village, CircleItemActivity.class);
		ListView list = (ListView) item.findViewById(R.id.xListView);
		waitFor(() -> rows(list) == 2);
		assertEquals("李四", text(row(list, 0), R.id.text_name));
		assertEquals("1 条", text(row(list, 0), R.id.text_number));
		// The title's back leaves one page, so back on the circles then leaves them too.
		item.findViewById(R.id.item1).performClick();
		village.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(village.isFinishing());
		cell(village, 2).performClick();
		// The third circle opens a different list screen, which still receives its cid.
		assertEquals("c3", follow(village, CircleCarpoolItemActivity.class).getIntent().getStringExtra("cid"));

		// The next visit sends the updatetime of this answer: nothing is new since.
		VillageCommunityActivity again = village(main);
		assertEquals(View.GONE, cell(again, 0).findViewById(R.id.ItemImage_c_point).getVisibility());
	}

	@Test
	public void aVoteTopicOpensNoDetail() throws Exception {
		login();
		// A topic whose text marks a vote; tapping its row must start no activity.
		post("c2", "投票");
		CircleItemActivity item = start(CircleItemActivity.class, circle("二手闲置", "c2"));
		ListView list = (ListView) item.findViewById(R.id.xListView);
		waitFor(() -> rows(list) > 0);
		row(list, 0).performClick();
		assertNull(shadowOf(item).getNextStartedActivity());
	}

	@Test
	public void notLoggedInACircleOpensLogin() throws Exception {
		VillageCommunityActivity village = village(start(MainActivity.class, null));
		cell(village, 0).performClick();
		follow(village, LoginActivity.class);
	}

	@Test
	public void postedTopicIsListedAndMakesARedPoint() throws Exception {
		login();
		MainActivity main = start(MainActivity.class, null);
		VillageCommunityActivity village = village(main);
		cell(village, 1).performClick();
		CircleItemActivity item = follow(village, CircleItemActivity.class);
		ListView list = (ListView) item.findViewById(R.id.xListView);
		waitFor(() -> rows(list) > 0);
		item.findViewById(R.id.item4).performClick();
		PostedActivity posted = follow(item, PostedActivity.class);
		assertEquals("新二手闲置", ((android.widget.TextView) posted.findViewById(R.id.item3)).getText().toString());
		posted.findViewById(R.id.posted_submit).performClick();
		// Submitting with empty content only shows a toast and keeps the screen.
		assertEquals("请输入话题内容！", lastToast());
		((EditText) posted.findViewById(R.id.posted_content)).setText("出一台旧电脑");
		posted.findViewById(R.id.posted_submit).performClick();
		waitFor(posted::isFinishing);
		// returnTo hands the posted screen's result back to the list, after which the new topic is
		// the list's first row.
		returnTo(item, posted);
		waitFor(() -> text(row(list, 0), R.id.text_content).equals("出一台旧电脑"));

		VillageCommunityActivity again = village(main);
		// Circle 1 now counts the one new topic, while circle 0 stays hidden because the previous
		// answer's updatetime was sent.
		assertEquals("1", text(cell(again, 1), R.id.ItemImage_c_point));
		assertEquals(View.GONE, cell(again, 0).findViewById(R.id.ItemImage_c_point).getVisibility());
	}

	@Test
	public void topicsPageByTwentyAndAnEmptyPageRollsTheOffsetBack() throws Exception {
		login();
		for (int i = 0; i < 30; i++) {
			post("c2", "topic" + i);
		}
		// Log lines present before the list opens, so offsets() sees only this test's list
		// requests.
		int from = logLines();
		CircleItemActivity item = start(CircleItemActivity.class, circle("二手闲置", "c2"));
		ListView list = (ListView) item.findViewById(R.id.xListView);
		// The first page holds 20 rows, newest first, so the last posted topic, topic29, is on
		// top.
		waitFor(() -> rows(list) == 20);
		assertEquals("topic29", text(row(list, 0), R.id.text_content));
		item.onLoadMore();
		waitFor(() -> rows(list) > 20);
		int all = rows(list);
		// Two pages give more than the 30 posted topics, because the circle's seeded topics are
		// added, but fewer than 40, so a third page is empty.
		assertTrue(all > 30 && all < 40);
		item.onLoadMore();
		// The third load asks at offset 40 and gets nothing back; answered() also waits for the
		// progress dialog to close, so the app has handled the empty page.
		answered(() -> offsets("c2", from).size() == 3);
		item.onLoadMore();
		// The fourth load asks at 40 again because the empty page rolled the offset back, and the
		// row count is unchanged.
		answered(() -> offsets("c2", from).size() == 4);
		assertEquals(all, rows(list));
		item.onRefresh();
		waitFor(() -> rows(list) == 20);
		// Trace of offsets: 0 for the first page, 20 for the second, 40 for the empty one, 40
		// again after the roll-back, and 0 from the refresh.
		assertEquals("[0, 20, 40, 40, 0]", offsets("c2", from).toString());
	}
}
