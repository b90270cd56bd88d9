package com.telvinix.warmtime.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.webservice.constant.AlbumVideoStatusEnum;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A group video as GroupCreateAlbumVideoActivity posts it: QiniuUtil fetches a token and uploads
 * through the Qiniu SDK to the zone named by warmtime.qiniu.host (the test server), the key goes
 * into the album, and the album's video is then ready and plays back the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QiniuUtilTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private MispHttpMessage completed;

	@Test
	public void uploadedVideoIsStoredUnderItsKeyAndReadyInTheAlbum() throws Exception {
		JsonNode user = server.login("13800000051");
		String token = user.get("token").getTextValue();
		MemoryCache.setProgramName("WarmTimeSvc");
		MemoryCache.setServerIp("127.0.0.1");
		MemoryCache.setServerPort(String.valueOf(server.getPort()));
		MemoryCache.setToken(token);
		Map<String, Object> group = new LinkedHashMap<String, Object>();
		group.put("group_nickname", "我们一家");
		int groupId = server.post("/groups/create", token, group).get("obj").get("group_id").getIntValue();

		// over the SDK's 512 KB threshold for block uploads
		byte[] video = new byte[700 * 1024];
		new Random(1).nextBytes(video);
		File file = File.createTempFile("video", ".mp4");
		Files.write(file.toPath(), video);

		String key = upload(file);
		Map<String, Object> album = new LinkedHashMap<String, Object>();
		album.put("album_type", 2);
		album.put("album_publish_type", 2);
		album.put("gr_id", groupId);
		album.put("album_video_json_list", Collections.singletonList(Collections.singletonMap("album_video_name", key)));
		assertEquals(0, server.post("/albums/groups/create", token, album).get("errorCode").getIntValue());

		JsonNode posted = server.post("/albums/groups/groupid/get", token, String.valueOf(groupId)).get("obj").get("rows").get(0)
				.get("album_video_json_list").get(0);
		assertEquals(AlbumVideoStatusEnum.Album_Video_Status_Ready.getIntValue(), posted.get("album_video_status").getIntValue());
		try (InputStream in = new URL(posted.get("album_video_url").getTextValue()).openStream()) {
			assertArrayEquals(video, in.readAllBytes());
		}
	}

	private String upload(File file) throws InterruptedException {
		completed = null;
		QiniuUtil.instance.upload(file, null, new MispHttpHandler() {
			@Override
			public void handle(MispHttpMessage message) {
				completed = message;
			}
		});
		long end = System.currentTimeMillis() + 20000;
		while (completed == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("the upload did not complete", completed);
		assertTrue(completed.isSuccess());
		@SuppressWarnings("unchecked")
		String key = ((MispBaseRspJson<String>) completed.getMessage().obj).getObj();
		assertNotNull(key);
		return key;
	}
}
