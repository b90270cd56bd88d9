package com.telvinix.warmtime.ui.home.health;

import static com.telvinix.warmtime.ui.HomeTestKit.rows;
import static com.telvinix.warmtime.ui.HomeTestKit.scrollToEnd;
import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.HomeTestKit.HomeServer;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HealthyListActivityTest {

	@ClassRule
	public static HomeServer server = new HomeServer();

	@Test
	public void listLoadsFromTheServerPagesAtTheLastRowAndOpensTheDetail() throws Exception {
		server.login("13900000201");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		HealthyListActivity.jump(from, 1, 1, "广场舞资讯");
		Intent intent = shadowOf(from).getNextStartedActivity();
		HealthyListActivity screen = Robolectric.buildActivity(HealthyListActivity.class, intent).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.morehealthy_listview);
		final ListView list = ptr.getRefreshableView();

		// Category 1 holds 11 items: a first page of 10, then the last one.
		waitUntil(rowCount(list, 10));
		scrollToEnd(ptr);
		waitUntil(rowCount(list, 11));
		scrollToEnd(ptr);
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(list).size());

		KnowledgeJson first = (KnowledgeJson) rows(list).get(0);
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, position);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(HealthyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getKnowledge_id(), ((KnowledgeJson) detail.getSerializableExtra("SELECT_ITEM")).getKnowledge_id());
	}

	private static Callable<Boolean> rowCount(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).size() == count;
			}
		};
	}
}
