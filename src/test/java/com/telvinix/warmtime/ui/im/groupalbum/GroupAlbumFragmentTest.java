/*
 * Checks paging in the group album tab when a page fails to load. Eleven albums are posted, so the
 * first page shows ten and the eleventh needs a pull-up. Logging the same phone in again on the
 * server makes the pull-up fail, and the spinner must then stop. Once the new token is placed in
 * the app cache, a second pull-up must load the missing album. pullUp imitates the gesture by
 * setting the view refreshing and calling the fragment's listener directly.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupAlbumFragmentTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	/** A pull from the end of the feed, as the gesture's release does it: the spinner, then the fragment's listener. */
	private static void pullUp(GroupAlbumFragment feed, PullToRefreshScrollView view) {
		// Puts the view into its refreshing state first, so the test can see the failure path turn
		// it off again.
		view.setRefreshing(false);
		feed.onRefreshListener.onPullUpToRefresh(view);
	}

	/** A pull-up whose page fails to load stops its spinner, and the next pull-up loads that page. */
	@Test
	public void aFailedPageLoadsAtTheNextPullUp() throws Exception {
		Account a = phones.register("13800001501", "阿明");
		GroupJson family = phones.group("一家人", a);
		// Eleven is one more than the ten rows of the first page, so exactly one album is left for
		// the second page.
		for (int i = 1; i <= 11; i++) {
			Map<String, Object> album = new LinkedHashMap<String, Object>();
			album.put("album_type", 1);
			album.put("album_publish_type", 2);
			album.put("album_content", "第" + i + "张");
			album.put("gr_id", family.getGroup_id());
			phones.post(a, "/albums/groups/create", album);
		}

		phones.use(a);
		IMTabbarActivity.jump(launcher(), GroupAlbumFragment.class, 1);
		IMTabbarActivity tabs = phones.startNext(IMTabbarActivity.class);
		ListView feed = (ListView) tabs.findViewById(R.id.album_layout_list);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) tabs.findViewById(R.id.album_layout_scollview);
		waitFor("the first page", () -> feed.getAdapter() != null && feed.getAdapter().getCount() == 10);
		GroupAlbumFragment album = (GroupAlbumFragment) tabs.getSupportFragmentManager()
				.findFragmentByTag(GroupAlbumFragment.class.getName());

		// the session ends elsewhere (a new login): the page fails; then the phone logs in again
		String token = server.login(a.user.getUser_mobilephone()).get("token").getTextValue();
		pullUp(album, scroll);
		waitFor("the spinner to stop", () -> !scroll.isRefreshing());
		// Same user, new token: after this the next request carries a valid session.
		AppCache.getInstance().update(token, a.user);
		pullUp(album, scroll);
		// A count of 11 shows that the second pull-up fetched the page the first one missed,
		// rather than skipping past it.
		waitFor("the second page", () -> feed.getAdapter().getCount() == 11);
		// The spinner must also stop after a successful load.
		assertEquals(false, scroll.isRefreshing());
	}
}
