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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * ImAccounts with what the contacts and group-album tests add: the screens that a screen starts,
 * opened on the phone in use (and their results handed back), the title bar's popup menu, the
 * texts of a list's rows, and the phone's content (contacts, pictures) as content providers.
 */
public class ContactsPhones extends ImAccounts {

	public ContactsPhones(TestServer server) {
		super(server);
	}

	/** A screen of the app's to open others from (their jump needs an activity). */
	public static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The screen started last, opened. */
	public <T extends Activity> T startNext(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no start of " + cls.getSimpleName(), intent != null && intent.getComponent() != null
				&& cls.getName().equals(intent.getComponent().getClassName()));
		return open(cls, intent);
	}

	/** The screen that caller started last for a result, opened. */
	public <T extends Activity> T startNextForResult(Activity caller, Class<T> cls) {
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		assertTrue("no start of " + cls.getSimpleName(), cls.getName().equals(intent.getComponent().getClassName()));
		return open(cls, intent);
	}

	/** Hands the result that the finished screen set back to the screen that started it. */
	public static void returnResult(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Picks the entry label in the title bar's popup menu (OperatePopup) shown last. */
	public static void choose(String label) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.contact_title_right_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(((CommonItemMeta) list.getAdapter().getItem(i)).getTitle())) {
				click(list, i);
				return;
			}
		}
		throw new AssertionError("no " + label + " in the menu");
	}

	/** The text of the view textId in each row of the list. */
	public static List<String> rowTexts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		int rows = list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < rows; i++) {
			texts.add(text(row(list, i), textId));
		}
		return texts;
	}

	/** Runs the main looper until the text shows in the view with id. */
	public static void waitForText(Activity activity, int id, String text) {
		waitFor(text, () -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
	}

	/** Writes the bitmap as a PNG file. */
	public static File png(Bitmap bitmap, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * The phone's content under authority: query answers every uri of it with these rows, in
	 * this order, in the columns asked for (all of the first row's without a projection).
	 */
	public static void provide(String authority, List<Map<String, Object>> rows) {
		Robolectric.setupContentProvider(Rows.class, authority).rows = rows;
	}

	/** The phone's pictures (MediaStore), newest first: the files given. */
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
