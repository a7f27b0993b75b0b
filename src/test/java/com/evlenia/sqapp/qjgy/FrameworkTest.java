/*
 * Tests the framework under every screen. It covers four things: the JSON parser reached through
 * parse(), LLAsyTask's callbacks when a request fails, the app-wide crash handler and
 * ScreenManager's page stack. Apart from a started MainActivity as the task's context, these
 * checks use no UI. The failing request goes to a path that the stub server does not serve.
 */
package com.evlenia.sqapp.qjgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

import org.junit.Test;

/** The request, parse and page rules that every screen rests on. */
public class FrameworkTest extends ServerTest {

	@Test
	public void parseNeedsCodeMsgAndItemsAndReadsUpdatetime() {
		// A full answer parses even with null items, and its updatetime is kept.
		Commonality c = (Commonality) parse("{\"code\":\"ok\",\"msg\":\"1\",\"items\":null,\"updatetime\":\"2026-01-02 03:04:05\"}", Static.CIRCLE);
		assertEquals("2026-01-02 03:04:05", c.getUpdatetime());
		// Each null below is a refusal: no msg, no items, text that is not JSON, and an unknown
		// code.
		assertNull(parse("{\"code\":\"ok\",\"items\":null}", Static.CIRCLE));
		assertNull(parse("{\"code\":\"ok\",\"msg\":\"\"}", Static.IMAGE));
		assertNull(parse("not json", Static.IMAGE));
		assertNull(parse("{\"code\":\"ok\",\"msg\":\"\",\"items\":null}", 9999));
		// A notice list answer becomes beans whose fields can be read back.
		Commonality notices = (Commonality) parse("{\"code\":\"ok\",\"msg\":\"\",\"items\":[{\"nPic\":\"n.png\",\"nContent\":\"停水\"}]}", Static.urlnoticelistCode);
		assertEquals("停水", notices.getPeopleInfoBeanlist().get(0).getnContent());
	}

	@Test
	public void failedRequestCallsIsSucceedFalseAndNoResult() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// Records each callback in order; doQuery stays empty because the task is executed
		// directly.
		Qry qry = new Qry() {
			public void doQuery() {}
			public void showSuggestMsg() { calls.add("progress"); }
			public void isSucceed(boolean ok) { calls.add("succeed " + ok); }
			public void showResult(int code, Object result) { calls.add("result " + code); }
		};
		MainActivity main = start(MainActivity.class, null);
		new LLAsyTask(main, qry, true, true).execute(new HttpQry("GET", Static.IMAGE, Static.SERVER + "missing.do?", null));
		// The exact list shows the progress, then a false success, and that showResult was not
		// called after the failure.
		waitFor(() -> calls.size() == 2);
		assertEquals("[progress, succeed false]", calls.toString());
	}

	@Test
	public void crashLogHandlerIsSetOnceForAllScreens() {
		start(AnnouncementDActivity.class, new Intent());
		// The second screen must keep the same default handler instead of replacing or wrapping
		// it.
		Thread.UncaughtExceptionHandler first = Thread.getDefaultUncaughtExceptionHandler();
		start(AnnouncementDActivity.class, new Intent());
		assertSame(first, Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void startPageKeepsTheCallerAndSkipsANullIntent() {
		MainActivity main = start(MainActivity.class, null);
		ScreenManager sm = ScreenManager.getScreenManager();
		// Empties the app-wide stack, since other tests may have pushed pages onto it.
		while (sm.goBlackPage()) {
		}
		// A null intent starts nothing and pushes nothing, so going back has no page.
		sm.StartPage(main, null, true);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(sm.goBlackPage());
		// A real intent is started for result and pushes the caller once: one goBlackPage
		// succeeds, and the next finds the stack empty.
		sm.StartPage(main, new Intent(main, LoginActivity.class), true);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(sm.goBlackPage());
		assertFalse(sm.goBlackPage());
	}
}
