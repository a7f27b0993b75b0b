/*
 * Returns the current moment as text in the default time zone, using a new formatter on each call.
 */
package ll.formwork.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** 当前时间，格式同时间选择器：yyyy-MM-dd HH:mm */
	public static String getSystemDateJson() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
