/*
 * Runs one HttpQry off the main thread and delivers the outcome on the main thread: the parsed
 * result goes to qry.showResult with its request code, or qry.isSucceed(false) is called if
 * anything throws.
 */
package ll.formwork.tcpip;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import ll.formwork.interfaces.Qry;
import ll.formwork.parse.JsonParse;
import ll.formwork.wight.ShowProgress;

/**
 * 在后台线程发送请求，用 JsonParse 按请求码解析，再在主线程交给 Qry.showResult。
 * showProgress 为 true 时先调用 qry.showSuggestMsg()；closeProgress 为 true 时结束后关闭加载框。
 */
public class LLAsyTask extends AsyncTask<HttpQry, Void, Object> {
	private final Activity activity;
	private final Qry qry;
	private final boolean showProgress;
	private final boolean closeProgress;
	private int requestCode;
	private boolean failed;

	public LLAsyTask(Activity activity, Qry qry, boolean showProgress, boolean closeProgress) {
		this.activity = activity;
		this.qry = qry;
		this.showProgress = showProgress;
		this.closeProgress = closeProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			qry.showSuggestMsg();
		}
	}

	@Override
	protected Object doInBackground(HttpQry... qries) {
		// Only the first HttpQry is used; with none, this index throws outside the try, so the
		// failure path is never reached.
		HttpQry q = qries[0];
		// Kept in a field so onPostExecute can pass it to showResult.
		requestCode = q.requestCode;
		try {
			return JsonParse.getInstance().toJsonParse(q.send(), requestCode);
		} catch (Exception e) {
			Log.e("LLAsyTask", "request " + requestCode + " failed", e);
			// Anything send or toJsonParse throws, including a non-200 status, lands here;
			// AsyncTask makes this write visible to onPostExecute.
			failed = true;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (closeProgress) {
			// Runs before either callback, so the dialog also closes on failure.
			ShowProgress.closeProgress();
		}
		if (failed) {
			qry.isSucceed(false);
		} else {
			qry.showResult(requestCode, result);
		}
	}
}
