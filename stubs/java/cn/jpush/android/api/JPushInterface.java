// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which can't be had here.
// It only keeps the alias and tags it is given and logs; nothing is sent over the network.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * 极光推送接口的替身：记录别名和标签
 */
public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static boolean debugMode;
	private static String alias;
	private static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		Log.d(TAG, "init, debug=" + debugMode);
	}

	/**
	 * 和 SDK 一样，alias 或 tags 为 null 时保留原值
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = tags;
		}
		Log.d(TAG, "alias=" + JPushInterface.alias + " tags=" + JPushInterface.tags);
		if (callback != null) {
			callback.gotResult(0, JPushInterface.alias, JPushInterface.tags);
		}
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
