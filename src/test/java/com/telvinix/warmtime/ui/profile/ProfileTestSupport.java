package com.telvinix.warmtime.ui.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.weltavex.misp.dao.SharedPreUtil;
import cn.weltavex.misp.service.MemoryCache;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.UserJson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the profile tests: the app pointed at the test server and a user logged in as
 * LoginActivity leaves it (token and user in AppCache), and waiting for the replies that the HTTP
 * proxy posts to the main thread.
 */
public class ProfileTestSupport {

	private static final ObjectMapper mapper = new ObjectMapper().configure(
			DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/** Logs phone in through the server's SMS code and login, and caches the user; returns the token. */
	public static String login(TestServer server, String phone) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MemoryCache.setProgramName("WarmTimeSvc");
		MemoryCache.setServerIp("127.0.0.1");
		MemoryCache.setServerPort(String.valueOf(server.getPort()));
		SharedPreUtil.initSharedPreference(app);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
		JsonNode obj = server.login(phone);
		String token = obj.get("token").getTextValue();
		AppCache.getInstance().update(token, mapper.readValue(obj, UserJson.class));
		return token;
	}

	/** The user as the server now holds it. */
	public static UserJson serverUser(TestServer server, String token) throws Exception {
		return mapper.readValue(server.post("/users/get", token, null).get("obj"), UserJson.class);
	}

	/**
	 * Grants the user points count times on the server, each with its history row, as an operator
	 * would: the server has no call for it, so this reaches into its store.
	 */
	public static void grantPoints(TestServer server, int userId, int count, String content) throws Exception {
		Object store = field(field(server, "server"), "store");
		Method add = store.getClass().getDeclaredMethod("addIntegral", UserJson.class, int.class, String.class, String.class);
		add.setAccessible(true);
		synchronized (store) {
			Object user = ((Map<?, ?>) field(store, "users")).get(userId);
			for (int i = 1; i <= count; i++) {
				add.invoke(store, user, i, content + i, null);
			}
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Runs the main looper until condition holds (replies arrive from worker threads); 5 s at most. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
