/*
 * Checks under Robolectric that the application is a WarmTimeApp and that its startup ran through:
 * the image loader is initialised, the chat SDK logged its init message, and a receiver is
 * registered for the chat manager's new-message broadcast action.
 */
package com.telvinix.warmtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WarmTimeAppTest {

	/** onCreate ran to its end: image loader, chat SDK, new-message receiver. */
	@Test
	public void startsWhole() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof WarmTimeApp);
		assertTrue(ImageLoader.getInstance().isInited());
		// The log is matched against the exact message text, so a change in that text makes the
		// test fail.
		boolean chatInited = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			chatInited |= "init haunxin sdk seccess".equals(item.msg);
		}
		assertTrue(chatInited);
		boolean receiving = false;
		// Any registered receiver whose filter has the action is enough.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			receiving |= wrapper.getIntentFilter().hasAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
		}
		assertTrue(receiving);
	}
}
