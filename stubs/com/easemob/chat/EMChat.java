// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: the SDK's entry point. init hands the
// app context to the hub (for the new-message broadcast and the SDK's folders) and starts the process with
// nobody logged in and no listener.
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.PathUtil;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		EMHub.attach(context);
		PathUtil.init(context);
	}

	/** The stand-in logs nothing of its own, so there is no debug output to switch. */
	public void setDebugMode(boolean debugMode) {
	}

	/** The stand-in delivers as soon as the app has registered its listeners, so this has nothing to release. */
	public void setAppInited() {
	}
}
