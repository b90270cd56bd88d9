/*
 * Drives MainActivity under Robolectric against a class-wide TestServer to check two things.
 * First, the ad banner keeps rotating after a touch sequence that a parent takes over and ends
 * with ACTION_CANCEL. Second, a recreated activity reacts to a group join application exactly
 * once. The second test counts the relation_change broadcasts recorded by the application shadow,
 * so an instance that stayed registered after recreation would push the count above one.
 */
package com.telvinix.warmtime.ui.main;

import static com.telvinix.warmtime.TestKit.notice;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.easemob.chat.EMGroupManager;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.ui.widget.MyImgScroll;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid home (MainActivity): its ad banner and its chat listeners. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * One server serves every test in the class, and each test logs in with its own phone number.
	 */
	@ClassRule
	public static TestServer server = new TestServer();

	/**
	 * Registers and drives accounts on the same class-wide server.
	 */
	private final TestKit accounts = new TestKit(server);

	/** A drag on the banner that a parent takes over ends in a cancel; the ads rotate on after it. */
	@Test
	public void adsRotateAgainAfterACancelledDrag() throws Exception {
		server.loggedIn("13800002801");
		MyImgScroll ads = (MyImgScroll) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_viewpager);
		// The banner has no adapter until the ads arrive, so touch events sent earlier would have
		// nothing to page through.
		waitFor("the ads", () -> ads.getAdapter() != null);
		// a sideways drag, which the banner takes over from the ad image, then the cancel
		int[][] drag = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 80 }, { MotionEvent.ACTION_CANCEL, 80 } };
		// Each row is an action and an x coordinate. The x goes 10 → 60 → 80 (a 70 px sideways
		// drag) at a fixed y of 10, then the cancel arrives at the last x.
		for (int[] e : drag) {
			ads.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 10, 0));
		}
		// Read after the cancel, so the next check is relative to whatever page the drag left
		// shown, for example 0 must become 1.
		int shown = ads.getCurrentItem();
		waitFor("the next ad", () -> ads.getCurrentItem() == shown + 1);
	}

	/** The home made again (turned): an application to the user's group is handled once, not by the old screen too. */
	@Test
	public void aRecreatedHomeHandlesAGroupEventOnce() throws Exception {
		Account li = accounts.register("13800002802", "小李");
		Account wang = accounts.register("13800002803", "老王");
		GroupJson family = accounts.group("一家人", li);
		// recreate() destroys the first instance and builds a second one, so both could have
		// registered chat listeners.
		Robolectric.buildActivity(MainActivity.class).setup().recreate();
		accounts.use(wang);
		// The application is recorded on the server before the IM join request, so the notice that
		// follows can name the group.
		accounts.post(wang, "/groups/members/apply", Collections.singletonMap("gr_id", family.getGroup_id()));
		EMGroupManager.getInstance().applyJoinToGroup(family.getIm_register_id(), "老王申请加入");
		accounts.use(li);
		waitFor("the application notice", () -> "老王申请加入群一家人".equals(notice()));
		// Exactly one relation_change broadcast; a second listener handling the same event would
		// make it 2.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> BroadCastUtil.relation_change.equals(i.getAction())).count());
	}
}
