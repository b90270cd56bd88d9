package com.telvinix.warmtime.ui.profile.user;

import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.login;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.serverUser;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.common.edit.MispTextEditActivity;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.util.imgcrop.ImgSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/** The profile screen's own way in: the avatar on ProfileActivity. */
	private static UserInfoActivity open() {
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).create().get();
		profile.findViewById(R.id.profile_iv_headimg).performClick();
		return Robolectric.buildActivity(UserInfoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
	}

	private static View row(UserInfoActivity info, int position) {
		ListView lv = (ListView) info.findViewById(R.id.user_info_list);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static Intent clickRow(UserInfoActivity info, int position) {
		ListView lv = (ListView) info.findViewById(R.id.user_info_list);
		lv.performItemClick(row(info, position), position, position);
		return shadowOf(info).getNextStartedActivityForResult().intent;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void returnResult(UserInfoActivity info, Intent started, final Activity finished) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return finished.isFinishing();
			}
		});
		ShadowActivity done = shadowOf(finished);
		shadowOf(info).receiveResult(started, done.getResultCode(), done.getResultIntent());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void editsTheNicknameAndSeesItAfterReopening() throws Exception {
		String token = login(server, "13800001321");
		UserInfoActivity info = open();
		Intent edit = clickRow(info, 1);
		MispTextEditActivity editor = Robolectric.buildActivity(MispTextEditActivity.class, edit).setup().get();
		EditText field = (EditText) editor.findViewById(cn.weltavex.misp.R.id.misp_text_edit_txt);
		assertEquals("13800001321", field.getText().toString());
		field.setText("老王");
		editor.getSaveButton().performClick();
		returnResult(info, edit, editor);
		assertEquals("老王", text(row(info, 1), R.id.item_btntype_value));

		UserInfoActivity again = open();
		assertEquals("老王", text(row(again, 0), R.id.item_imgtype_name));
		assertEquals("老王", text(row(again, 1), R.id.item_btntype_value));
		assertEquals("老王", serverUser(server, token).getUser_nickname());
	}

	@Test
	public void changesTheAvatarAndSeesItAfterReopening() throws Exception {
		String token = login(server, "13800001322");
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		UserInfoActivity info = open();
		Intent select = clickRow(info, 0);
		ImgSelectActivity selector = Robolectric.buildActivity(ImgSelectActivity.class, select).setup().get();
		selector.findViewById(R.id.gl_choose_img).performClick();
		Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		returnResult(info, select, selector);
		final String stored = shadowOf(selector).getResultIntent().getStringExtra("urlPath");
		String local = shadowOf(selector).getResultIntent().getStringExtra("locPath");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return stored.equals(AppCache.getInstance().getUser().getUser_photo());
			}
		});

		UserInfoActivity again = open();
		assertEquals(stored, again.getDataList().get(0).getTitleImage());
		assertEquals(stored, serverUser(server, token).getUser_photo());
		try (InputStream in = new URL(MemoryCache.getImageUrl() + stored).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(local).toPath()), in.readAllBytes());
		}
	}
}
