/*
 * Tests, against one shared TestServer, that a friend invitation and then a group-join application
 * each reach the receiving account under Robolectric. Each event is checked on the receiver by
 * waiting for its status-bar notice text and then the chat cache's new-system-message flag.
 * TestKit's use call sets which account the app acts as, so the order of the use calls decides who
 * sends and who receives.
 */
package com.telvinix.warmtime.ui.im;

import static com.telvinix.warmtime.TestKit.notice;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMGroupManager;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HXListenerTest {

	/**
	 * The ClassRule wraps the whole class, so every test and every TestKit built per instance
	 * shares this one server.
	 */
	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit accounts = new TestKit(server);

	/**
	 * A friend invitation, then an application to join a group, reach the other user's listener
	 * (registered by MainActivity) at its login: each becomes a status-bar notice with the
	 * server's text and a new system message.
	 */
	@Test
	public void invitationAndApplicationReachTheOtherSide() throws Exception {
		Account li = accounts.register("13900000041", "小李");
		Account wang = accounts.register("13900000042", "老王");
		GroupJson family = accounts.group("一家人", li);
		// The invitation goes from wang to li and exists before li's MainActivity is set up, so it
		// is waiting when li's listener starts.
		accounts.invite(wang, li);

		accounts.use(li);
		// setup runs the full create, start and resume lifecycle, so the listener is in place
		// before waitFor starts polling the notice.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("the invitation notice", () -> "老王邀请您成为好友".equals(notice()));
		assertTrue(ChatCache.instance.isNewSystemMessage());

		// The server record and the chat SDK application are both made while wang is in use; li is
		// switched back only after both are sent, to receive them.
		accounts.use(wang);
		Map<String, Object> apply = new LinkedHashMap<String, Object>();
		apply.put("gr_id", family.getGroup_id());
		accounts.post(wang, "/groups/members/apply", apply);
		EMGroupManager.getInstance().applyJoinToGroup(family.getIm_register_id(), "老王申请加入");
		accounts.use(li);
		waitFor("the application notice", () -> "老王申请加入群一家人".equals(notice()));
		assertTrue(ChatCache.instance.isNewSystemMessage());
	}
}
