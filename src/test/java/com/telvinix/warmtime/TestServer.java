package com.telvinix.warmtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.rules.ExternalResource;

import server.WarmTimeServer;

import com.easemob.chat.EMHub;

/**
 * The app's REST server (stubs/server) in-process on 127.0.0.1 with stubs/server/data.json, and
 * the app pointed at it through the system properties warmtime.server.ip / warmtime.server.port
 * and warmtime.qiniu.host. Each start has fresh data; all starts in one JVM share the same ports,
 * so addresses kept in static state (QiniuUtil's upload manager) stay right. The chat SDK
 * stand-in's hub (EMHub) is its chat server: fresh at each start too, and the groups the server
 * creates are made there (EMHub.createGroup gives their im_register_id).
 *
 * Use as a rule (@ClassRule public static TestServer server = new TestServer();) or from
 * @BeforeClass / @AfterClass with start() and stop().
 */
public class TestServer extends ExternalResource {
	private final ObjectMapper mapper = new ObjectMapper();
	private WarmTimeServer server;

	public TestServer start() throws IOException {
		// the ports of an earlier start (the properties are shared by all class loaders)
		String qiniu = System.getProperty("warmtime.qiniu.host", ":0");
		server = new WarmTimeServer("127.0.0.1", Integer.parseInt(System.getProperty("warmtime.server.port", "0")),
				Integer.parseInt(qiniu.substring(qiniu.lastIndexOf(':') + 1)), new File("stubs/server/data.json"));
		EMHub.reset();
		server.setChatGroups(EMHub::createGroup);
		System.setProperty("warmtime.server.ip", "127.0.0.1");
		System.setProperty("warmtime.server.port", String.valueOf(server.getPort()));
		System.setProperty("warmtime.qiniu.host", "127.0.0.1:" + server.getQiniuPort());
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop();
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

	/** The SMS code the server logged for the number, as a user reads it from the SMS. */
	public String lastSmsCode(String phone) {
		return server.lastSmsCode(phone);
	}

	/**
	 * POSTs the request envelope {token, obj, page} to /WarmTimeSvc/api{path} and returns the reply
	 * envelope {errorCode, errorMsg, obj}.
	 */
	public JsonNode post(String path, String token, Object obj, int currentPage, int pageSize) throws IOException {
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
		try (InputStream in = con.getInputStream()) {
			return mapper.readTree(in);
		}
	}

	public JsonNode post(String path, String token, Object obj) throws IOException {
		return post(path, token, obj, 1, 10);
	}

	/**
	 * Logs in with the number the way LoginActivity does (SMS code, then login) and returns the
	 * reply obj: the user's fields plus "token".
	 */
	public JsonNode login(String phone) throws IOException {
		Map<String, Object> sms = new LinkedHashMap<String, Object>();
		sms.put("user_mobilePhone", phone);
		post("/users/requestSmsCode", null, sms);
		sms.put("user_smsCode", lastSmsCode(phone));
		return post("/users/login", null, sms).get("obj");
	}
}
