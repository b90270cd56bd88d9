/*
 * Thin logger that forwards info, warn and error text to android.util.Log under one fixed tag per
 * instance. Each message goes through String.valueOf, so a null message is logged as the text
 * null.
 */
package cn.weltavex.common.log;

import android.util.Log;

/**
 * Log over android.util.Log, tagged with the simple name of the class it is made for.
 */
public class FuegoLog {

	private final String tag;

	private FuegoLog(String tag) {
		this.tag = tag;
	}

	public static FuegoLog getLog(Class<?> clazz) {
		return new FuegoLog(clazz.getSimpleName());
	}

	public void info(String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void info(String msg, Throwable e) {
		Log.i(tag, String.valueOf(msg), e);
	}

	public void warn(String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public void error(String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
