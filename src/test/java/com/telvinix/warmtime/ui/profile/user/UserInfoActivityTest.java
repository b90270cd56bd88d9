/*
 * Edits the user's details on UserInfoActivity, always reached through the avatar on a freshly
 * created ProfileActivity. Editor and image-selector results go back to the list through
 * returnResult. A change is checked on screen, in the cached user, on the server and again on a
 * reopened screen. A user without a photo must see the app_head drawable. A session replaced by a
 * new login before saving must leave the birthday empty and the photo null.
 */
package com.telvinix.warmtime.ui.profile.user;

import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.returnResult;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.weltavex.misp.constant.MispCommonIDName;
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

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/** The user's details, opened the profile screen's own way: the avatar on ProfileActivity. */
	private static ListView open() {
		Robolectric.buildActivity(ProfileActivity.class).create().get().findViewById(R.id.profile_iv_headimg).performClick();
		// Row 0 is the header with name and avatar, row 1 the nickname and row 2 the birthday.
		return (ListView) next(UserInfoActivity.class).findViewById(R.id.user_info_list);
	}

	@Test
	public void editsTheNicknameAndSeesItAfterReopening() throws Exception {
		server.loggedIn("13800001321");
		ListView info = open();
		click(info, 1);
		MispTextEditActivity editor = next(MispTextEditActivity.class);
		EditText field = (EditText) editor.findViewById(cn.weltavex.misp.R.id.misp_text_edit_txt);
		// A new account's nickname starts out as its phone number, and the editor shows it.
		assertEquals("13800001321", field.getText().toString());
		field.setText("老王");
		editor.getSaveButton().performClick();
		// Saving only sets the editor's result; returnResult hands it to the info screen that
		// started the editor.
		returnResult((Activity) info.getContext(), editor);
		assertEquals("老王", text(row(info, 1), R.id.item_btntype_value));

		ListView again = open();
		// The new nickname appears both in the header row and in the nickname row of a reopened
		// screen.
		assertEquals("老王", text(row(again, 0), R.id.item_imgtype_name));
		assertEquals("老王", text(row(again, 1), R.id.item_btntype_value));
		assertEquals("老王", server.user().getUser_nickname());
	}

	/** The header tapped, a picture picked in the image selector, which uploads it and finishes. */
	private static ImgSelectActivity pickAvatar(ListView info) throws Exception {
		// Writes a 600×400 solid blue JPEG at quality 90 into the app's files directory, and
		// try-with-resources closes the stream before the pick.
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The header row opens the image selector.
		click(info, 0);
		ImgSelectActivity selector = next(ImgSelectActivity.class);
		selector.findViewById(R.id.gl_choose_img).performClick();
		Intent pick = shadowOf(selector).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result carries the file's URI as its data.
		shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The selector finishes only after its upload, so later steps can read its result intent.
		waitFor("the upload", () -> selector.isFinishing());
		return selector;
	}

	@Test
	public void changesTheAvatarAndSeesItAfterReopening() throws Exception {
		server.loggedIn("13800001322");
		ListView info = open();
		ImgSelectActivity selector = pickAvatar(info);
		returnResult((Activity) info.getContext(), selector);
		// urlPath is the stored server path and locPath the local file the selector kept.
		String stored = shadowOf(selector).getResultIntent().getStringExtra("urlPath");
		String local = shadowOf(selector).getResultIntent().getStringExtra("locPath");
		waitFor("the avatar", () -> stored.equals(AppCache.getInstance().getUser().getUser_photo()));

		assertEquals(stored, ((UserInfoActivity) open().getContext()).getDataList().get(0).getTitleImage());
		assertEquals(stored, server.user().getUser_photo());
		// The image URL prefix plus the stored path must return the same bytes as the local file.
		try (InputStream in = new URL(MemoryCache.getImageUrl() + stored).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(local).toPath()), in.readAllBytes());
		}
	}

	/** A user without a photo sees the app's head image in the header, not a failed load. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aUserWithoutPhotoSeesTheDefaultHead() throws Exception {
		server.loggedIn("13800001323");
		// NATIVE graphics mode makes decodeResource and sameAs compare real pixels.
		ImageView head = (ImageView) row(open(), 0).findViewById(MispCommonIDName.item_imgtype_img);
		Bitmap appHead = BitmapFactory.decodeResource(head.getResources(), R.drawable.app_head);
		// The header loads its image asynchronously, so the test waits until the drawable holds
		// the app_head bitmap.
		waitFor("the head image", () -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(appHead));
	}

	/** The session ends (a login on another phone) before a change is saved: the refused values are not kept. */
	@Test
	public void changesTheServerRefusedAreNotShown() throws Exception {
		server.loggedIn("13800001324");
		ListView info = open();
		// Row 2 opens a DatePickerDialog for the birthday.
		click(info, 2);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May.
		picker.updateDate(1950, 4, 1);
		// A fresh login ends the screen's session before the date is confirmed.
		server.login("13800001324");
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		// After the refusal, a reopened screen still shows no birthday.
		assertEquals("", text(row(open(), 2), R.id.item_btntype_value));

		server.loggedIn("13800001324");
		info = open();
		// Logged in again so the upload itself succeeds; the session is then replaced before the
		// result reaches the info screen.
		ImgSelectActivity selector = pickAvatar(info);
		server.login("13800001324");
		// The toast is cleared so the wait sees only the new refusal, not the earlier one.
		ShadowToast.reset();
		returnResult((Activity) info.getContext(), selector);
		waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		// The header falls back to the app_head resource id as its image, and the cached photo
		// stays null.
		assertEquals(String.valueOf(R.drawable.app_head), ((UserInfoActivity) info.getContext()).getDataList().get(0).getTitleImage());
		assertNull(AppCache.getInstance().getUser().getUser_photo());
	}
}
