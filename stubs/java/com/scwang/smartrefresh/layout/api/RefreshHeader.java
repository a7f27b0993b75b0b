// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which can't be had here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 刷新头：放在 RefreshLayout 顶部，刷新时显示
 */
public interface RefreshHeader {
	View getView();

	void setRefreshing(boolean refreshing);
}
