package com.telvinix.warmtime.ui.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.easemob.chat.EMChatManager;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the contacts and group-album tests share: a user logged in the way LoginActivity does it
 * (SMS code and login at the server, AppCache.update, the chat login of HuanXinUtil), waiting for
 * the server's replies on the main looper, the rows of a list screen, and the device's content
 * (contacts, pictures) as content providers.
 */
public final class ImTestSupport {

	private ImTestSupport() {
	}

	/** Logs the user of phone in, in place of whoever was logged in, and returns it. */
	public static UserJson login(TestServer server, String phone) throws Exception {
		JsonNode obj = server.login(phone);
		UserJson user = JsonConvert.jsonToObject(obj.toString(), UserJson.class);
		EMChatManager.getInstance().logout();
		AppCache.getInstance().update(obj.get("token").getTextValue(), user);
		HuanXinUtil.instance.login();
		String name = user.getUser_name();
		waitFor("chat login of " + name, () -> name.equals(EMChatManager.getInstance().getCurrentUser()));
		return user;
	}

	/** a invites b and b accepts, at the server. */
	public static void befriend(TestServer server, UserJson a, String tokenA, UserJson b, String tokenB) throws IOException {
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("fs_owner_user_id", a.getUser_id());
		f.put("fs_member_user_id", b.getUser_id());
		server.post("/friends/invite", tokenA, f);
		f.put("fs_owner_user_id", b.getUser_id());
		f.put("fs_member_user_id", a.getUser_id());
		server.post("/friends/accept", tokenB, f);
	}

	/**
	 * a makes the group name at the server with b (a friend of a's) as a member: a invites, b
	 * accepts. Returns the group as the server holds it.
	 */
	public static GroupJson group(TestServer server, String name, String tokenA, UserJson b, String tokenB) throws IOException {
		JsonNode group = server.post("/groups/create", tokenA, Collections.singletonMap("group_nickname", name)).get("obj");
		JsonNode contacts = server.post("/groups/members/contact/get", tokenA, group).get("obj").get("rows");
		server.post("/groups/members/invite", tokenA, contacts);
		Map<String, Object> accept = new LinkedHashMap<String, Object>();
		accept.put("gr_id", group.get("group_id").getIntValue());
		accept.put("gr_member_user_id", b.getUser_id());
		server.post("/groups/members/accept", tokenB, accept);
		return JsonConvert.jsonToObject(group.toString(), GroupJson.class);
	}

	/** Runs the main looper until done holds, for at most 5 s. */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the text shows in the view with id, for at most 5 s. */
	public static void waitForText(Activity activity, int id, String text) throws Exception {
		waitFor(text, () -> {
			TextView view = (TextView) activity.findViewById(id);
			return view != null && text.equals(view.getText().toString());
		});
	}

	/** The text of the view textId in each row of the list. */
	public static List<String> rowTexts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			texts.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** Taps the row at position. */
	public static void clickRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Starts the activity of the intent (as the system does for startActivity) and shows it. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Picks the entry label in the title bar's popup menu (OperatePopup) shown last. */
	public static void choose(String label) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.contact_title_right_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(((CommonItemMeta) list.getAdapter().getItem(i)).getTitle())) {
				clickRow(list, i);
				return;
			}
		}
		throw new AssertionError("no " + label + " in the menu");
	}

	/** A screen of the app's to open others from (their jump needs an activity). */
	public static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The screen that caller started last for a result, started and shown. */
	public static <T extends Activity> T startNextForResult(Activity caller, Class<T> cls) {
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		assertTrue("no start of " + cls.getSimpleName(), cls.getName().equals(intent.getComponent().getClassName()));
		return start(cls, intent);
	}

	/** Hands the result that the finished screen set back to the screen that started it. */
	public static void returnResult(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** The activity started last, started and shown. */
	public static <T extends Activity> T startNext(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no start of " + cls.getSimpleName(), intent != null && intent.getComponent() != null
				&& cls.getName().equals(intent.getComponent().getClassName()));
		return start(cls, intent);
	}

	/** Writes the bitmap as a PNG file. */
	public static File png(Bitmap bitmap, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * The device's content under authority: query answers every uri of it with these rows, in
	 * this order, in the columns asked for (all of the first row's without a projection).
	 */
	public static void provide(String authority, List<Map<String, Object>> rows) {
		Robolectric.setupContentProvider(Rows.class, authority).rows = rows;
	}

	/** The device's pictures (MediaStore), newest first: the files given. */
	public static void pictures(File... newestFirst) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (File file : newestFirst) {
			rows.add(Collections.<String, Object>singletonMap("_data", file.getAbsolutePath()));
		}
		provide("media", rows);
	}

	public static class Rows extends ContentProvider {
		List<Map<String, Object>> rows = Collections.emptyList();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			if (projection == null) {
				projection = rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Map<String, Object> row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
