/*
 * A WebView subclass that adds only the layout-inflation constructor and keeps WebView's behavior.
 */
package ll.formwork.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面使用的 WebView（进度条在布局里单独放置）
 */
public class ProgressWebView extends WebView {

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
