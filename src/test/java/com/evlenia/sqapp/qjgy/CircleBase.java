package com.evlenia.sqapp.qjgy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the neighbour circle tests (stubs/server/routes/circle.js, seeded in data.json). */
public abstract class CircleBase extends ServerTest {

	static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The rows a list shows (pull header and footer not counted). */
	static int rows(ListView lv) {
		return adapter(lv) == null ? 0 : adapter(lv).getCount();
	}

	/** Row i as the list's adapter builds it, click listener included. */
	static View row(ListView lv, int i) {
		return adapter(lv).getView(i, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** What a circle of the circle list sends to its list screen. */
	static Intent circle(String name, String cid) {
		return new Intent().putExtra("name", name).putExtra("cid", cid);
	}

	/** Waits for a topic detail to show its topic. */
	static void loaded(CircleDetailsActivity detail) throws Exception {
		waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.text_number).isEmpty());
	}

	/** Returns to parent with the result that the finished child set. */
	static void back(Activity child, Activity parent) {
		org.junit.Assert.assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static List<String> log() throws Exception {
		return Files.readAllLines(Paths.get(System.getProperty("stub.log")), StandardCharsets.UTF_8);
	}

	static int logLines() throws Exception {
		return log().size();
	}

	/** The offsets asked for in the topic lists of circle cid since the server's log had from lines. */
	static List<Integer> offsets(String cid, int from) throws Exception {
		List<Integer> starts = new ArrayList<Integer>();
		List<String> log = log();
		for (String line : log.subList(from, log.size())) {
			Matcher m = Pattern.compile("themeList\\.do\\?cid=" + cid + "&start=(\\d+)").matcher(line);
			if (m.find()) {
				starts.add(Integer.parseInt(m.group(1)));
			}
		}
		return starts;
	}

	/** Waits until the server got a request (sent) and the app had its answer (the progress closed). */
	static void answered(Callable<Boolean> sent) throws Exception {
		waitFor(sent);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
