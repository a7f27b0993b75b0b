package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the neighbour circle tests (stubs/server/routes/circle.js, seeded in data.json). */
public abstract class CircleBase extends ServerTest {

	/** The rows a list shows (pull header and footer not counted). */
	static int rows(ListView lv) {
		return adapter(lv) == null ? 0 : adapter(lv).getCount();
	}

	/** What a circle of the circle list sends to its list screen. */
	static Intent circle(String name, String cid) {
		return new Intent().putExtra("name", name).putExtra("cid", cid);
	}

	/** Waits for a topic detail to show its topic. */
	static void loaded(CircleDetailsActivity detail) throws Exception {
		waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.text_number).isEmpty());
	}

	/** How many lines the stub server's log has. */
	static int logLines() throws Exception {
		return log().split("\n").length;
	}

	/** The offsets asked for in the topic lists of circle cid since the server's log had from lines. */
	static List<Integer> offsets(String cid, int from) throws Exception {
		List<Integer> starts = new ArrayList<Integer>();
		List<String> log = Arrays.asList(log().split("\n"));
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
