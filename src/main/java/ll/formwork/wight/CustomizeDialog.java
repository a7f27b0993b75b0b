/*
 * A Dialog built on the alert_dialog layout whose title, message, custom-content and button panels
 * are revealed on demand: each setter looks up its panel by id, makes it VISIBLE and fills one
 * child. setTitle is overridden to write into the layout's own title panel with a fixed icon, and
 * the constructors that set the layout use it to show the warm-prompt title. Every setter needs
 * the layout to be set first, which all constructors except the one taking theme and id do. The
 * show helpers size the window from Static.windos_With_ and then show it.
 */
package ll.formwork.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenia.sqapp.qjgy.R;

import ll.formwork.util.Static;

/**
 * 自定义警告框
 */
public class CustomizeDialog extends Dialog {
	public Context mContext;

	/**
	 * @param context
	 */
	public CustomizeDialog(Context context) {
		// The layout must be set before setTitle runs, because the overridden setTitle looks up
		// the title panel by id.
		super(context, R.style.AlertDialogStyle);
		this.mContext = context;
		setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	/**
	 * @param context
	 * @param theme
	 * @param id
	 */
	public CustomizeDialog(Context context, int theme, int id) {
		// This constructor sets no layout, so callers must call setContentView before any setter
		// here, since each setter finds its views by id.
		super(context, theme);
		this.mContext = context;
	}


	/**
	 * @param context
	 * @param theme
	 */
	public CustomizeDialog(Context context, int theme) {
		super(context, R.style.AlertDialogStyle);
		this.setContentView(R.layout.alert_dialog);
		this.setTitle(R.string.warm_prompt);
	}

	/**
	 * @param context
	 * @param haveTitle 是否显示标题
	 */
	public CustomizeDialog(Context context, boolean haveTitle) {
		super(context, R.style.AlertDialogStyle);
		this.setContentView(R.layout.alert_dialog);
		// Without haveTitle, the title panel keeps the visibility the layout gives it.
		if (haveTitle) {
			this.setTitle(R.string.warm_prompt);
		}

	}

	/**
	 * 显示布局内容面板
	 */
	public void setContentPanelVisible() {
		// Panel ids come from the support design library's R, so alert_dialog must declare views
		// with those ids.
		LinearLayout parent = (LinearLayout) findViewById(android.support.design.R.id.contentPanel);
		parent.setVisibility(View.VISIBLE);
	}

	/**
	 * 不显示提示信息的内容
	 */
	public void setMessageVisible() {
		// Hides the message text with GONE, which also removes the space it takes.
		TextView messageText = (TextView) findViewById(R.id.message);
		messageText.setVisibility(View.GONE);
	}

	/**
	 * 自定义标题的内容加图标
	 * 
	 * @param title
	 *            标题
	 * @param img
	 *            图标
	 * 
	 */
	public void setTitleImage(String title, int img) {

		// Makes the title panel visible even if the constructor skipped it; img is a drawable
		// resource id.
		View frame = findViewById(R.id.title_panel);
		frame.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) frame.findViewById(R.id.dialog_title_text);
		titleText.setText(title);
		ImageView imageview = (ImageView) frame.findViewById(R.id.dialog_icon);
		imageview.setImageResource(img);

	}

