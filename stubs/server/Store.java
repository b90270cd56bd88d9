/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): everything the server holds,
 * in memory. Operator content (activities, knowledge, products, ads, weather, almanac, client
 * version, daily check-in points) is read from the JSON data file given at start; the rest is made
 * by the app's own calls.
 */
package server;

import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityOrderJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.calendar.AlmanacJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.json.mall.ProductJson;
import com.telvinix.warmtime.webservice.json.mall.ProductOrderJson;
import com.telvinix.warmtime.webservice.json.operation.UserCommentJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupNoticeJson;
import com.telvinix.warmtime.webservice.json.user.IntegralJson;
import com.telvinix.warmtime.webservice.json.weather.WeatherJson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

class Store {

	/** A friend relation as one user sees it: status in RelationStatusEnum values, from owner's side. */
	static class FriendLink {
		int id;
		int owner;
		int member;
		int status;
		String remark;
		String note;
		long ts;
	}

	/**
	 * A user's relation to a group. groupStatus is seen from the group's side (the inviter for an
	 * invitation, the owner for an application), userStatus from the user's side.
	 */
	static class Membership {
		int id;
		int groupId;
		int userId;
		int agentId;
		int role;
		int groupStatus;
		int userStatus;
		String note;
		long ts;
	}

	final ObjectMapper mapper = new ObjectMapper();

	/** Makes a created group's chat id (im_register_id); null: the group gets "wtg" + group_id. */
	ChatGroups chatGroups;

	// operator content, from the data file
	final List<ActivityJson> activities;
	final List<KnowledgeJson> knowledges;
	final List<ProductJson> products;
	final Map<String, List<AdJson>> ads;
	final Map<String, WeatherJson> weather;
	final Map<String, AlmanacJson> almanac;
	final ClientVersionJson clientVersion;
	final int checkinIntegral;
	final int groupMemberMaxCount;

	// made by the app's calls
	final Map<Integer, UserJson> users = new LinkedHashMap<Integer, UserJson>();
	final Map<String, Integer> tokens = new HashMap<String, Integer>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<Integer, List<IntegralJson>> integrals = new HashMap<Integer, List<IntegralJson>>();
	final Map<String, FriendLink> friendLinks = new LinkedHashMap<String, FriendLink>();
	final Map<Integer, GroupJson> groups = new LinkedHashMap<Integer, GroupJson>();
	final List<Membership> memberships = new ArrayList<Membership>();
	final List<GroupNoticeJson> notices = new ArrayList<GroupNoticeJson>();
	final List<GroupAlbumJson> albums = new ArrayList<GroupAlbumJson>();
	final List<UserCommentJson> comments = new ArrayList<UserCommentJson>();
	/** "objectType:objectId:userId" */
	final Set<String> likes = new HashSet<String>();
	/** "objectType:objectId:userId" */
	final Set<String> collections = new HashSet<String>();
	final List<ActivityOrderJson> activityOrders = new ArrayList<ActivityOrderJson>();
	final List<ActivityVoteJson> votes = new ArrayList<ActivityVoteJson>();
	/** "voteId:userId" */
	final Set<String> voteSupports = new HashSet<String>();
	final List<ProductOrderJson> productOrders = new ArrayList<ProductOrderJson>();
	/** relative path → content: uploaded images and videos */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The key upload tokens are signed with (HMAC-SHA1, as Qiniu signs them); the operator's, from the data file. */
	final byte[] uploadSecret;

	private int nextId = 1;
	private long lastTs = 0;

