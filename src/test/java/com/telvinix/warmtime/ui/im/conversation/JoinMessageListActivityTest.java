/*
 * Checks the notices screen, where a user answers invitations. A friend invitation and a group
 * invitation each appear as the first row, and pressing agree turns that row's button label into
 * the added state and shows a confirming toast. The notices helper switches the kit to the
 * answering account before opening the screen, because the list loads that account's notices. The
 * friend test also asks the server directly for the friend list, to confirm the relation was
 * stored and not only shown.
 */
package com.telvinix.warmtime.ui.im.conversation;

import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.TestServer;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinMessageListActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	private ListView notices(Account account) {
		phones.use(account);
		Intent intent = new Intent();
		// The screen is opened with an explicit intent naming the package and class, not through a
		// jump helper.
		intent.setClassName("com.telvinix.warmtime", JoinMessageListActivity.class.getName());
		JoinMessageListActivity notices = phones.open(JoinMessageListActivity.class, intent);
		// The pull-to-refresh view wraps the real ListView, and rows are read from its refreshable
		// view.
		ListView list = ((PullToRefreshListView) notices.findViewById(R.id.fragment_family_message_list)).getRefreshableView();
		// getCount includes header and footer views, so the wait is for one entry more than those.
		// With one header and one footer, for example, it waits for a count of 3.
		waitFor("the invitation", () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	/** The invitation is listed; accepting it makes the two friends. */
	@Test
	public void acceptingAnInvitationMakesFriends() throws Exception {
		Account li = phones.register("13900000031", "小李");
		Account wang = phones.register("13900000032", "老王");
		phones.invite(li, wang);
		// Row 0 is the single invitation sent just above.
		View invitation = row(notices(wang), 0);
		assertEquals("小李", text(invitation, R.id.fragment_family_messge_item_text));
		assertEquals("小李邀请您成为好友", text(invitation, R.id.fragment_family_messge_item_content));
		Button agree = (Button) invitation.findViewById(R.id.fragment_family_messge_item_agree);
		assertEquals("同意", agree.getText().toString());

		agree.performClick();
		waitFor("the answer", () -> "已添加".equals(agree.getText().toString()));
		toastIs("已同意了小李的邀请");
		// Posts wang's user id to the friends endpoint and reads its rows; exactly one row,
		// holding li's id, proves the friendship was stored.
		JsonNode friends = phones.post(wang, "/friends/get", String.valueOf(wang.user.getUser_id())).get("rows");
		assertEquals(1, friends.size());
		assertEquals(li.user.getUser_id(), friends.get(0).get("fs_member_user_id").getIntValue());
	}

	/** The invited member accepts a group's invitation himself: no owner's approval, which the chat service refuses him. */
	@Test
	public void acceptingAGroupInvitationJoins() throws Exception {
		Account li = phones.register("13900000033", "小李");
		Account wang = phones.register("13900000034", "老王");
		// The group made for li is passed to invite, so li invites wang into that group rather
		// than as a friend.
		phones.invite(phones.group("一家人", li), li, wang);
		Button agree = (Button) row(notices(wang), 0).findViewById(R.id.fragment_family_messge_item_agree);

		agree.performClick();
		waitFor("the answer", () -> "已添加".equals(agree.getText().toString()));
		// The toast differs from the friend case, which shows the group path answered the
		// invitation.
		toastIs("同意成功");
	}
}
