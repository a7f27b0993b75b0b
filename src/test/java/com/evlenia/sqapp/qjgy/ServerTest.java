package com.evlenia.sqapp.qjgy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.Callable;

import ll.formwork.parse.JsonParse;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: starts the stub server (stubs/server) on the address that Static.SERVER
 * names, with a fresh store for each test class, and waits for the app's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		URI uri = URI.create(Static.SERVER);
		ProcessBuilder pb = new ProcessBuilder("node", "stubs/server/server.js");
		pb.environment().put("PORT", String.valueOf(uri.getPort()));
		pb.redirectErrorStream(true).redirectOutput(new File(System.getProperty("stub.log")));
		server = pb.start();
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket(uri.getHost(), uri.getPort())) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stub server did not start");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	/** Runs the main looper until cond holds (the app's requests answer on background threads). */
	protected static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached");
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that a previous screen asked for. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** Logs the seeded user (stubs/server/data.json) in through LoginActivity, as a user does. */
	protected static LoginActivity login() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.username_input)).setText("13800000001");
		((EditText) login.findViewById(R.id.pswd_input)).setText("abc123");
		login.findViewById(R.id.user_login).performClick();
		waitFor(() -> BaseActivity.preferencesUtil.getIsLog());
		return login;
	}

	/** The text of the latest toast; CustomizeToast shows it in its own view. */
	protected static String lastToast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		return toast.getView() instanceof android.widget.TextView
				? ((android.widget.TextView) toast.getView()).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	/** Returns to parent with the result that the finished child set. */
	protected static void returnTo(Activity parent, Activity child) {
		Assert.assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** A list's own adapter (pull header and footer left out). */
	protected static ListAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Row i as the list's adapter builds it, click listener included. */
	protected static View row(ListView lv, int i) {
		return adapter(lv).getView(i, null, lv);
	}

	/** What the stub server printed so far: a line for each request, and what its stand-ins print. */
	protected static String log() throws Exception {
		return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.log"))), StandardCharsets.UTF_8);
	}

	/** What JsonParse makes of a response body for a request code. */
	protected static Object parse(String body, int code) {
		Jresp jresp = new Jresp();
		jresp.message = body;
		return JsonParse.getInstance().toJsonParse(jresp, code);
	}

	/** The text the stub server serves at url (a relative url is taken from the server's root). */
	protected static String fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(new URL(Static.SERVER), url.replace("&amp;", "&")).openConnection();
		try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
