/*
 * Exercises the app server's rules over HTTP with plain JUnit, all tests sharing one TestServer
 * class rule. Posts go through server.post with a path, a token (null for none) and a body, and
 * some add an id, a page number and a page size. Replies are JSON trees: the code helper reads
 * their errorCode, and obj holds the payload. The tests cover tokens and repeated logins, friend
 * invitations, paging totals and the points shop.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.weltavex.misp.constant.MispErrorCode;

import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The rules the app's jobs rest on, over HTTP as the app's proxy sends them.
 */
public class WarmTimeServerTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static int code(JsonNode rsp) {
		return rsp.get("errorCode").getIntValue();
	}

	/**
	 * Pairs the arguments as key, value, key, value into an ordered map, so map("a", 1, "b", 2)
	 * gives {a=1, b=2}; an odd count throws on kv[i + 1], and a key that is not a String fails the
	 * cast.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	public void callsNeedTheTokenOfTheLastLogin() throws Exception {
		assertEquals(MispErrorCode.ERROR_NOT_LOGIN, code(server.post("/users/get", null, null)));
		assertEquals(MispErrorCode.ERROR_NOT_LOGIN, code(server.post("/users/get", "no-such-token", null)));

		JsonNode first = server.login("13800000001");
		String token = first.get("token").getTextValue();
		JsonNode me = server.post("/users/get", token, null);
		assertEquals(MispErrorCode.SUCCESS, code(me));
		assertEquals("13800000001", me.get("obj").get("user_mobilephone").getTextValue());
		// The login reply's im_register_id equals its user_name.
		assertEquals(first.get("user_name").getTextValue(), first.get("im_register_id").getTextValue());
		assertNotNull(first.get("user_pwd").getTextValue());

		// a new login (another device) ends the older session; the same user comes back
		JsonNode second = server.login("13800000001");
		assertEquals(first.get("user_id").getIntValue(), second.get("user_id").getIntValue());
		assertEquals(MispErrorCode.ERROR_NOT_LOGIN, code(server.post("/users/get", token, null)));
	}

	@Test
	public void acceptedInvitationMakesFriendsOnBothSides() throws Exception {
		JsonNode a = server.login("13800000011");
		JsonNode b = server.login("13800000012");
		String ta = a.get("token").getTextValue();
		String tb = b.get("token").getTextValue();
		int ida = a.get("user_id").getIntValue();
		int idb = b.get("user_id").getIntValue();

		JsonNode invited = server.post("/friends/invite", ta, map("fs_owner_user_id", ida, "fs_member_user_id", idb));
		// From the inviter's side the new relation is inviting, while the invitee's notification
		// shows it as invited and names the inviter; the inviter has no friend yet.
		assertEquals(RelationStatusEnum.R_STATUS_INVITING.getIntValue(), invited.get("obj").get("fs_relation_status").getIntValue());
		JsonNode notice = server.post("/relations/notifications/get", tb, String.valueOf(idb), 1, 2000).get("obj").get("rows").get(0);
		assertEquals(RelationStatusEnum.R_STATUS_INVITED.getIntValue(), notice.get("relation_owner_user_status").getIntValue());
		assertEquals(ida, notice.get("relation_member_user_id").getIntValue());
		assertEquals(0, server.post("/friends/get", ta, String.valueOf(ida), 1, 2000).get("obj").get("total").getIntValue());

		// only the invitee can accept, and only once
		assertEquals(MispErrorCode.ERROR, code(server.post("/friends/accept", ta, map("fs_owner_user_id", ida, "fs_member_user_id", idb))));
		// The invitee accepts by naming itself as owner and the inviter as member; the same pair
		// accepted again is refused.
		assertEquals(MispErrorCode.SUCCESS, code(server.post("/friends/accept", tb, map("fs_owner_user_id", idb, "fs_member_user_id", ida))));
		assertEquals(MispErrorCode.ERROR, code(server.post("/friends/accept", tb, map("fs_owner_user_id", idb, "fs_member_user_id", ida))));

		JsonNode friendsOfA = server.post("/friends/get", ta, String.valueOf(ida), 1, 2000).get("obj").get("rows");
		JsonNode friendsOfB = server.post("/friends/get", tb, String.valueOf(idb), 1, 2000).get("obj").get("rows");
		assertEquals(idb, friendsOfA.get(0).get("fs_member_user_id").getIntValue());
		assertEquals(b.get("im_register_id").getTextValue(), friendsOfA.get(0).get("fs_member_user_im_register_id").getTextValue());
		assertEquals(ida, friendsOfB.get(0).get("fs_member_user_id").getIntValue());
		// Row 0 of each side's notifications now shows the agreed status for the inviter and the
		// agreeing status for the invitee.
		assertEquals(RelationStatusEnum.R_STATUS_AGREED_INVITE.getIntValue(), server.post("/relations/notifications/get", ta, null)
				.get("obj").get("rows").get(0).get("relation_owner_user_status").getIntValue());
		assertEquals(RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue(), server.post("/relations/notifications/get", tb, null)
				.get("obj").get("rows").get(0).get("relation_owner_user_status").getIntValue());
	}

	@Test
	public void pagesCarryTheOverallTotal() throws Exception {
		String token = server.login("13800000021").get("token").getTextValue();
		for (int i = 1; i <= 12; i++) {
			server.post("/operations/comments/create", token, map("comment_content", "评论" + i, "comment_object_id", 1, "comment_object_type", 1));
		}
		// The trailing 1, 10 and 2, 10 are page number and page size: twelve comments give ten
		// rows on page one and two on page two, and both pages report a total of 12.
		JsonNode first = server.post("/operations/comments/activityid/get", token, "1", 1, 10).get("obj");
		JsonNode second = server.post("/operations/comments/activityid/get", token, "1", 2, 10).get("obj");
		assertEquals(12, first.get("total").getIntValue());
		assertEquals(10, first.get("rows").size());
		// Row 0 is the last comment created, so the newest comes first.
		assertEquals("评论12", first.get("rows").get(0).get("comment_content").getTextValue());
		assertEquals(12, second.get("total").getIntValue());
		assertEquals(2, second.get("rows").size());
		assertEquals(12, server.post("/activities/activityid/get", token, "1").get("obj").get("activity_comment_num").getIntValue());
	}

	/** The points shop's rule (BuyProductActivityTest redeems what the points pay for). */
	@Test
	public void productOrderIsRefusedWhenThePointsAreShort() throws Exception {
		String token = server.login("13800000041").get("token").getTextValue();
		// Checking in returns the points the user holds, the amount the order is weighed against.
		int points = server.post("/users/checkin", token, null).get("obj").get("user_integral").getIntValue();
		JsonNode dear = null;
		// Keeps the last product dearer than those points; the test needs one, else dear stays
		// null.
		for (JsonNode p : server.post("/mall/products/get", token, null, 1, 100).get("obj").get("rows")) {
			if (p.get("product_price").getIntValue() > points) {
				dear = p;
			}
		}
		// The order claims a price of 0, so the refusal shows that the server judges by the
		// product's own price, not the one sent.
		JsonNode refused = server.post("/mall/products/orders/create", token, map("product_id", dear.get("product_id").getIntValue(),
				"product_price", 0, "delivery_addr", "南山区1号", "delivery_user_name", "张三", "delivery_user_mobilephone", "13800000041"));
		assertEquals(MispErrorCode.ERROR, code(refused));
		assertEquals(points, server.post("/users/get", token, null).get("obj").get("user_integral").getIntValue());
		assertEquals(0, server.post("/mall/products/orders/get", token, null).get("obj").get("total").getIntValue());
	}
}
