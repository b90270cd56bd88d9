/*
 * Follows a point credit from the profile into its history. A server-side check-in gives 5 points.
 * Once the profile's cached user shows them, tapping the points entry opens MyIntegActivity. That
 * screen must list a single entry for the sign-in, dated today and worth 5, next to a total of 5.
 */
package com.telvinix.warmtime.ui.profile.setting;

import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.misp.service.MemoryCache;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.profile.ProfileActivity;

import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyIntegActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void showsThePointsHistoryFromTheProfile() throws Exception {
		server.loggedIn("13800001311");
		// Checked in before the profile opens, so the user it loads already has 5 points.
		server.post("/users/checkin", MemoryCache.getToken(), null);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// The cached user is updated asynchronously, so the tap waits for it.
		waitFor("the points", () -> AppCache.getInstance().getUser().getUser_integral() == 5);

		profile.findViewById(R.id.profile_linearlayout_integ).performClick();
		MyIntegActivity history = next(MyIntegActivity.class);
		// getDataList holds the loaded entries, and one check-in gives exactly one.
		waitFor("the history", () -> history.getDataList().size() == 1);
		assertEquals("5", text(history, R.id.profile_integ_numb));
		// The pull-to-refresh wrapper holds the real ListView, whose row 0 is read.
		View row = row(((PullToRefreshListView) history.findViewById(R.id.profile_integ_listview)).getRefreshableView(), 0);
		assertEquals("签到", text(row, R.id.inter_item_tv_content));
		// The entry's time must equal today's date as formatted by DateUtil.
		assertEquals(DateUtil.DateToString(new Date()), text(row, R.id.inter_item_tv_time));
		assertEquals("5", text(row, R.id.inter_item_tv_consequence));
	}
}
