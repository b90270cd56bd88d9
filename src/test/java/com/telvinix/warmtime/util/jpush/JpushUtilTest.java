/*
 * Checks, under Robolectric, that setting the alias "12" leaves the success message as the newest
 * log entry.
 */
package com.telvinix.warmtime.util.jpush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JpushUtilTest {

	@Test
	public void theAliasIsSet() {
		JpushUtil.setAlias("12", RuntimeEnvironment.getApplication());
		// Runs what waits on the main looper first, so anything the call posted there has logged
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		assertTrue(logs.get(logs.size() - 1).msg, "Set tag and alias success".equals(logs.get(logs.size() - 1).msg));
	}
}
