// Stand-in for the JPush push SDK's TagAliasCallback, which can't be had here.
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名和标签后的回调
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
