/*
 * Opens UpgradeActivity the way the version checks do: installed version 1.2 (code 3) is set in
 * MemoryCache and a ClientVersionJson describes the offered one. A newer offer shows the active
 * button, which starts an ACTION_VIEW on the package URL. An offer equal to the installed version
 * shows only the gray button, which starts nothing.
 */
package com.telvinix.warmtime.ui.profile.setting;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upgrade screen as the version checks open it, with version 1.2 (code 3) installed. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

	/**
	 * The installed code 3 and name 1.2 are set before every jump; only the offered code and name
	 * change, and the package name is built from the offered name.
	 */
	private static UpgradeActivity open(int code, String name) {
		MemoryCache.setVersionCode(3);
		MemoryCache.setVersionName("1.2");
		ClientVersionJson offered = new ClientVersionJson();
		offered.setVersion_code(code);
		offered.setVersion_name(name);
		offered.setDownload_url("http://127.0.0.1:8080/WarmTimeSvc/warmtime-" + name + ".apk");
		// jump starts the screen from the launcher, and next() picks up that started activity.
		UpgradeActivity.jump(launcher(), offered);
		return next(UpgradeActivity.class);
	}

	/** The installed and the offered version; a download of the offered package only when it is newer. */
	@Test
	public void onlyANewerVersionIsDownloaded() {
		// Code 4 > 3, so the gray button is gone.
		UpgradeActivity newer = open(4, "1.3");
		assertEquals("当前版本：1.2", text(newer, R.id.misp_upgrade_old_version_txt));
		assertEquals("最新版本：1.3", text(newer, R.id.misp_upgrade_new_version_txt));
		assertEquals(View.GONE, newer.findViewById(R.id.misp_upgrade_version_btn_gray).getVisibility());
		newer.findViewById(R.id.misp_upgrade_version_btn).performClick();
		// The active button hands the download to a viewer activity, with the offered URL as its
		// data.
		Intent download = shadowOf(newer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8080/WarmTimeSvc/warmtime-1.3.apk", download.getDataString());

		// Code 3 with name 1.2 equals the installed version, so the active button is gone.
		UpgradeActivity installed = open(3, "1.2");
		assertEquals(View.GONE, installed.findViewById(R.id.misp_upgrade_version_btn).getVisibility());
		installed.findViewById(R.id.misp_upgrade_version_btn_gray).performClick();
		// The gray button starts no activity.
		assertNull(shadowOf(installed).getNextStartedActivity());
	}
}
