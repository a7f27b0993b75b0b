/*
 * A Gallery for the home carousel that keeps the image count callers pass to setSize.
 */
package ll.formwork.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页轮播图的 Gallery，记录图片数量
 */
public class GuideGallery extends Gallery {

	private int size;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int size) {
		this.size = size;
	}
}
