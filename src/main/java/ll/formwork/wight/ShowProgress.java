/*
 * Shares one instance and one dialog across the app. getInstance stores the message, and
 * showProgress closes any open dialog before opening its own. Because closeProgress is static, any
 * code can close the dialog without holding the instance.
 */
package ll.formwork.wight;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载提示框。同一时间只显示一个，请求结束时由 LLAsyTask 调用 closeProgress 关闭。
 */
public class ShowProgress {

	private static ShowProgress showProgress;
	private static ProgressDialog dialog;
	private String message;

	public static ShowProgress getInstance(Activity activity, String message) {
		if (showProgress == null) {
			showProgress = new ShowProgress();
		}
		showProgress.message = message;
		return showProgress;
	}

	/**
	 * 显示加载框，先关闭正在显示的那个；点击框外不会取消
	 */
	public void showProgress(Activity activity) {
		closeProgress();
		// The dialog is not opened for an activity that is finishing, since its window is going
		// away.
		if (activity.isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 关闭正在显示的加载框（没有则不做任何事）
	 */
	public static void closeProgress() {
		if (dialog == null) {
			return;
		}
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// 所属页面已经销毁
		}
		// The field is cleared even when dismiss threw, so later calls do not touch the same
		// dialog again.
		dialog = null;
	}
}
