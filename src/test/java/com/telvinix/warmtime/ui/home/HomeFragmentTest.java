/*
 * Checks the Home tab of MainTabbarActivity against the data file TestServer serves. It covers the
 * feed's titles, the ad pager with one dot per ad and a caption, the detail screen each ad opens,
 * and the ad turn every five seconds that stops with the screen. It also checks that a home-feed
 * reload (HomeCache) started from other screens, or an ad list emptied on the server, leaves the
 * shown ads working. Each test logs in its own number and jumps to the tab host with a fragment
 * selected. waitFor polls the views or caches until the asynchronous replies arrive. Two tests
 * read private state by reflection: the server store's ads and the fragment's adj list.
 */
package com.telvinix.warmtime.ui.home;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.rows;
import static com.telvinix.warmtime.TestKit.started;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.visibleTexts;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.weltavex.misp.service.MemoryCache;

import cn.weltavex.common.util.format.JsonConvert;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.HomeCache;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.home.activity.ActivityDetailActivity;
import com.telvinix.warmtime.ui.home.health.HealthyDetailActivity;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;
import com.telvinix.warmtime.ui.profile.ProfileFragment;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * Shared by every test of the class, hence a distinct number in each test.
	 */
	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void homeTabShowsTheAdsAndTheFeedOfTheDataFileAndAdsOpenTheirItem() throws Exception {
		server.loggedIn("13900000301");
		// The jump selects HomeFragment with 2 as its third argument, so the tab host opens on
		// Home.
		MainTabbarActivity.jump(launcher(), HomeFragment.class, 2);
		MainTabbarActivity home = next(MainTabbarActivity.class);
		// Reading the same file the server serves lets the expected titles follow the data. The
		// path is relative to the working directory of the test run.
		JsonNode data = JsonConvert.getMapper().readTree(new File("stubs/server/data.json"));
		List<String> titles = new ArrayList<String>();
		// Activity titles are gathered first and knowledge titles after them; containsAll ignores
		// the order and any extra texts.
		for (JsonNode a : data.get("activities")) {
			titles.add(a.get("activity_title").getTextValue());
		}
		for (JsonNode k : data.get("knowledges")) {
			titles.add(k.get("knowledge_title").getTextValue());
		}
		View feed = home.findViewById(R.id.center_list);
		waitFor("the feed", () -> visibleTexts(feed).containsAll(titles));

		// The main page's ads: the first one's caption, a dot per ad.
		JsonNode ads = data.get("ads").get("0");
		// Ads are keyed by page, and "0" holds the main page's ads. The dot group gains one child
		// per ad once the reply has been shown.
		waitFor("the ads", () -> ((ViewGroup) home.findViewById(R.id.point_group)).getChildCount() == ads.size());
		// Before any turn, the caption is the first ad's name.
		assertEquals(ads.get(0).get("ad_name").getTextValue(), text(home, R.id.center_image_desc));

		// The first ad names an activity (ad_type 1), the second a knowledge item (ad_type 2).
		ViewPager pager = (ViewPager) home.findViewById(R.id.center_viewpage);
		pager.getChildAt(0).performClick();
		// ad_url holds the id of the item as text, so the started screen's id is turned into a
		// string for the comparison.
		assertEquals(ads.get(0).get("ad_url").getTextValue(), String.valueOf(((ActivityJson) started(ActivityDetailActivity.class)
				.getSerializableExtra("SELECT_ITEM")).getActivity_id()));
		pager.getChildAt(1).performClick();
		assertEquals(ads.get(1).get("ad_url").getTextValue(), String.valueOf(((KnowledgeJson) started(HealthyDetailActivity.class)
				.getSerializableExtra("SELECT_ITEM")).getKnowledge_id()));

		// An activity of the feed liked (its screen reloads the home feed): the ads still open their item.
		((AdapterView<?>) feed).performItemClick(((AdapterView<?>) feed).getChildAt(1), 1, 1);
		// Row 1 of the feed opens an activity detail, whose like button is taken here.
		View like = next(ActivityDetailActivity.class).findViewById(R.id.activitydetail_prase_is);
		// Emptying HomeCache first means that the later non-empty check can only pass on a fresh
		// reply to the reload.
		HomeCache.instance.getHomeData().clear();
		like.performClick();
		toastIs("点赞");
		waitFor("the home feed's reply", () -> !HomeCache.instance.getHomeData().isEmpty());
		// Once the reload has been answered, the first ad page must still start the activity
		// detail.
		pager.getChildAt(0).performClick();
		started(ActivityDetailActivity.class);
	}

	@Test
	public void adsTurnEveryFiveSecondsKeepingTheShownImageAndStopWithTheScreen() throws Exception {
		server.loggedIn("13900000302");
		MainTabbarActivity.jump(launcher(), HomeFragment.class, 2);
		// The screen is built from the intent the jump started, through a controller the test
		// keeps so it can later pause, stop and destroy it.
		ActivityController<MainTabbarActivity> screen = Robolectric.buildActivity(MainTabbarActivity.class,
				started(MainTabbarActivity.class)).setup();
		ViewPager pager = (ViewPager) screen.get().findViewById(R.id.center_viewpage);
		// The pager holds one child per ad, two in the data.
		waitFor("the ads", () -> pager.getChildCount() == 2);
		// The second of the two ads shows; the first one's image, moved to the page after it, leaves it there.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds of looper time turn the pager once, to the second ad's caption.
		assertEquals("夏季养生小知识", text(screen.get(), R.id.center_image_desc));
		// The turn must not drop a page.
		assertEquals(2, pager.getChildCount());
		// Closed, the screen's ads turn no more.
		screen.pause().stop().destroy();
		// The item shown at destroy is the reference for the check that follows.
		int shown = pager.getCurrentItem();
		// Ten seconds cover two turn periods, yet the item stays unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(shown, pager.getCurrentItem());
	}

	@Test
	public void homeFeedReloadedBeforeTheHomeTabWasShownLeavesTheAppRunning() throws Exception {
		server.loggedIn("13900000303");
		Map<String, Integer> collect = new HashMap<String, Integer>();
		// Collects knowledge item 12 (type 2) straight through the server with the session token,
		// so that the profile's collection list has a row.
		collect.put("collection_object_id", 12);
		collect.put("collection_object_type", 2);
		server.post("/operations/collections/create", MemoryCache.getToken(), collect);
		// The tab host opens on the profile tab, so the Home fragment has not been shown when the
		// reload answers.
		MainTabbarActivity.jump(launcher(), ProfileFragment.class, 2);
		MainTabbarActivity tabs = next(MainTabbarActivity.class);
		// 我的收藏 on the profile tab, its item liked: the detail screen reloads the home feed (HomeCache).
		HomeCache.instance.getHomeData().clear();
		AdapterView<?> grid = (AdapterView<?>) tabs.findViewById(R.id.profile_gridview);
		// Tile 1 of the profile grid opens the collection list.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ListView mine = ((PullToRefreshListView) next(HealthyListActivity.class).findViewById(R.id.morehealthy_listview))
				.getRefreshableView();
		waitFor("the collected item", () -> !rows(mine).isEmpty());
		// Header rows come first in a ListView, so the first data row sits at the header count.
		int position = mine.getHeaderViewsCount();
		mine.performItemClick(mine.getChildAt(position), position, position);
		// Liking the item on its detail screen starts the home-feed reload.
		next(HealthyDetailActivity.class).findViewById(R.id.healthdetail_prase_is).performClick();
		toastIs("点赞");
		waitFor("the home feed's reply", () -> !HomeCache.instance.getHomeData().isEmpty());
		((ViewGroup) tabs.findViewById(R.id.tabbar_layout)).getChildAt(0).performClick();
		View feed = tabs.findViewById(R.id.center_list);
		// Switching to Home afterwards must show a feed that includes the collected item's title.
		waitFor("the feed", () -> visibleTexts(feed).contains("夏季养生：多喝水少贪凉"));
	}

	/** Every ad taken down on the server, then a pull-down: the shown ads still turn and open their item. */
	@Test
	@SuppressWarnings("unchecked")
	public void adsTakenDownLeaveTheShownAdsWorking() throws Exception {
		server.loggedIn("13900000304");
		MainTabbarActivity.jump(launcher(), HomeFragment.class, 2);
		MainTabbarActivity home = next(MainTabbarActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.center_viewpage);
		waitFor("the ads", () -> pager.getChildCount() == 2);
		// TestServer's private store is reached by reflection through its ads field, keyed by
		// page.
		Object store = server.store();
		Field ads = store.getClass().getDeclaredField("ads");
		ads.setAccessible(true);
		// The list is cleared while holding the store's monitor, for code that locks the same
		// object.
		synchronized (store) {
			((Map<String, List<?>>) ads.get(store)).get("0").clear();
		}
		HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
		// Calls the pull-down handler directly with the scroll view it is registered on.
		fragment.onRefresh((PullToRefreshScrollView) home.findViewById(R.id.scrollview));
		// adj is read by reflection, and it turns empty once the reply with no ads has been
		// handled.
		Field shown = HomeFragment.class.getDeclaredField("adj");
		shown.setAccessible(true);
		waitFor("the ads' reply", () -> {
			try {
				return ((List<?>) shown.get(fragment)).isEmpty();
			} catch (IllegalAccessException e) {
				// setAccessible makes this exception unexpected, but it is checked, so it is
				// wrapped because the lambda cannot throw it.
				throw new AssertionError(e);
			}
		});

		// Even with an empty ad reply, the pager keeps turning to the second ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("夏季养生小知识", text(home, R.id.center_image_desc));
		// After the turn, child 0 starts the knowledge detail, which shows that the shown pages
		// still open their items.
		pager.getChildAt(0).performClick();
		started(HealthyDetailActivity.class);
	}
}
