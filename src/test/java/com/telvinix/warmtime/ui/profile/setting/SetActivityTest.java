/*
 * Covers SetActivity, reached through the fourth item of the profile grid. Turning sound
 * notifications off changes the chat options and the stored preference. Reopening the screen shows
 * the switch off, so the row reads the stored value. Logging out after the confirmation dialog
 * finishes the screen, clears the cached user and the session, and opens LoginActivity.
 */
package com.telvinix.warmtime.ui.profile.setting;

import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.weltavex.misp.dao.SharedPreUtil;
import cn.weltavex.misp.service.MemoryCache;

import com.easemob.chat.EMChatManager;
import com.telvinix.warmtime.LoginActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.profile.ProfileActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/** "我的设置" on the profile grid. */
	private static SetActivity open() {
		// A new ProfileActivity is created on each call, so a second open() builds the settings
		// screen afresh.
		AdapterView<?> grid = (AdapterView<?>) Robolectric.buildActivity(ProfileActivity.class).create().get()
				.findViewById(R.id.profile_gridview);
		// Position 3 is the settings item; its view is built through the adapter and passed with
		// position and id 3.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		return next(SetActivity.class);
	}

	@Test
	public void switchesSoundOffAndTheChatOptionsFollow() throws Exception {
		server.loggedIn("13800001341");
		ListView list = (ListView) open().findViewById(R.id.profile_set_listview);
		View sound = row(list, 0);
		// Sound notifications start on.
		assertEquals(View.VISIBLE, sound.findViewById(R.id.set_item_iv_switch_on).getVisibility());

		// Only sound is switched off; vibration stays on.
		list.performItemClick(sound, 0, 0);
		assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedBySound());
		assertTrue(EMChatManager.getInstance().getChatOptions().getNoticedByVibrate());
		// The choice is stored as Boolean.FALSE under "NoticeBySound".
		assertEquals(Boolean.FALSE, SharedPreUtil.getInstance().get("NoticeBySound"));

		// A freshly opened screen must show the stored off state: the off image visible and the on
		// image invisible.
		View reopened = row((ListView) open().findViewById(R.id.profile_set_listview), 0);
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.set_item_iv_switch_off).getVisibility());
		assertEquals(View.INVISIBLE, reopened.findViewById(R.id.set_item_iv_switch_on).getVisibility());
	}

	@Test
	public void logsOutBackToTheLoginScreen() throws Exception {
		server.loggedIn("13800001342");
		SetActivity set = open();
		set.findViewById(R.id.login_out).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认退出登录？", shadowOf(confirm).getMessage());
		// The positive button confirms the logout, and idling the main looper runs any work it
		// posted before the checks.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(set.isFinishing());
		assertNull(AppCache.getInstance().getUser());
		assertFalse(MemoryCache.isLogined());
		// The login screen opens with its submit button showing.
		assertTrue(next(LoginActivity.class).findViewById(R.id.login_btn_submit).isShown());
	}
}
