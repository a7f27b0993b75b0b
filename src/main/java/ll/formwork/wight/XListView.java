/*
 * A ListView with a text header shown while pulling down from the top, and a text footer that
 * triggers paging. A pull of more than PULL_DISTANCE pixels followed by a release sets refreshing
 * and calls onRefresh. Tapping the footer, or a scroll that settles on the last row, calls
 * onLoadMore once until stopLoadMore. Callers must call stopRefresh and stopLoadMore when their
 * request ends; until then, further pulls and loads are ignored.
 */
package ll.formwork.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。顶部下拉超过 PULL_DISTANCE 松开时调用 onRefresh；
 * 点击底部或滚动到底部时调用 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Compared with raw pixel distance and not scaled by density.
	 */
	private static final int PULL_DISTANCE = 60;

	private TextView headerText;
	private TextView footerText;
	private IXListViewListener listener;
	private boolean refreshEnable = true;
	/**
	 * Off by default: the footer stays hidden and loads are refused until setPullLoadEnable(true).
	 */
	private boolean loadEnable;
	private boolean refreshing;
	private boolean loading;
	/**
	 * A value of -1 means no gesture is being tracked; it is set back to -1 after each up or
	 * cancel.
	 */
	private float lastY = -1;
	private String refreshTime;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = newText(context, "下拉刷新");
		footerText = newText(context, "查看更多");
		headerText.setVisibility(GONE);
		footerText.setVisibility(GONE);
		// 外面包一层 LinearLayout，内容隐藏时头尾高度为 0
		addHeaderView(wrap(headerText), null, false);
		// The wrapper takes the click, so the whole footer row is tappable.
		LinearLayout footer = wrap(footerText);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The list listens to its own scrolling; a caller's setOnScrollListener would replace this
		// and lose scroll-triggered loading.
		setOnScrollListener(this);
	}

	private TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		return tv;
	}

	private LinearLayout wrap(View child) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.addView(child, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		// Only the text is reset; the footer's visibility stays as setPullLoadEnable left it.
		footerText.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	private void startLoadMore() {
		// Blocks a second request while one runs, for example a footer tap during a
		// scroll-triggered load.
		if (!loadEnable || loading || listener == null) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		listener.onLoadMore();
	}

	private String pullText(String text) {
		return refreshTime == null ? text : text + "\n最近更新：" + refreshTime;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The start point is recorded only at touch-down or after a reset, so dy is the total drag
		// since the finger went down, not the last step.
		if (lastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		}
		float dy = ev.getRawY() - lastY;
		// Pulling counts only when position 0, the header itself, is the first visible row.
		boolean canPull = refreshEnable && !refreshing && getFirstVisiblePosition() == 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (canPull && dy > 0) {
				headerText.setVisibility(VISIBLE);
				// For example, a 70 px drag passes 60 and shows the release hint; releasing at
				// that point refreshes.
				headerText.setText(pullText(dy > PULL_DISTANCE ? "松开刷新" : "下拉刷新"));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// A cancel never refreshes, even past the threshold. A short release hides the header
			// unless a refresh is already running.
			if (canPull && dy > PULL_DISTANCE && ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
				refreshing = true;
				headerText.setText("正在刷新...");
				listener.onRefresh();
			} else if (!refreshing) {
				headerText.setVisibility(GONE);
			}
			break;
		}
		// The event still reaches ListView, so the list scrolls normally under the pull hint.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer row; loading
		// starts only when the scroll settles with the footer in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
