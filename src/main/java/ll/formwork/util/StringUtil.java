/*
 * Normalizes server text in which a missing value may come as null or as the literal "null".
 */
package ll.formwork.util;

public class StringUtil {
	/** null 或 "null" 变为空串 */
	public static String handlingEmptyString(String str) {
		return str == null || "null".equals(str) ? "" : str;
	}

	/** 星级：空值为 0 */
	public static float handlingEmpty(String str) {
		String s = handlingEmptyString(str);
		return s.length() == 0 ? 0f : Float.parseFloat(s);
	}
}
