// Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent (the served 6.x lacks
// updateOnlineConfig). Analytics only: plain no-ops, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * Umeng records this id as the signed-in account for its statistics, but this stub drops it.
	 */
	public static void onProfileSignIn(String userId) {
	}
}
