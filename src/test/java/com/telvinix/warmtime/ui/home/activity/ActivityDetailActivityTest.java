/*
 * Opens the reservation activity (type 2) from the home feed, then comments on it, likes it and
 * reserves it, checking each change on screen. It then checks that the profile's activity list
 * holds that activity and no other. The feed is searched at run time for the first matching row,
 * so the test follows the data file's order.
 */
package com.telvinix.warmtime.ui.home.activity;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.rows;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.visibleTexts;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.home.HomeFragment;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void activityFromTheHomeFeedIsCommentedLikedAndSignedUpFor() throws Exception {
		// loggedIn returns the user, whose nickname prefixes every comment row.
		UserJson user = server.loggedIn("13900000401");
		MainTabbarActivity.jump(launcher(), HomeFragment.class, 2);
		AdapterView<?> feed = (AdapterView<?>) next(MainTabbarActivity.class).findViewById(R.id.center_list);
		waitFor("the feed", () -> feed.getAdapter().getCount() > 0);
		// The reservation activity of the data file (activity_type 2).
		ActivityJson activity = null;
		// Starts at -1 because the loop increments before it reads. It stops at the first
		// ActivityJson of type 2 and runs off the end of the adapter if none exists.
		int position = -1;
		while (activity == null) {
			// Feed rows wrap their item in CommonItemMeta; getContent yields the activity or
			// knowledge object.
			Object row = ((CommonItemMeta) feed.getAdapter().getItem(++position)).getContent();
			if (row instanceof ActivityJson && ((ActivityJson) row).getActivity_type() == 2) {
				activity = (ActivityJson) row;
			}
		}
		// getChildAt(position) needs the row to have a view, so the matching row must lie within
		// the rows laid out.
		feed.performItemClick(feed.getChildAt(position), position, position);
		ActivityDetailActivity detail = next(ActivityDetailActivity.class);
		assertEquals(activity.getActivity_title(), text(detail, R.id.activitydetail_title));
		// A type 2 activity offers the reservation label on its join control.
		assertEquals("预约", text(detail, R.id.activity_detail_joinis_text));

		((EditText) detail.findViewById(R.id.et_content)).setText("我们队报名参加！");
		detail.findViewById(R.id.bt_comment).performClick();
		toastIs("评论成功");
		assertTrue(visibleTexts(detail.findViewById(R.id.activitydetail_listview))
				.contains(user.getUser_nickname() + "：我们队报名参加！"));

		detail.findViewById(R.id.activitydetail_prase_is).performClick();
		toastIs("点赞");
		assertEquals("1", text(detail, R.id.activitydetail_tv_like_numb));
		// After a like, the view for the liked state is shown and the count rises from zero to 1.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.activitydetail_prase_no).getVisibility());

		detail.findViewById(R.id.activitydetail_join_is).performClick();
		toastIs("预约成功!");
		assertEquals("已预约", text(detail, R.id.activity_detail_joinno_text));
		// Reserving changes the label and counts one participant.
		assertEquals("1", text(detail, R.id.activitydetail_tv_join_numb));

		// 我的活动, from the profile screen, now lists it.
		AdapterView<?> grid = (AdapterView<?>) Robolectric.buildActivity(ProfileActivity.class).setup().get()
				.findViewById(R.id.profile_gridview);
		// Tile 0 of the profile grid opens the activity list of the user.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ListView list = ((PullToRefreshListView) next(ActivityListActivity.class).findViewById(R.id.moreactivity_listview))
				.getRefreshableView();
		waitFor("my activities", () -> !rows(list).isEmpty());
		// Only the reservation counts; the comment and the like add no row.
		assertEquals(1, rows(list).size());
		assertEquals(activity.getActivity_id(), ((ActivityJson) rows(list).get(0)).getActivity_id());
	}
}
