package com.telvinix.warmtime.ui.home.activity;

import static com.telvinix.warmtime.ui.HomeTestKit.nextStarted;
import static com.telvinix.warmtime.ui.HomeTestKit.rows;
import static com.telvinix.warmtime.ui.HomeTestKit.toastIs;
import static com.telvinix.warmtime.ui.HomeTestKit.visibleTexts;
import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.HomeTestKit;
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

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static TextView text(Activity screen, int id) {
		return (TextView) screen.findViewById(id);
	}

	@Test
	public void activityFromTheHomeFeedIsCommentedLikedAndSignedUpFor() throws Exception {
		UserJson user = HomeTestKit.login(server, "13900000401");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MainTabbarActivity.jump(from, HomeFragment.class, 2);
		MainTabbarActivity home = Robolectric.buildActivity(MainTabbarActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		final AdapterView<?> feed = (AdapterView<?>) home.findViewById(R.id.center_list);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return feed.getAdapter().getCount() > 0;
			}
		});
		// The reservation activity of the data file (activity_type 2).
		ActivityJson activity = null;
		int position = -1;
		while (activity == null) {
			Object row = ((CommonItemMeta) feed.getAdapter().getItem(++position)).getContent();
			if (row instanceof ActivityJson && ((ActivityJson) row).getActivity_type() == 2) {
				activity = (ActivityJson) row;
			}
		}
		feed.performItemClick(feed.getChildAt(position), position, position);
		final ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, nextStarted(home))
				.setup().get();
		assertEquals(activity.getActivity_title(), text(detail, R.id.activitydetail_title).getText().toString());
		assertEquals("预约", text(detail, R.id.activity_detail_joinis_text).getText().toString());

		((EditText) detail.findViewById(R.id.et_content)).setText("我们队报名参加！");
		detail.findViewById(R.id.bt_comment).performClick();
		toastIs("评论成功");
		assertTrue(visibleTexts(detail.findViewById(R.id.activitydetail_listview))
				.contains(user.getUser_nickname() + "：我们队报名参加！"));

		detail.findViewById(R.id.activitydetail_prase_is).performClick();
		toastIs("点赞");
		assertEquals("1", text(detail, R.id.activitydetail_tv_like_numb).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.activitydetail_prase_no).getVisibility());

		detail.findViewById(R.id.activitydetail_join_is).performClick();
		toastIs("预约成功!");
		assertEquals("已预约", text(detail, R.id.activity_detail_joinno_text).getText().toString());
		assertEquals("1", text(detail, R.id.activitydetail_tv_join_numb).getText().toString());

		// 我的活动, from the profile screen, now lists it.
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) profile.findViewById(R.id.profile_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ActivityListActivity mine = Robolectric.buildActivity(ActivityListActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.moreactivity_listview)).getRefreshableView();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !rows(list).isEmpty();
			}
		});
		assertEquals(1, rows(list).size());
		assertEquals(activity.getActivity_id(), ((ActivityJson) rows(list).get(0)).getActivity_id());
	}
}
