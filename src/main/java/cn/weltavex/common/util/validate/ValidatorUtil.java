/*
 * Null-tolerant checks for empty strings and collections and for phone numbers; a null string
 * counts as empty and is never a phone number.
 */
package cn.weltavex.common.util.validate;

import java.util.Collection;
import java.util.regex.Pattern;

public class ValidatorUtil {

	/** 11-digit mainland mobile number */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** landline, with or without area code: 010-12345678, 075512345678, 1234567 */
	private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");

	public static boolean isEmpty(String str) {
		// A string of spaces is not empty here.
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/**
	 * @return true for a mobile or a landline number
	 */
	public static boolean isPhone(String str) {
		// Example: 13812345678 matches MOBILE; 010-12345678 and 1234567 match only LANDLINE;
		// 12812345678 fails both patterns.
		return isMobile(str) || (str != null && LANDLINE.matcher(str).matches());
	}
}
