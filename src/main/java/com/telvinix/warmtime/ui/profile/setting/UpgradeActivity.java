/*
 * Shows the installed version beside the server's latest. When the latest is newer, it shows a
 * button that hands the download URL to whatever app opens it. jump passes the ClientVersionJson
 * through the Intent as a Serializable, initRes reads it back, and onCreate uses it, so the screen
 * expects to be started through jump.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.R;

/**
 * 版本升级：当前版本、最新版本，有新版本时可下载
 */
public class UpgradeActivity extends MispBaseActivtiy {

	private ClientVersionJson verInfo;		// 服务器上的最新版本

	public static void jump(Context context, ClientVersionJson verInfo) {
		Intent i = new Intent();
		i.setClass(context, UpgradeActivity.class);
		// The key is shared with initRes, so the two must change together.
		i.putExtra("SELECT_ITEM", verInfo);
		context.startActivity(i);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.misp_upgrage_page);
		activityRes.setName("版本升级");
		activityRes.getButtonIDList().add(R.id.misp_upgrade_version_btn);

		verInfo = (ClientVersionJson) getIntent().getSerializableExtra("SELECT_ITEM");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.misp_upgrade_old_version_txt)).setText("当前版本：" + MemoryCache.getVersionName());
		((TextView) findViewById(R.id.misp_upgrade_new_version_txt)).setText("最新版本：" + verInfo.getVersion_name());
		// Only a newer version can be downloaded; otherwise the grey button stands in.
		boolean newer = verInfo.getVersion_code() > MemoryCache.getVersionCode();
		// Compares version codes, not names: a server code of 12 against an installed 11 shows the
		// download button, while an equal or lower code shows the grey one.
		findViewById(R.id.misp_upgrade_version_btn).setVisibility(newer ? View.VISIBLE : View.GONE);
		findViewById(R.id.misp_upgrade_version_btn_gray).setVisibility(newer ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the download button acts here; other ids go no further than the base class.
		if (v.getId() == R.id.misp_upgrade_version_btn) {
			// 下载新版本：交给浏览器
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(verInfo.getDownload_url()));
			// ACTION_VIEW on the URL lets the system choose the app, so the download itself
			// happens outside this screen.
			startActivity(i);
		}
	}
}
