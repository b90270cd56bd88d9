/*
 * Round-trips a Boolean, a String and a ClientVersionJson through SharedPreUtil. The test then
 * re-initialises it so the values are read back from the stored preferences. Finally it checks
 * that delete and putting null both make get return null.
 */
package cn.weltavex.misp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreUtilTest {

	@Test
	public void givesBackWhatWasStored() {
		// Initialised before the first getInstance, so the puts below go to the application's
		// preferences.
		SharedPreUtil.initSharedPreference(RuntimeEnvironment.getApplication());
		ClientVersionJson version = new ClientVersionJson();
		version.setVersion_name("1.2");
		SharedPreUtil.getInstance().put("flag", Boolean.TRUE);
		SharedPreUtil.getInstance().put("token", "abc");
		// A whole ClientVersionJson is stored under one key, and later read back as an object
		// whose version_name is still 1.2.
		SharedPreUtil.getInstance().put("version", version);

		// a fresh instance reads the stored preferences again
		SharedPreUtil.initSharedPreference(RuntimeEnvironment.getApplication());
		SharedPreUtil pre = SharedPreUtil.getInstance();
		assertEquals(Boolean.TRUE, (Boolean) pre.get("flag"));
		assertEquals("abc", (String) pre.get("token"));
		assertEquals("1.2", ((ClientVersionJson) pre.get("version")).getVersion_name());
		// A key that was never stored gives null rather than an exception.
		assertNull(pre.get("missing"));

		pre.delete("flag");
		// Putting null clears the value just as delete does: get returns null for both keys
		// afterwards.
		pre.put("token", null);
		assertNull(pre.get("flag"));
		assertNull(pre.get("token"));
	}
}
