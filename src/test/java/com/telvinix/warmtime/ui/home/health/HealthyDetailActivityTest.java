/*
 * Opens a knowledge item from a list reached through a grid tile, comments on it and collects it.
 * It then checks that the profile's collection list shows the item with the server's comment
 * count, and that a blank comment is refused. openList builds the screen that holds the grid, taps
 * a tile and waits for the HealthyListActivity it starts to show rows.
 */
package com.telvinix.warmtime.ui.home.health;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.rows;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.visibleTexts;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.WTKnowledge.KnowledgeMainActivity;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthyDetailActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/** Taps a tile of a screen's grid and opens the list it starts, with its first rows. */
	private static ListView openList(Class<? extends Activity> screen, int gridId, int tile) {
		// A fresh screen is built for every call, so the profile grid opened later does not depend
		// on the knowledge screen.
		AdapterView<?> grid = (AdapterView<?>) Robolectric.buildActivity(screen).setup().get().findViewById(gridId);
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		ListView list = ((PullToRefreshListView) next(HealthyListActivity.class).findViewById(R.id.morehealthy_listview))
				.getRefreshableView();
		// Rows arrive from the server, so the list is returned only once it has at least one.
		waitFor("the rows", () -> !rows(list).isEmpty());
		return list;
	}

	@Test
	public void knowledgeFromTheListIsCommentedCollectedAndShownUnderMine() throws Exception {
		UserJson user = server.loggedIn("13900000202");
		ListView list = openList(KnowledgeMainActivity.class, R.id.knowledge_gridview, 0);
		KnowledgeJson item = (KnowledgeJson) rows(list).get(0);
		// Header rows come first, so the first data row sits at the header count.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, position);
		HealthyDetailActivity detail = next(HealthyDetailActivity.class);
		// The detail screen shows the title of the row that was tapped.
		assertEquals(item.getKnowledge_title(), text(detail, R.id.healthdetail_title));

		((EditText) detail.findViewById(R.id.et_content)).setText("热身之后膝盖舒服多了");
		detail.findViewById(R.id.bt_comment).performClick();
		toastIs("评论成功");
		assertTrue(visibleTexts(detail.findViewById(R.id.healthdetail_listview))
				.contains(user.getUser_nickname() + "：热身之后膝盖舒服多了"));

		detail.findViewById(R.id.healthdetail_collection_is).performClick();
		toastIs("收藏");
		// Collecting raises the count from zero to 1.
		assertEquals("1", text(detail, R.id.healthdetail_tv_collection_numb));

		// 我的收藏, from the profile screen: the item, with the comment counted by the server.
		ListView mine = openList(ProfileActivity.class, R.id.profile_gridview, 1);
		// The collection list holds only the item collected here.
		assertEquals(1, rows(mine).size());
		assertEquals(item.getKnowledge_id(), ((KnowledgeJson) rows(mine).get(0)).getKnowledge_id());
		// The row's comment label counts the one comment the server recorded.
		assertTrue(visibleTexts(mine).contains("1评"));
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		server.loggedIn("13900000203");
		// An item with only its id set is enough to open the detail screen through its jump.
		KnowledgeJson item = new KnowledgeJson();
		item.setKnowledge_id(12);
		HealthyDetailActivity.jump(launcher(), item);
		HealthyDetailActivity detail = next(HealthyDetailActivity.class);
		((EditText) detail.findViewById(R.id.et_content)).setText("   ");
		// A comment of spaces only is treated as empty and refused with the same toast as an empty
		// field.
		detail.findViewById(R.id.bt_comment).performClick();
		toastIs("输入内容不能为空");
		// No comment row is added after the refusal.
		assertEquals(0, ((AdapterView<?>) detail.findViewById(R.id.healthdetail_listview)).getAdapter().getCount());
	}
}
