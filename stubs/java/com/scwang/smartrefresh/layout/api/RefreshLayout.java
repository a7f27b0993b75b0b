// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which can't be had here.
// Only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 下拉刷新、上拉加载的容器
 */
public interface RefreshLayout {
	RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

	RefreshLayout setRefreshHeader(RefreshHeader header);

	RefreshLayout finishRefresh();

	RefreshLayout finishLoadmore();
}
