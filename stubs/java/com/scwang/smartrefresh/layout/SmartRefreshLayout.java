// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which can't be had here.
// A small pull-to-refresh: drag down at the top to refresh, drag up at the bottom to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 纵向容器：顶部是刷新头（刷新时显示），下面是内容
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

	private static final int PULL_DISTANCE = 60;

	private final int touchSlop;
	private RefreshHeader header;
	private OnRefreshLoadmoreListener listener;
	private float downY;
	private boolean refreshing;
	private boolean loading;

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public RefreshLayout setRefreshHeader(RefreshHeader header) {
		if (this.header != null) {
			removeView(this.header.getView());
		}
		this.header = header;
		// The header is only shown or hidden here. In the library it follows the drag distance and
		// animates.
		header.getView().setVisibility(refreshing ? VISIBLE : GONE);
		addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return this;
	}

	@Override
	public RefreshLayout finishRefresh() {
		refreshing = false;
		if (header != null) {
			header.setRefreshing(false);
			header.getView().setVisibility(GONE);
		}
		return this;
	}

	@Override
	public RefreshLayout finishLoadmore() {
		loading = false;
		// There is no footer in this stub, so only the flag is cleared. The library also hides its
		// load-more footer.
		return this;
	}

	/**
	 * 内容中真正滚动的 View（列表或 ScrollView），没有则为内容本身
	 */
	private View scrollTarget(View v) {
		if (v instanceof AbsListView || v instanceof ScrollView || !(v instanceof ViewGroup)) {
			return v;
		}
		ViewGroup group = (ViewGroup) v;
		for (int i = 0; i < group.getChildCount(); i++) {
			View found = scrollTarget(group.getChildAt(i));
			if (found instanceof AbsListView || found instanceof ScrollView) {
				return found;
			}
		}
		return v;
	}

	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			if (header == null || getChildAt(i) != header.getView()) {
				return scrollTarget(getChildAt(i));
			}
		}
		return this;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
			float dy = ev.getY() - downY;
			View content = content();
			return dy > touchSlop && !content.canScrollVertically(-1) || dy < -touchSlop && !content.canScrollVertically(1);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (header != null && !refreshing && dy > 0) {
				header.getView().setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null;
			if (up && dy > PULL_DISTANCE && !refreshing && !content().canScrollVertically(-1)) {
				refreshing = true;
				if (header != null) {
					header.setRefreshing(true);
				}
				listener.onRefresh(this);
			} else if (up && dy < -PULL_DISTANCE && !loading && !content().canScrollVertically(1)) {
				loading = true;
				listener.onLoadmore(this);
			}
			if (!refreshing && header != null) {
				header.getView().setVisibility(GONE);
			}
			break;
		}
		return true;
	}
}