	Store(File dataFile) throws IOException {
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		JsonNode data = mapper.readTree(dataFile);
		uploadSecret = data.get("upload_secret").getTextValue().getBytes(StandardCharsets.UTF_8);
		activities = list(data.get("activities"), new TypeReference<List<ActivityJson>>() {
		});
		knowledges = list(data.get("knowledges"), new TypeReference<List<KnowledgeJson>>() {
		});
		products = list(data.get("products"), new TypeReference<List<ProductJson>>() {
		});
		ads = new HashMap<String, List<AdJson>>();
		weather = new HashMap<String, WeatherJson>();
		almanac = new HashMap<String, AlmanacJson>();
		for (Iterator<Map.Entry<String, JsonNode>> it = fields(data.get("ads")); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			ads.put(e.getKey(), list(e.getValue(), new TypeReference<List<AdJson>>() {
			}));
		}
		for (Iterator<Map.Entry<String, JsonNode>> it = fields(data.get("weather")); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			weather.put(e.getKey(), mapper.readValue(e.getValue(), WeatherJson.class));
		}
		for (Iterator<Map.Entry<String, JsonNode>> it = fields(data.get("almanac")); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			almanac.put(e.getKey(), mapper.readValue(e.getValue(), AlmanacJson.class));
		}
		clientVersion = data.has("client_version") ? mapper.readValue(data.get("client_version"), ClientVersionJson.class) : null;
		checkinIntegral = data.path("checkin_integral").getIntValue();
		groupMemberMaxCount = data.path("group_member_max_count").getIntValue();
		for (ActivityJson a : activities) {
			nextId = Math.max(nextId, a.getActivity_id() + 1);
		}
		for (KnowledgeJson k : knowledges) {
			nextId = Math.max(nextId, k.getKnowledge_id() + 1);
		}
		for (ProductJson p : products) {
			nextId = Math.max(nextId, p.getProduct_id() + 1);
		}
	}

	private <T> List<T> list(JsonNode node, TypeReference<List<T>> type) throws IOException {
		if (node == null) {
			return new ArrayList<T>();
		}
		return mapper.readValue(node, type);
	}

	private static Iterator<Map.Entry<String, JsonNode>> fields(JsonNode node) {
		if (node == null) {
			return new ArrayList<Map.Entry<String, JsonNode>>().iterator();
		}
		return node.getFields();
	}

	int newId() {
		return nextId++;
	}

	/** Current time in millis, strictly increasing, so "newest first" has no ties. */
	long now() {
		lastTs = Math.max(lastTs + 1, System.currentTimeMillis());
		return lastTs;
	}

	/** A deep copy, so that per-caller fields can be set on a reply without touching the store. */
	<T> T copy(T bean, Class<T> type) {
		try {
			return mapper.readValue(mapper.writeValueAsBytes(bean), type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	UserJson userByPhone(String phone) {
		return first(users.values(), u -> phone.equals(u.getUser_mobilephone()));
	}

	ActivityJson activity(int id) {
		return first(activities, a -> a.getActivity_id() == id);
	}

	KnowledgeJson knowledge(int id) {
		return first(knowledges, k -> k.getKnowledge_id() == id);
	}

	GroupAlbumJson album(int id) {
		return first(albums, a -> a.getAlbum_id() == id);
	}

	ProductJson product(int id) {
		return first(products, p -> p.getProduct_id() == id);
	}

	ActivityVoteJson vote(int id) {
		return first(votes, v -> v.getActivity_vote_id() == id);
	}

	private static <T> T first(Iterable<T> rows, Predicate<T> test) {
		for (T row : rows) {
			if (test.test(row)) {
				return row;
			}
		}
		return null;
	}

	FriendLink friendLink(int owner, int member) {
		return friendLinks.get(owner + ":" + member);
	}

	/** The link from owner to member, made (status 0) when there is none. */
	FriendLink friendLinkOrNew(int owner, int member) {
		FriendLink l = friendLink(owner, member);
		if (l == null) {
			l = new FriendLink();
			l.id = newId();
			l.owner = owner;
			l.member = member;
			friendLinks.put(owner + ":" + member, l);
		}
		return l;
	}

	Membership membership(int groupId, int userId) {
		return first(memberships, m -> m.groupId == groupId && m.userId == userId);
	}

	int count(String kind, int objectType, int objectId) {
		Set<String> set = "like".equals(kind) ? likes : collections;
		String prefix = objectType + ":" + objectId + ":";
		int n = 0;
		for (String s : set) {
			if (s.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	int commentCount(int objectType, int objectId) {
		int n = 0;
		for (UserCommentJson c : comments) {
			if (c.getComment_object_type() == objectType && c.getComment_object_id() == objectId) {
				n++;
			}
		}
		return n;
	}

	void addIntegral(UserJson user, int points, String content, String desc) {
		user.setUser_integral(user.getUser_integral() + points);
		IntegralJson row = new IntegralJson();
		row.setOperation_integral(points);
		row.setOperation_content(content);
		row.setOperation_desc(desc);
		row.setCreate_ts(new java.util.Date(now()));
		List<IntegralJson> rows = integrals.get(user.getUser_id());
		if (rows == null) {
			rows = new ArrayList<IntegralJson>();
			integrals.put(user.getUser_id(), rows);
		}
		rows.add(0, row);
	}
}
