/*
 * Overrides the TestServer's edit hook so the client_version it serves demands version 2.0 with
 * status "must". It then checks that MainActivity's startup version check shows the upgrade prompt
 * with that name and that pressing Back leaves the prompt open.
 */
package com.telvinix.warmtime.ui.main;

import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.telvinix.warmtime.TestServer;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The grid home's version check against a server that requires version 2.0. */
@RunWith(RobolectricTestRunner.class)
public class RequiredUpgradeTest {

	@ClassRule
	public static TestServer server = new TestServer() {
		@Override
		protected void edit(ObjectNode data) {
			// client_version is cast to ObjectNode, so the served data must hold it as a JSON
			// object; the three puts replace its code, name and status.
			ObjectNode version = (ObjectNode) data.get("client_version");
			version.put("version_code", 2);
			version.put("version_name", "2.0");
			version.put("version_status", "must");
		}
	};

	/** Back leaves the upgrade prompt open. */
	@Test
	public void aRequiredUpgradeCannotBeDismissed() throws Exception {
		server.loggedIn("13800002804");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本2.0", shadowOf(prompt).getMessage());
		// Back may only post its work, so the main looper is idled before checking that the dialog
		// still shows.
		prompt.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prompt.isShowing());
	}
}
