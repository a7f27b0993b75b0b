/*
 * Shows messages through one lazily created Toast, placed at the bottom, center or near the top,
 * whose view is replaced on each call by a styled TextView.
 */
package ll.formwork.wight;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evlenia.sqapp.qjgy.R;

public class CustomizeToast {
	private Context context;
	private Toast toast;

	public CustomizeToast(Context context) {
		this.context=context;
	}
	
	/**
	 * 自定义Toast显示
	 * 
	 * @param str 信息提示
	 * @param weizhi 显示位置 weizhi 0 为下方 1为中间 2为中间偏上
	 */
	public final void SetToastShow(String str, int weizhi) {
		// The Toast and its gravity are set only on the first call, so the first weizhi fixes the
		// position for every later message. Values other than 0 to 2 keep the default gravity.
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
			int nY = toast.getYOffset();
			int nX = toast.getXOffset();
			switch (weizhi) {
			case 0:
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,nX, nY);
				break;
			case 1:
				toast.setGravity(Gravity.CENTER, nX, nY);
				break;
			case 2:
				// Keeps the default x offset but sits 30 px below the top.
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, nX, 30);
				break;
			default:
				break;
			}
		}
		TextView text = new TextView(context);
		text.setTextColor(context.getResources().getColor(R.color.key_text_color));
		text.setTextSize(17);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundResource(R.drawable.shape_alert_bg);
		text.setText(str);
		text.setPadding(22, 8, 22, 8);
		// A fresh view is needed on each call to carry the new text, because the text from
		// makeText is not updated on later calls.
		toast.setView(text);
		toast.show();
	}
	
	/**
	 * 
	 * 自定义对话显示在下方
	 * 
	 * @param str  显示内容
	 */
	public final void SetToastShow(String str) {
		this.SetToastShow(str, 0);
	}

}
