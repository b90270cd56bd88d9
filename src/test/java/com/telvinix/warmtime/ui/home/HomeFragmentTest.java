package com.telvinix.warmtime.ui.home;

import static com.telvinix.warmtime.ui.HomeTestKit.nextStarted;
import static com.telvinix.warmtime.ui.HomeTestKit.visibleTexts;
import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.HomeTestKit;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.home.activity.ActivityDetailActivity;
import com.telvinix.warmtime.ui.home.health.HealthyDetailActivity;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void homeTabShowsTheAdsAndTheFeedOfTheDataFileAndAdsOpenTheirItem() throws Exception {
		HomeTestKit.login(server, "13900000301");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MainTabbarActivity.jump(from, HomeFragment.class, 2);
		final MainTabbarActivity home = Robolectric.buildActivity(MainTabbarActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		final JsonNode data = JsonConvert.getMapper().readTree(new File("stubs/server/data.json"));
		final View feed = home.findViewById(R.id.center_list);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> texts = visibleTexts(feed);
				for (JsonNode a : data.get("activities")) {
					if (!texts.contains(a.get("activity_title").getTextValue())) {
						return false;
					}
				}
				for (JsonNode k : data.get("knowledges")) {
					if (!texts.contains(k.get("knowledge_title").getTextValue())) {
						return false;
					}
				}
				return true;
			}
		});

		// The main page's ads: the first one's caption, a dot per ad.
		final JsonNode ads = data.get("ads").get("0");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ViewGroup) home.findViewById(R.id.point_group)).getChildCount() == ads.size();
			}
		});
		assertEquals(ads.get(0).get("ad_name").getTextValue(),
				((TextView) home.findViewById(R.id.center_image_desc)).getText().toString());

		// The first ad names an activity (ad_type 1), the second a knowledge item (ad_type 2).
		ViewPager pager = (ViewPager) home.findViewById(R.id.center_viewpage);
		pager.getChildAt(0).performClick();
		Intent toActivity = nextStarted(home);
		assertEquals(ActivityDetailActivity.class.getName(), toActivity.getComponent().getClassName());
		assertEquals(ads.get(0).get("ad_url").getTextValue(),
				String.valueOf(((ActivityJson) toActivity.getSerializableExtra("SELECT_ITEM")).getActivity_id()));
		pager.getChildAt(1).performClick();
		Intent toKnowledge = nextStarted(home);
		assertEquals(HealthyDetailActivity.class.getName(), toKnowledge.getComponent().getClassName());
		assertEquals(ads.get(1).get("ad_url").getTextValue(),
				String.valueOf(((KnowledgeJson) toKnowledge.getSerializableExtra("SELECT_ITEM")).getKnowledge_id()));
	}
}
