/*
 * Runs the app's REST server in-process as a JUnit rule and gives tests helpers to call it.
 * start() waits until the qiniu port of an earlier start is free again, builds a fresh data file
 * through data() and the edit() hook, starts WarmTimeServer on a free main port, resets EMHub and
 * publishes both addresses as system properties. stop() shuts the server down and clears the
 * field, so starts and stops can alternate. post() wraps each call in the request envelope, and
 * login(), loggedIn() and user() chain posts the way the app's login does. Every helper except
 * start() needs a running server.
 */
package com.telvinix.warmtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.rules.ExternalResource;

import server.WarmTimeServer;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.service.MemoryCache;

import com.easemob.chat.EMHub;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.UserJson;

/**
 * The app's REST server (stubs/server) in-process on 127.0.0.1, and the app pointed at it through
 * the system properties warmtime.server.ip / warmtime.server.port (read by WarmTimeApp.onCreate:
 * start the server before the application is created, @ClassRule or @BeforeClass) and
 * warmtime.qiniu.host (read by QiniuUtil).
 * Each start has fresh data (see data()) on a free port; all starts in one JVM share the same
 * Qiniu port, so the address kept in static state (QiniuUtil's upload manager) stays right. The
 * chat SDK stand-in's hub (EMHub) is its chat server: fresh at each start too, and the groups the server
 * creates are made there (EMHub.createGroup gives their im_register_id).
 */
public class TestServer extends ExternalResource {
	/**
	 * One mapper reads the seed file, writes the test data and each request body, and parses every
	 * reply.
	 */
	private final ObjectMapper mapper = JsonConvert.getMapper();
	/**
	 * Null before start() and after stop(); getPort, store, lastSmsCode and post dereference it,
	 * so they work only between the two.
	 */
	private WarmTimeServer server;

	public TestServer start() throws IOException {
		// the Qiniu port of an earlier start (the properties are shared by all class loaders), once
		// no socket of this machine holds it
		String host = System.getProperty("warmtime.qiniu.host", ":0");
		int qiniu = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
		// Binding a throwaway socket to the port and closing it at once proves the port free. On
		// BindException it retries every 100 ms and rethrows on the 101st failure, so it waits
		// about ten seconds at most.
		for (int tries = 0; qiniu != 0; tries++) {
			try (ServerSocket free = new ServerSocket(qiniu, 0, InetAddress.getLoopbackAddress())) {
				break;
			} catch (BindException e) {
				if (tries == 100) {
					throw e;
				}
				sleep(100);
			}
		}
		// Port 0 lets the server pick a free main port. qiniu is 0 on the first start, or the old
		// port reused, which is why the loop above must finish first.
		server = new WarmTimeServer("127.0.0.1", 0, qiniu, data());
		// The hub is reset before its group factory is handed over, so the groups of this start
		// begin from an empty hub.
		EMHub.reset();
		server.setChatGroups(EMHub::createGroup);
		// The properties are set only once the server exists, so getPort() and getQiniuPort() give
		// the bound ports. The app reads them when it is created, so start() must run before that.
		System.setProperty("warmtime.server.ip", "127.0.0.1");
		System.setProperty("warmtime.server.port", String.valueOf(server.getPort()));
		System.setProperty("warmtime.qiniu.host", "127.0.0.1:" + server.getQiniuPort());
		return this;
	}

