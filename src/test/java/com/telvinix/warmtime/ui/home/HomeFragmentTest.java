package com.telvinix.warmtime.ui.home;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.started;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.visibleTexts;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.weltavex.common.util.format.JsonConvert;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.home.activity.ActivityDetailActivity;
import com.telvinix.warmtime.ui.home.health.HealthyDetailActivity;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void homeTabShowsTheAdsAndTheFeedOfTheDataFileAndAdsOpenTheirItem() throws Exception {
		server.loggedIn("13900000301");
		MainTabbarActivity.jump(launcher(), HomeFragment.class, 2);
		MainTabbarActivity home = next(MainTabbarActivity.class);
		JsonNode data = JsonConvert.getMapper().readTree(new File("stubs/server/data.json"));
		List<String> titles = new ArrayList<String>();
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
		waitFor("the ads", () -> ((ViewGroup) home.findViewById(R.id.point_group)).getChildCount() == ads.size());
		assertEquals(ads.get(0).get("ad_name").getTextValue(), text(home, R.id.center_image_desc));

		// The first ad names an activity (ad_type 1), the second a knowledge item (ad_type 2).
		ViewPager pager = (ViewPager) home.findViewById(R.id.center_viewpage);
		pager.getChildAt(0).performClick();
		assertEquals(ads.get(0).get("ad_url").getTextValue(), String.valueOf(((ActivityJson) started(ActivityDetailActivity.class)
				.getSerializableExtra("SELECT_ITEM")).getActivity_id()));
		pager.getChildAt(1).performClick();
		assertEquals(ads.get(1).get("ad_url").getTextValue(), String.valueOf(((KnowledgeJson) started(HealthyDetailActivity.class)
				.getSerializableExtra("SELECT_ITEM")).getKnowledge_id()));
	}
}
