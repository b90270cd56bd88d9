/*
 * Two static checks used around push registration: whether a tag or alias holds only allowed
 * characters, and whether any network is connected.
 */
package com.telvinix.warmtime.util.jpush;

import java.util.regex.Pattern;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * JPush 别名/网络检查
 */
public class ExampleUtil {

	/** letters, digits, _, Chinese characters and @!#$&*+=.| — what a JPush tag or alias may hold */
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

	public static boolean isValidTagAndAlias(String s) {
		// matches needs the whole string to fit, so an empty string fails the + quantifier and
		// null throws.
		return TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network gives null, reported as not connected.
		return info != null && info.isConnected();
	}
}