	/**
	 * 自定义标题的内容
	 * 
	 * @param str
	 *            标题内容
	 */
	@Override
	public void setTitle(int str) {

		// Overrides Dialog.setTitle(int) so the text appears in the layout's title panel instead
		// of the window title, always with the s_alert_dialog_icon drawable.
		View frame = findViewById(R.id.title_panel);
		frame.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) frame.findViewById(R.id.dialog_title_text);
		titleText.setText(str);
		ImageView imageview = (ImageView) frame.findViewById(R.id.dialog_icon);
		imageview.setImageResource(R.drawable.s_alert_dialog_icon);

	}

	/**
	 * 自定义内容面板消息显示
	 * 
	 * @param mesage
	 */
	public void setMessage(CharSequence mesage) {
		// Also reveals the content panel, so setContentPanelVisible need not be called separately.
		View frame = findViewById(android.support.design.R.id.contentPanel);
		frame.setVisibility(View.VISIBLE);
		TextView message = (TextView) frame.findViewById(R.id.message);
		message.setText(mesage);
	}

	/**
	 * 自定义内容面板显示
	 * 
	 * @param view
	 */
	public void setCustomView(View view) {
		View frame = findViewById(android.support.design.R.id.customPanel);
		frame.setVisibility(View.VISIBLE);
		FrameLayout custom = (FrameLayout) frame.findViewById(android.support.design.R.id.custom);
		// addView appends, so a second call stacks views; ClearContent removes them.
		custom.addView(view);
	}

	/**
	 * 清除自定义内容面板
	 * 
	 */
	public void ClearContent() {
		// Leaves the panel visible and removes only its children.
		View frame = findViewById(android.support.design.R.id.customPanel);
		FrameLayout custom = (FrameLayout) frame.findViewById(android.support.design.R.id.custom);
		custom.removeAllViews();
	}

	/**
	 * 
	 * 左按钮
	 * 
	 * @param name
	 *            名称
	 * @param listener
	 *            监听事件
	 */
	public void setLeftButton(int name, View.OnClickListener listener) {

		// The left button is positiveButton, the center is neutralButton and the right is
		// negativeButton; each setter also shows the shared button panel.
		View frame = findViewById(android.support.design.R.id.buttonPanel);
		frame.setVisibility(View.VISIBLE);
		Button button = (Button) frame.findViewById(R.id.positiveButton);
		button.setVisibility(View.VISIBLE);
		button.setText(name);
		button.setOnClickListener(listener);
	}

	/**
	 * 
	 * 中间按钮
	 * 
	 * @param name
	 *            名称
	 * @param listener
	 *            监听事件
	 */
	public void setCenterButton(int name, View.OnClickListener listener) {
		View frame = findViewById(android.support.design.R.id.buttonPanel);
		frame.setVisibility(View.VISIBLE);
		Button button = (Button) frame.findViewById(R.id.neutralButton);
		button.setVisibility(View.VISIBLE);
		button.setText(name);
		button.setOnClickListener(listener);
	}

	/**
	 * 
	 * 右按钮
	 * 
	 * @param name
	 *            名称
	 * @param listener
	 *            监听事件
	 */
	public void setRightButton(int name, View.OnClickListener listener) {

		View frame = findViewById(android.support.design.R.id.buttonPanel);
		frame.setVisibility(View.VISIBLE);
		Button button = (Button) frame.findViewById(R.id.negativeButton);
		button.setVisibility(View.VISIBLE);
		button.setText(name);
		button.setOnClickListener(listener);
	}

	/**
	 * 
	 * 自定义显示
	 * 
	 * @param WIGHT
	 *            自定义宽大小
	 * @param HEIGHT
	 *            自定义高大小
	 */
	public void CustomizeShow(int WIGHT, int HEIGHT) {
		Window dialogWindow = getWindow();
		// The values are pixels or a LayoutParams constant such as WRAP_CONTENT, and they are
		// applied before show().
		dialogWindow.setLayout(WIGHT, HEIGHT);
		show();
	}

	/**
	 * 
	 * 自定义满宽度显示
	 */
	public void FullWithCostomizeShow() {
		// Multiplies before dividing so integer math keeps precision; for example, a width of 1080
		// gives 1080*7 = 7560, and 7560/8 = 945.
		CustomizeShow(Static.windos_With_ * 7/8, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 
	 * 自定义半宽度显示
	 */
	public void HalfWithCostomizeShow() {
		// For example, 1080/2 = 540; an odd width drops the half pixel.
		CustomizeShow(Static.windos_With_ / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
