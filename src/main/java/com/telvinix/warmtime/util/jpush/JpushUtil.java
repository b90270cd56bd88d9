/*
 * Registers a push alias with JPush. setAlias checks the alias, stores the application context in
 * a static field, and posts a message to a static Handler, which makes the JPush call. The
 * callback logs the outcome. On code 6002, while the network is up, it reposts the same alias
 * after 60 seconds, so retries keep cycling through the handler until another code arrives. Both
 * the handler and the callback read appContext, so setAlias must run before any message is
 * handled.
 */
package com.telvinix.warmtime.util.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.weltavex.common.log.FuegoLog;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JpushUtil {

	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	private static FuegoLog log = FuegoLog.getLog(JpushUtil.class) ;
	private static Context appContext ;

	private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				log.info("Set tag and alias success");
				break;

			case 6002:
				log.info("Failed to set alias and tags due to timeout. Try again after 60s.");
				if (ExampleUtil.isConnected(appContext)) {
					// 1000 * 60 ms is 60 seconds. The retry carries the alias that the callback
					// received, not the one first passed to setAlias.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					log.info("No network");
				}
				break;

			default:
				log.info("Failed with errorCode = " + code);
			}

		}

	};

	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that first loads
	 * this class, so that thread must have one.
	 */
	private static final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
			case MSG_SET_ALIAS:
				log.info("Set alias in handler.");
				// Passes null for tags, so only the alias taken from msg.obj is supplied.
				JPushInterface.setAliasAndTags(appContext, (String) msg.obj, null, mAliasCallback);
				break;


			default:
				log.info("Unhandled msg - " + msg.what);
			}
		}
	};
	
	public static void setAlias(String alias , Context context){
		// Stored before validation so that the toasts and any later retry use the application
		// context rather than the calling activity.
		appContext = context.getApplicationContext() ;
		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(appContext,
					"alias不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(appContext,
					"格式不对", Toast.LENGTH_SHORT).show();
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
				alias));
		
	}
}
