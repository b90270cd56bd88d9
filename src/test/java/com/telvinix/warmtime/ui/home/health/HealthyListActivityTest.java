/*
 * Checks that HealthyListActivity loads its rows from TestServer in pages of 10 as the list is
 * scrolled to its end, and that a scroll past the last page only brings a toast. The jump opens
 * category 1, which holds 11 items.
 */
package com.telvinix.warmtime.ui.home.health;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.rows;
import static com.telvinix.warmtime.TestKit.scrollToEnd;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A list screen of the app (MispListActivity) from its jump; HealthyDetailActivityTest opens a row. */
@RunWith(RobolectricTestRunner.class)
public class HealthyListActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void listLoadsFromTheServerAndPagesAtTheLastRow() throws Exception {
		server.loggedIn("13900000201");
		// The jump takes the launcher context, two ids of 1 and the screen's title.
		HealthyListActivity.jump(launcher(), 1, 1, "广场舞资讯");
		PullToRefreshListView ptr = (PullToRefreshListView) next(HealthyListActivity.class).findViewById(R.id.morehealthy_listview);
		ListView list = ptr.getRefreshableView();

		// Category 1 holds 11 items (TestServer's data): a first page of 10, then the last one.
		waitFor("the first page", () -> rows(list).size() == 10);
		// Reaching the last row asks for the next page, which adds the one remaining item.
		scrollToEnd(ptr);
		waitFor("the second page", () -> rows(list).size() == 11);
		// A third load finds nothing new: the toast appears and the 11 rows stay.
		scrollToEnd(ptr);
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(list).size());
	}
}
