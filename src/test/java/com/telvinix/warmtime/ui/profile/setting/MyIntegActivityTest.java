package com.telvinix.warmtime.ui.profile.setting;

import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.grantPoints;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.login;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.common.util.format.DateUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.profile.ProfileActivity;

import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyIntegActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static Callable<Boolean> rows(final MyIntegActivity screen, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.getDataList().size() == count;
			}
		};
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(MyIntegActivity screen, int index) {
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.profile_integ_listview)).getRefreshableView();
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
	}

	private static void scrollToEnd(MyIntegActivity screen) {
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.profile_integ_listview);
		ListView lv = list.getRefreshableView();
		int total = lv.getAdapter().getCount();
		list.onScroll(lv, 0, total, total);
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void showsThePointsHistoryFromTheProfile() throws Exception {
		String token = login(server, "13800001311");
		server.post("/users/checkin", token, null);
		final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppCache.getInstance().getUser().getUser_integral() == 5;
			}
		});

		profile.findViewById(R.id.profile_linearlayout_integ).performClick();
		Intent jump = shadowOf(profile).getNextStartedActivity();
		MyIntegActivity history = Robolectric.buildActivity(MyIntegActivity.class, jump).setup().get();
		waitUntil(rows(history, 1));
		assertEquals("5", ((TextView) history.findViewById(R.id.profile_integ_numb)).getText().toString());
		View row = row(history, 0);
		assertEquals("签到", text(row, R.id.inter_item_tv_content));
		assertEquals(DateUtil.DateToString(new Date()), text(row, R.id.inter_item_tv_time));
		assertEquals("5", text(row, R.id.inter_item_tv_consequence));
	}

	@Test
	public void pagesOnReachingTheLastItem() throws Exception {
		login(server, "13800001312");
		grantPoints(server, AppCache.getInstance().getUser().getUser_id(), 12, "奖励");

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		MyIntegActivity.jump(caller);
		Intent jump = shadowOf(caller).getNextStartedActivity();
		MyIntegActivity history = Robolectric.buildActivity(MyIntegActivity.class, jump).setup().get();
		waitUntil(rows(history, 10));
		assertEquals("奖励12", text(row(history, 0), R.id.inter_item_tv_content));

		scrollToEnd(history);
		waitUntil(rows(history, 12));
		assertEquals("奖励3", text(row(history, 9), R.id.inter_item_tv_content));
		assertEquals("奖励1", text(row(history, 11), R.id.inter_item_tv_content));

		scrollToEnd(history);
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(12, history.getDataList().size());
	}
}
