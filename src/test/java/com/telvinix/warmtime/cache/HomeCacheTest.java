/*
 * Logs in against a server started once for the class, likes knowledge item 12, then loads
 * HomeCache and waits for its callback. The expected layout is built from the server's own
 * activity and knowledge lists, so the test follows whatever the data file holds. The feed rows
 * are mapped to the same strings by content type and compared in order. Last, the liked item must
 * carry the like flag and a count of one.
 */
package com.telvinix.warmtime.cache;

import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed as the detail screens reload it: HomeCache.load() asks the server for it and lays
 * it out as header, activities, header, knowledge, the latest first as the server lists them,
 * with the user's own flags.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCacheTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private MispHttpMessage ready;

	@Test
	public void loadFillsTheFeedFromTheServer() throws Exception {
		server.loggedIn("13800000061");
		String token = MemoryCache.getToken();
		Map<String, Object> like = new LinkedHashMap<String, Object>();
		// The like targets id 12 with object type 2, which is the item getHealthById(12) checks at
		// the end.
		like.put("like_object_id", 12);
		like.put("like_object_type", 2);
		server.post("/operations/likes/create", token, like);

		// The callback stores the message in a field because a lambda cannot assign a local;
		// waitFor polls that field until load() delivers.
		HomeCache.instance.setCallBack(hm -> ready = hm);
		HomeCache.instance.load();
		waitFor("the feed", () -> ready != null);
		assertTrue(ready.isSuccess());

		List<String> expected = new ArrayList<String>();
		expected.add("header");
		// Both lists are fetched with post()'s default of page 1 and 10 rows, so the expected feed
		// holds the first page of each.
		for (JsonNode a : server.post("/activities/get", token, null).get("obj").get("rows")) {
			expected.add("activity " + a.get("activity_id").getIntValue());
		}
		expected.add("header");
		for (JsonNode k : server.post("/knowledges/pagetype/get", token, null).get("obj").get("rows")) {
			expected.add("knowledge " + k.get("knowledge_id").getIntValue());
		}
		List<String> rows = new ArrayList<String>();
		for (CommonItemMeta row : HomeCache.instance.getHomeData()) {
			Object content = row.getContent();
			// Any row whose content is neither an activity nor a knowledge item counts as a
			// header.
			rows.add(content instanceof ActivityJson ? "activity " + ((ActivityJson) content).getActivity_id()
					: content instanceof KnowledgeJson ? "knowledge " + ((KnowledgeJson) content).getKnowledge_id() : "header");
		}
		assertEquals(expected, rows);
		assertTrue(HomeCache.instance.getHealthById(12).isIs_like());
		// A count of 1 assumes item 12 had no likes in the seed data, since each start begins from
		// that file.
		assertEquals(1, HomeCache.instance.getHealthById(12).getKnowledge_like_num());
	}
}
