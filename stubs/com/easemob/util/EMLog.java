// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: its log helper.
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
