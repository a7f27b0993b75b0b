// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which can't be had here.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 文字刷新头："下拉刷新" / "正在刷新..."
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

	public ClassicsHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 20, 0, 20);
		setRefreshing(false);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// The library's header also shows an arrow, spinner and update time.
		setText(refreshing ? "正在刷新..." : "下拉刷新");
	}
}
