package com.telvinix.warmtime.ui.home.health;

import static com.telvinix.warmtime.ui.HomeTestKit.nextStarted;
import static com.telvinix.warmtime.ui.HomeTestKit.rows;
import static com.telvinix.warmtime.ui.HomeTestKit.toastIs;
import static com.telvinix.warmtime.ui.HomeTestKit.visibleTexts;
import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.HomeTestKit.HomeServer;
import com.telvinix.warmtime.ui.WTKnowledge.KnowledgeMainActivity;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HealthyDetailActivityTest {

	@ClassRule
	public static HomeServer server = new HomeServer();

	/** Opens the list screen of intent and waits for its first rows. */
	private static ListView openList(Intent intent) throws Exception {
		HealthyListActivity screen = Robolectric.buildActivity(HealthyListActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.morehealthy_listview)).getRefreshableView();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !rows(list).isEmpty();
			}
		});
		return list;
	}

	private static Intent clickTile(Activity screen, int gridId, int tile) {
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(gridId);
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void knowledgeFromTheListIsCommentedCollectedAndShownUnderMine() throws Exception {
		UserJson user = server.login("13900000202");
		KnowledgeMainActivity hub = Robolectric.buildActivity(KnowledgeMainActivity.class).setup().get();
		ListView list = openList(clickTile(hub, R.id.knowledge_gridview, 0));
		KnowledgeJson item = (KnowledgeJson) rows(list).get(0);
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, position);
		HealthyDetailActivity detail = Robolectric.buildActivity(HealthyDetailActivity.class,
				nextStarted((Activity) list.getContext())).setup().get();
		assertEquals(item.getKnowledge_title(), ((TextView) detail.findViewById(R.id.healthdetail_title)).getText().toString());

		((EditText) detail.findViewById(R.id.et_content)).setText("热身之后膝盖舒服多了");
		detail.findViewById(R.id.bt_comment).performClick();
		toastIs("评论成功");
		assertTrue(visibleTexts(detail.findViewById(R.id.healthdetail_listview))
				.contains(user.getUser_nickname() + "：热身之后膝盖舒服多了"));

		detail.findViewById(R.id.healthdetail_collection_is).performClick();
		toastIs("收藏");
		assertEquals("1", ((TextView) detail.findViewById(R.id.healthdetail_tv_collection_numb)).getText().toString());

		// 我的收藏, from the profile screen: the item, with the comment counted by the server.
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		ListView mine = openList(clickTile(profile, R.id.profile_gridview, 1));
		assertEquals(1, rows(mine).size());
		assertEquals(item.getKnowledge_id(), ((KnowledgeJson) rows(mine).get(0)).getKnowledge_id());
		assertTrue(visibleTexts(mine).contains("1评"));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		server.login("13900000203");
		KnowledgeJson item = new KnowledgeJson();
		item.setKnowledge_id(12);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		HealthyDetailActivity.jump(from, item);
		HealthyDetailActivity detail = Robolectric.buildActivity(HealthyDetailActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		((EditText) detail.findViewById(R.id.et_content)).setText("   ");
		detail.findViewById(R.id.bt_comment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((AdapterView<?>) detail.findViewById(R.id.healthdetail_listview)).getAdapter().getCount());
	}
}
