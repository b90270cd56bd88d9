package com.telvinix.warmtime.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.UserJson;

import server.WarmTimeServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shared steps of the start-up and home tests: waiting for the server's replies on the main
 * looper, logging a user in the way LoginActivity leaves the app, and reading what a screen shows.
 */
public class HomeTestKit {

	/** Idles the main looper until the condition holds (the proxy posts its replies there); 5 s at most. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for the screen");
			}
			Thread.sleep(20);
		}
	}

	/** Logs the number in at the server (SMS code, login) and stores token and user as LoginActivity does. */
	public static UserJson login(TestServer server, String phone) throws Exception {
		return loggedIn(server.login(phone));
	}

	private static UserJson loggedIn(JsonNode obj) throws Exception {
		UserJson user = JsonConvert.getMapper().readValue(obj, UserJson.class);
		AppCache.getInstance().update(obj.get("token").getTextValue(), user);
		return user;
	}

	/**
	 * The server stand-in on stubs/server/data.json plus what the lists and the almanac need to be
	 * seen at work: today's almanac (a copy of the first day's) and ten more knowledge items, so the
	 * lists have a second page. The app is pointed at it as TestServer does.
	 */
	public static class HomeServer extends ExternalResource {
		private WarmTimeServer server;

		@Override
		protected void before() throws IOException {
			ObjectMapper mapper = JsonConvert.getMapper();
			ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/server/data.json"));
			ObjectNode almanac = (ObjectNode) data.get("almanac");
			almanac.put(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), almanac.getElements().next());
			ArrayNode knowledges = (ArrayNode) data.get("knowledges");
			for (int i = 1; i <= 10; i++) {
				ObjectNode k = knowledges.addObject();
				k.put("knowledge_id", 100 + i);
				k.put("knowledge_page_type", 1);
				k.put("knowledge_title", "广场舞资讯" + i);
				k.put("knowledge_content", "第" + i + "期");
				k.put("create_ts", "2024-01-" + (10 + i));
			}
			File file = new File("target/home-data.json");
			mapper.writeValue(file, data);
			// the ports TestServer uses (see there)
			String qiniu = System.getProperty("warmtime.qiniu.host", ":0");
			server = new WarmTimeServer("127.0.0.1", Integer.parseInt(System.getProperty("warmtime.server.port", "0")),
					Integer.parseInt(qiniu.substring(qiniu.lastIndexOf(':') + 1)), file);
			System.setProperty("warmtime.server.ip", "127.0.0.1");
			System.setProperty("warmtime.server.port", String.valueOf(server.getPort()));
			System.setProperty("warmtime.qiniu.host", "127.0.0.1:" + server.getQiniuPort());
		}

		@Override
		protected void after() {
			server.stop();
		}

		/** Logs the number in (SMS code from the server log, login) and stores token and user as LoginActivity does. */
		public UserJson login(String phone) throws Exception {
			Map<String, String> sms = new HashMap<String, String>();
			sms.put("user_mobilePhone", phone);
			post("/users/requestSmsCode", sms);
			sms.put("user_smsCode", server.lastSmsCode(phone));
			return loggedIn(post("/users/login", sms).get("obj"));
		}

		private JsonNode post(String path, Object obj) throws IOException {
			Map<String, Object> req = new HashMap<String, Object>();
			req.put("obj", obj);
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
					+ "/WarmTimeSvc/api" + path).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = con.getOutputStream();
			JsonConvert.getMapper().writeValue(out, req);
			out.close();
			InputStream in = con.getInputStream();
			try {
				return JsonConvert.getMapper().readTree(in);
			} finally {
				in.close();
			}
		}
	}

	/** Waits for the toast with text. */
	public static void toastIs(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits for the screen to start another and returns its intent. */
	public static Intent nextStarted(final Activity from) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * The intent as the started screen gets it on a device: through a Parcel, so its extras are
	 * copies and not the objects the starting screen keeps.
	 */
	public static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** Tells a pull-to-refresh list that it was scrolled to its last row, as scrolling does. */
	public static void scrollToEnd(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		int total = lv.getAdapter().getCount();
		list.onScroll(lv, 0, total, total);
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The rows of a list, as its adapter gives them (without the pull-to-refresh header and footer). */
	public static List<Object> rows(AdapterView<?> list) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null) {
				rows.add(list.getAdapter().getItem(i));
			}
		}
		return rows;
	}

	/** The texts of the shown text views under view (hints of empty fields), in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// An empty field shows its hint.
			TextView tv = (TextView) view;
			CharSequence shown = tv.getText().length() > 0 || tv.getHint() == null ? tv.getText() : tv.getHint();
			String text = shown.toString().trim();
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
