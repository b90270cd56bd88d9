/*
 * Drives group creation and membership end to end against a shared test server. One test has
 * account a create a group, invite friend b from the group's detail, has b find the group by
 * search and accept, then checks that both see the same member list. The other test checks that a
 * name of blanks is refused. The helpers each open a screen through the kit and return it, so a
 * test reads as a series of user steps. Whose session a screen runs under is set by the kit's use,
 * so use must come before the screens for that account are opened.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.ui.im.contacts.ContactsFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

	/**
	 * The server is a class rule, so both tests share one instance; each test registers its own
	 * phone numbers so their accounts and groups never meet.
	 */
	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	/**
	 * Fills the name and intro and presses create, then returns at once without waiting. Each
	 * caller decides what to wait for: the first test waits for the screen to finish, and the
	 * blank-name test reads the toast straight away.
	 */
	private CreateGroupActivity create(String name, String intro) {
		CreateGroupActivity.jump(launcher(), 1);
		CreateGroupActivity screen = phones.startNext(CreateGroupActivity.class);
		((EditText) screen.findViewById(R.id.fragment_family_group_name)).setText(name);
		((EditText) screen.findViewById(R.id.fragment_family_group_present)).setText(intro);
		screen.findViewById(R.id.fragemnt_family_group_create).performClick();
		return screen;
	}

	/** The group's detail as the user opens it from the groups of the contacts tab. */
	private GroupInfoActivity openFromContacts(String groupName) {
		// The contacts tab opens on friends; the groups button switches the same list to groups,
		// so the list is read after that click.
		IMTabbarActivity.jump(launcher(), ContactsFragment.class, 1);
		IMTabbarActivity tabs = phones.startNext(IMTabbarActivity.class);
		tabs.findViewById(R.id.contacts_groups).performClick();
		ListView list = (ListView) tabs.findViewById(R.id.contacts_friend_list);
		// The list fills asynchronously, so the test waits for the name first. The equality after
		// it then proves that the group is the only row, which makes clicking row 0 open it.
		waitFor("the groups", () -> rowTexts(list, R.id.contacts_item_name).contains(groupName));
		assertEquals(Arrays.asList(groupName), rowTexts(list, R.id.contacts_item_name));
		click(list, 0);
		return phones.startNext(GroupInfoActivity.class);
	}

	/** The group's members as the detail screen lists them: the owner, then the others. */
	private List<String> members(GroupInfoActivity info, int count) {
		ListView rows = (ListView) info.findViewById(R.id.misp_info_list);
		// Finds the detail row titled with the group-member string and clicks it; whichever row
		// matches, the member list screen is the next one taken.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (info.getString(R.string.wxsg_info_group_member).equals(((CommonItemMeta) rows.getAdapter().getItem(i)).getTitle())) {
				click(rows, i);
			}
		}
		GroupMemberListActivity screen = phones.startNext(GroupMemberListActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.fragment_family_group_detail_member_list);
		// The member list leaves out the owner, who is shown in a separate header text, so the
		// wait is for count - 1 rows. With count 2 it waits for one row, and the owner's name is
		// then put at index 0, giving [owner, other].
		waitFor("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() == count - 1);
		List<String> names = rowTexts(list, R.id.fragment_friends_list_text);
		// Relies on the list from rowTexts accepting add, since the owner is inserted in front of
		// the other rows.
		names.add(0, ((TextView) screen.findViewById(R.id.frgment_family_group_detail_main_name_text)).getText().toString());
		return names;
	}

	@Test
	public void createdInvitedJoinedAndBothSeeTheGroupAndItsMembers() throws Exception {
		Account a = phones.register("13800001201", "阿明");
		Account b = phones.register("13800001202", "阿芳");
		// The invite list checked below must hold exactly b, which depends on the two being
		// friends first.
		phones.befriend(a, b);

		phones.use(a);
		CreateGroupActivity create = create("一家人", "我们一家");
		// The screen finishes only once creation has gone through, so the toast is read after
		// that.
		waitFor("the group", () -> create.isFinishing());
		assertEquals("已成功创建群组", ShadowToast.getTextOfLatestToast());

		// A invites B from the group's detail
		GroupInfoActivity info = openFromContacts("一家人");
		info.findViewById(R.id.contact_group_detail_invite).performClick();
		GroupInviteListActivity invite = phones.startNext(GroupInviteListActivity.class);
		ListView contacts = (ListView) invite.findViewById(R.id.fragment_family_group_contact_list_listview);
		// Only friends who are not yet members are expected here, so the count is exactly 1.
		waitFor("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("阿芳"), rowTexts(contacts, R.id.fragment_friends_list_text));
		((CheckBox) row(contacts, 0).findViewById(R.id.fragment_friends_list_checked)).setChecked(true);
		invite.findViewById(R.id.fragment_family_group_contact_list_position_btn).performClick();
		waitFor("the invitation", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));

		// B finds the group, opens it and accepts
		phones.use(b);
		JoinGroupListActivity.jump(launcher());
		JoinGroupListActivity search = phones.startNext(JoinGroupListActivity.class);
		((EditText) search.findViewById(R.id.add_newfriend_group_edit_note)).setText("一家");
		search.findViewById(R.id.add_newfriend_group_searchicon).performClick();
		View found = search.findViewById(R.id.add_newfriend_group_add);
		// The add button stays hidden until a result arrives, so its visibility signals that the
		// search ended.
		waitFor("the group found", () -> found.getVisibility() == View.VISIBLE);
		found.performClick();
		GroupInfoActivity invited = phones.startNext(GroupInfoActivity.class);
		// The agree button is shown only to someone with a pending invitation, so its visibility
		// proves the invitation reached b.
		assertEquals(View.VISIBLE, invited.findViewById(R.id.contact_group_detail_agree_invitebtn).getVisibility());
		invited.findViewById(R.id.contact_group_detail_agree_invitebtn).performClick();
		waitFor("the joining", () -> "同意成功".equals(ShadowToast.getTextOfLatestToast()));

		// The owner comes first in the expected list, matching the order that members builds. The
		// same list is checked from b's side and then, after switching to a, from a's side.
		List<String> both = Arrays.asList("阿明", "阿芳");
		assertEquals(both, members(openFromContacts("一家人"), 2));
		phones.use(a);
		assertEquals(both, members(openFromContacts("一家人"), 2));
	}

	@Test
	public void anEmptyGroupNameIsRefused() throws Exception {
		Account a = phones.register("13800001203", "阿明");
		phones.use(a);
		// The name is blank after trimming, so the screen refuses it before any request is sent.
		CreateGroupActivity create = create("  ", "我们一家");
		assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
		// The create button stays enabled after the refusal so the user can correct the name and
		// retry.
		assertTrue(create.findViewById(R.id.fragemnt_family_group_create).isEnabled());
		// Asking the server directly confirms that no group was stored for a.
		assertEquals(0, phones.post(a, "/groups/get", "").get("total").getIntValue());
	}
}
