// Stand-in for xUtils com.lidroid.xutils.DbUtils (library not served). The app only creates it
// (WarmTimeApp) and never uses the object, so it is a plain object.
package com.lidroid.xutils;

import android.content.Context;

public class DbUtils {

	private DbUtils() {
	}

	public static DbUtils create(Context context) {
		// Real xUtils opens or creates an SQLite database here; this stub opens nothing.
		return new DbUtils();
	}
}
