package com.telvinix.warmtime.ui.im.contacts.friend;

import static com.telvinix.warmtime.ui.im.ImTestSupport.login;
import static com.telvinix.warmtime.ui.im.ImTestSupport.provide;
import static com.telvinix.warmtime.ui.im.ImTestSupport.rowTexts;
import static com.telvinix.warmtime.ui.im.ImTestSupport.befriend;
import static com.telvinix.warmtime.ui.im.ImTestSupport.launcher;
import static com.telvinix.warmtime.ui.im.ImTestSupport.startNext;
import static com.telvinix.warmtime.ui.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFriendListActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/** The add-friends screen as the contacts tab opens it. */
	private static AddFriendListActivity open() {
		AddFriendListActivity.jump(launcher());
		return startNext(AddFriendListActivity.class);
	}

	private static void search(AddFriendListActivity screen, String phone) {
		((EditText) screen.findViewById(R.id.add_newfriend_contact_edit_note)).setText(phone);
		screen.findViewById(R.id.add_newfriend_contact_searchicon).performClick();
	}

	@Test
	public void findsByNumberAndInvitesAndTheOtherAccepts() throws Exception {
		UserJson b = login(server, "13800001102");
		final UserJson a = login(server, "13800001101");

		final AddFriendListActivity screen = open();
		search(screen, b.getUser_mobilephone());
		waitFor("the found user", () -> screen.findViewById(R.id.add_newfriend_contact_add).getVisibility() == View.VISIBLE);
		assertEquals(b.getUser_nickname(), ((TextView) screen.findViewById(R.id.add_newfriend_contact_name)).getText().toString());
		screen.findViewById(R.id.add_newfriend_contact_indicator).performClick();
		waitFor("the invitation", () -> screen.isFinishing());
		assertEquals("已经将邀请发送给" + b.getUser_nickname(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// B opens A's details (as from the invitation notice) and accepts
		login(server, b.getUser_mobilephone());
		JsonNode aSeenByB = server.post("/friends/userid/get", MemoryCache.getToken(), String.valueOf(a.getUser_id())).get("obj");
		FriendInfoActivity.jump(launcher(), JsonConvert.jsonToObject(aSeenByB.toString(), FriendJson.class));
		FriendInfoActivity info = startNext(FriendInfoActivity.class);
		info.findViewById(R.id.contact_friend_detail_message_btninvite).performClick();
		final String accepted = "已同意了" + a.getUser_nickname() + "的邀请";
		waitFor("the acceptance", () -> accepted.equals(ShadowToast.getTextOfLatestToast()));

		login(server, a.getUser_mobilephone());
		JsonNode friends = server.post("/friends/get", MemoryCache.getToken(), String.valueOf(a.getUser_id())).get("obj").get("rows");
		assertEquals(1, friends.size());
		assertEquals(b.getUser_id(), friends.get(0).get("fs_member_user_id").getIntValue());
	}

	@Test
	public void refusesAnEmptyNumberAndOnesOwn() throws Exception {
		UserJson a = login(server, "13800001103");
		AddFriendListActivity screen = open();

		search(screen, "");
		waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		search(screen, a.getUser_mobilephone());
		waitFor("toast", () -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, screen.findViewById(R.id.add_newfriend_contact_add).getVisibility());
	}

	/** A contact who is a friend already shows a grey "已添加" that can't be tapped to invite again. */
	@Test
	public void anExistingFriendsButtonStaysDisabled() throws Exception {
		UserJson c = login(server, "13800001105");
		String tokenC = MemoryCache.getToken();
		UserJson a = login(server, "13800001104");
		befriend(server, a, MemoryCache.getToken(), c, tokenC);
		provide("com.android.contacts", Collections.<Map<String, Object>>singletonList(
				Collections.<String, Object>singletonMap("data1", "138 0000-1105")));

		final AddFriendListActivity screen = open();
		final ListView list = (ListView) screen.findViewById(R.id.add_newfriend_contact_list);
		waitFor("the contact rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		List<String> names = rowTexts(list, R.id.fragment_friends_list_text);
		assertEquals(Collections.singletonList(c.getUser_nickname()), names);
		Button button = (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.fragment_friends_list_agree);
		assertEquals("已添加", button.getText().toString());
		assertFalse(button.isClickable());
	}

}
