/*
 * Keeps one process-wide stack of activities behind a lazily created singleton. StartPage pushes
 * the opener only when it is kept, goBlackPage pops one entry without finishing it, and
 * clearAllActivity pops and finishes every entry.
 */
package ll.formwork.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 页面栈：StartPage 打开新页面（等待结果），并记下其下的页面；goBlackPage 返回一层。
 */
public class ScreenManager {
	private static ScreenManager screenManager;
	private final Stack<Activity> pages = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (screenManager == null) {
			screenManager = new ScreenManager();
		}
		return screenManager;
	}

	/**
	 * 打开 intent 指向的页面；intent 为 null 时什么也不打开。
	 * keep 为 true 时当前页面留在栈中，为 false 时当前页面关闭。
	 */
	public void StartPage(Activity activity, Intent intent, boolean keep) {
		if (intent == null) {
			return;
		}
		// Every page is started with request code 0, so onActivityResult cannot tell launches
		// apart by code.
		activity.startActivityForResult(intent, 0);
		if (keep) {
			pages.push(activity);
		} else {
			activity.finish();
		}
	}

	/**
	 * 返回上一页：出栈一层；下面还有页面时返回 true。
	 */
	public boolean goBlackPage() {
		if (pages.isEmpty()) {
			return false;
		}
		pages.pop();
		return true;
	}

	/** 关闭栈中所有页面 */
	public void clearAllActivity() {
		while (!pages.isEmpty()) {
			pages.pop().finish();
		}
	}
}
