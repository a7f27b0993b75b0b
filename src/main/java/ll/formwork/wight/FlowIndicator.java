/*
 * Draws one dot per page, centered in a row. The selected dot is white and the others are
 * translucent white. Callers set the count, then update the selection as pages change.
 */
package ll.formwork.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器，选中的一个高亮
 */
public class FlowIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float space;
	private int count;
	private int selection;

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are in dp: at density 2 the radius is 6 px and dot centers are 24 px apart.
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 12 * density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setSeletion(int index) {
		selection = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for count spacings of width plus padding and one spacing of height; resolveSize
		// lets the parent cap or override both.
		int w = (int) (count * space) + getPaddingLeft() + getPaddingRight();
		int h = (int) (space) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centers the row: with width 100, count 3 and space 24, the first dot sits at (100 - 48)
		// / 2 = 26, then 50 and 74. An out-of-range selection leaves every dot dim.
		float x = (getWidth() - (count - 1) * space) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selection ? Color.WHITE : 0x88FFFFFF);
			canvas.drawCircle(x + i * space, y, radius, paint);
		}
	}
}
