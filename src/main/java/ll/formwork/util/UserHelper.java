/*
 * Holds one static flag shared by all callers; it starts false in each process.
 */
package ll.formwork.util;

/**
 * 再按一次退出的标记
 */
public class UserHelper {
	private static boolean isExit = false;

	public static boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(boolean exit) {
		isExit = exit;
	}
}
