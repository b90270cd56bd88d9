// Stand-in for the JPush SDK entry point cn.jpush.android.api.JPushInterface (SDK not served).
// Push is a server-side service: this plain stand-in registers nothing and receives no pushes;
// setting an alias answers the callback with success at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	private JPushInterface() {
	}

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Answers the callback with code 0 (success) and the alias and tags it was given. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
