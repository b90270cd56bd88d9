/*
 * String helper; noNullStr returns any non-null string unchanged.
 */
package cn.weltavex.misp.ui.util;

public class StrUtil {

	/** null becomes "". */
	public static String noNullStr(String str) {
		return str == null ? "" : str;
	}
}