	/**
	 * stubs/server/data.json plus what the lists and the almanac need to be seen at work: today's
	 * almanac (a copy of the first day's) and ten more knowledge items of category 1, so its list
	 * has a second page.
	 */
	private File data() throws IOException {
		ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/server/data.json"));
		ObjectNode almanac = (ObjectNode) data.get("almanac");
		// Puts today's date as a key for the first almanac entry, so a request for today finds
		// data on whatever day the tests run; the same node sits under both keys.
		almanac.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), almanac.getElements().next());
		ArrayNode knowledges = (ArrayNode) data.get("knowledges");
		// Ids 101 to 110 with page type 1. With post()'s default page size of 10, these extra rows
		// push category 1 onto a second page.
		for (int i = 1; i <= 10; i++) {
			ObjectNode k = knowledges.addObject();
			k.put("knowledge_id", 100 + i);
			k.put("knowledge_page_type", 1);
			k.put("knowledge_title", "广场舞资讯" + i);
			k.put("knowledge_content", "第" + i + "期");
			k.put("create_ts", "2024-01-" + (10 + i));
		}
		// edit() runs after the defaults are added, so a subclass can also change or remove the
		// generated entries.
		edit(data);
		File file = new File("target/test-data.json");
		mapper.writeValue(file, data);
		return file;
	}

	/** Changes a test's server makes to the operator content above before it starts. */
	protected void edit(ObjectNode data) {
	}

	/**
	 * An interrupt becomes an AssertionError, so the test fails and start() need not declare
	 * InterruptedException.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public void stop() {
		if (server != null) {
			server.stop();
			// Clearing the field makes a second stop() do nothing.
			server = null;
		}
	}

	@Override
	protected void before() throws IOException {
		start();
	}

	@Override
	protected void after() {
		stop();
	}

	public int getPort() {
		return server.getPort();
	}

	/**
	 * The running server's data (server.Store), for the operator's changes a test makes to it. While
	 * a test holds its lock, the server stores no upload and answers no call.
	 */
	public Object store() throws ReflectiveOperationException {
		// Reads the private field "store" by reflection; if that field is renamed, this throws
		// NoSuchFieldException.
		Field store = WarmTimeServer.class.getDeclaredField("store");
		store.setAccessible(true);
		return store.get(server);
	}

	/** The SMS code the server logged for the number, as a user reads it from the SMS. */
	public String lastSmsCode(String phone) {
		return server.lastSmsCode(phone);
	}

	/**
	 * POSTs the request envelope {token, obj, page} to /WarmTimeSvc/api{path} and returns the reply
	 * envelope {errorCode, errorMsg, obj}.
	 */
	public JsonNode post(String path, String token, Object obj, int currentPage, int pageSize) throws IOException {
		// LinkedHashMap keeps the serialized keys in envelope order: token, obj, page.
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("currentPage", currentPage);
		page.put("pageSize", pageSize);
		Map<String, Object> req = new LinkedHashMap<String, Object>();
		req.put("token", token);
		req.put("obj", obj);
		req.put("page", page);
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/WarmTimeSvc/api" + path).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		try (OutputStream out = con.getOutputStream()) {
			mapper.writeValue(out, req);
		}
		// For an HTTP error status, getInputStream throws IOException, so only successful replies
		// are parsed and a failed call surfaces as an exception.
		try (InputStream in = con.getInputStream()) {
			return mapper.readTree(in);
		}
	}

	public JsonNode post(String path, String token, Object obj) throws IOException {
		// Page 1 with 10 rows per page.
		return post(path, token, obj, 1, 10);
	}

	/**
	 * Logs in with the number the way LoginActivity does (SMS code, then login) and returns the
	 * reply obj: the user's fields plus "token".
	 */
	public JsonNode login(String phone) throws IOException {
		Map<String, Object> sms = new LinkedHashMap<String, Object>();
		sms.put("user_mobilePhone", phone);
		// The reply to the SMS request is ignored. The code the server logged is read back and
		// added to the same map, so the login body carries both the phone and the code.
		post("/users/requestSmsCode", null, sms);
		sms.put("user_smsCode", lastSmsCode(phone));
		return post("/users/login", null, sms).get("obj");
	}

	/** login(phone), with token and user kept (AppCache.update) as LoginActivity leaves the app. */
	public UserJson loggedIn(String phone) throws IOException {
		JsonNode obj = login(phone);
		UserJson user = mapper.readValue(obj, UserJson.class);
		// The token and the user both come from the same login reply.
		AppCache.getInstance().update(obj.get("token").getTextValue(), user);
		return user;
	}

	/** The logged-in user (MemoryCache's token) as the server now holds it. */
	public UserJson user() throws IOException {
		// The token comes from MemoryCache, so this follows the latest loggedIn() call or whatever
		// the app itself stored there.
		return mapper.readValue(post("/users/get", MemoryCache.getToken(), null).get("obj"), UserJson.class);
	}
}
