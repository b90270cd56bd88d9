package com.telvinix.warmtime.ui.profile.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The upgrade screen as the version checks open it: the installed and the offered version, and a
 * download of the offered package only when it is newer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpgradeActivityTest {

	@Before
	public void installed() {
		MemoryCache.setVersionCode(3);
		MemoryCache.setVersionName("1.2");
	}

	private UpgradeActivity open(int code, String name) {
		ClientVersionJson offered = new ClientVersionJson();
		offered.setVersion_code(code);
		offered.setVersion_name(name);
		offered.setDownload_url("http://127.0.0.1:8080/WarmTimeSvc/warmtime-" + name + ".apk");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		UpgradeActivity.jump(from, offered);
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(UpgradeActivity.class, started).setup().get();
	}

	@Test
	public void newerVersionIsDownloadedFromItsUrl() {
		UpgradeActivity screen = open(4, "1.3");
		assertEquals("当前版本：1.2", ((TextView) screen.findViewById(R.id.misp_upgrade_old_version_txt)).getText().toString());
		assertEquals("最新版本：1.3", ((TextView) screen.findViewById(R.id.misp_upgrade_new_version_txt)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.misp_upgrade_version_btn_gray).getVisibility());

		screen.findViewById(R.id.misp_upgrade_version_btn).performClick();
		Intent download = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8080/WarmTimeSvc/warmtime-1.3.apk", download.getDataString());
	}

	@Test
	public void installedVersionOffersNoDownload() {
		UpgradeActivity screen = open(3, "1.2");
		assertEquals(View.GONE, screen.findViewById(R.id.misp_upgrade_version_btn).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.misp_upgrade_version_btn_gray).getVisibility());
		screen.findViewById(R.id.misp_upgrade_version_btn_gray).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
