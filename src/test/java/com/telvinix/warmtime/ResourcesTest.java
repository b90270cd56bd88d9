/*
 * Checks that the app's resources load under Robolectric: the start layout inflates without a
 * parent, and app_name reads WarmTime.
 */
package com.telvinix.warmtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void appLayoutInflatesThroughItsCommittedId() {
		// A null root means the layout is only built, not attached; this is enough to show that
		// the id resolves to an inflatable layout.
		View start = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_start, null);
		assertNotNull(start);
		assertEquals("WarmTime", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
