// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which can't be had here.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新和加载更多的回调
 */
public interface OnRefreshLoadmoreListener {
	void onRefresh(RefreshLayout refreshlayout);

	void onLoadmore(RefreshLayout refreshlayout);
}
