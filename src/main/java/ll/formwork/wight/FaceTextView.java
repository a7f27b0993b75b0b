/*
 * A TextView whose setFaceText sets the given text unchanged, with no conversion.
 */
package ll.formwork.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示话题内容的文本框（表情按原文显示）
 */
public class FaceTextView extends TextView {

	public FaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFaceText(String text) {
		setText(text);
	}
}
