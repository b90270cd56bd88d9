/*
 * Covers posting a notice and photo albums to a group. The first test has one member post a notice
 * and a one-picture album, then checks that the other member sees both. The two other tests race
 * picture uploads against the submit button. chooseFamily and pick drive the group selector and
 * the photo picker as for-result screens and hand their results back to the album screen, while
 * postToOwnGroup prepares a new user with one group and two device pictures. The race tests read
 * the screen's private fields by reflection, and they hold locks on UploadUtil and on the server's
 * store to pause uploads at chosen points.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.pictures;
import static com.telvinix.warmtime.TestKit.png;
import static com.telvinix.warmtime.TestKit.returnResult;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.ui.common.upload.UploadUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.photoselector.ui.PhotoSelectorActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.ui.im.chat.GroupChatActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupCreateNoticeActivity;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode lets the created bitmaps hold real pixels when they are written as PNGs and
 * uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupCreateAlbumImgActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	@Test
	public void aNoticeAndAPhotoAlbumReachTheOtherMember() throws Exception {
		Account a = phones.register("13800001401", "阿明");
		Account b = phones.register("13800001402", "阿芳");
		// Both accounts are members, so what a posts should reach b.
		GroupJson family = phones.group("一家人", a, b);

		phones.use(a);
		GroupCreateNoticeActivity.jump(launcher(), family);
		GroupCreateNoticeActivity notice = phones.startNext(GroupCreateNoticeActivity.class);
		((EditText) notice.findViewById(R.id.content)).setText("周日回家吃饭");
		notice.findViewById(R.id.misp_title_save).performClick();
		// The notice screen finishes only after saving, so the notice exists before the album is
		// posted.
		waitFor("the notice", () -> notice.isFinishing());

		// the photo album: the group from the group list, a picture of the device's
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		// Registers the PNG as the device's only picture, which makes index 0 in the picker this
		// picture.
		pictures(png(bitmap, "family.png"));
		GroupCreateAlbumImgActivity.jump(launcher());
		GroupCreateAlbumImgActivity post = phones.startNext(GroupCreateAlbumImgActivity.class);
		chooseFamily(post);
		assertEquals("一家人", ((TextView) post.findViewById(R.id.selected_group_content)).getText().toString());

		pick(post, 0);
		// Two cells: the picked picture plus the add cell that pick always clicks at the last
		// position.
		assertEquals(2, ((GridView) post.findViewById(R.id.selected_album_img)).getAdapter().getCount());

		((EditText) post.findViewById(R.id.input_album_desc)).setText("全家福");
		post.findViewById(R.id.misp_title_save).performClick();
		waitFor("the album", () -> post.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// B: the album in the album tab, the notice in the group chat's notices
		phones.use(b);
		IMTabbarActivity.jump(launcher(), GroupAlbumFragment.class, 1);
		IMTabbarActivity tabs = phones.startNext(IMTabbarActivity.class);
		ListView feed = (ListView) tabs.findViewById(R.id.album_layout_list);
		waitFor("the album feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("全家福"), rowTexts(feed, R.id.layout_middle_desc));
		assertEquals(Arrays.asList("群成员阿明发布"), rowTexts(feed, R.id.layout_right_bottom_creater));
		GridView shown = (GridView) row(feed, 0).findViewById(R.id.layout_middle_img_gridview);
		// The feed row shows one picture; unlike the create grid, it has no add cell.
		assertEquals(1, shown.getAdapter().getCount());
		GroupChatActivity.jump(launcher(), TestKit.chat(family), 1);
		GroupChatActivity chat = phones.startNext(GroupChatActivity.class);
		// The notice button switches the chat's list to notices, which is the list read below.
		chat.findViewById(R.id.group_chat_middle_notice).performClick();
		ListView notices = ((PullToRefreshListView) chat.findViewById(R.id.group_chat_list_view)).getRefreshableView();
		waitFor("the notices", () -> rowTexts(notices, R.id.middle_content).equals(Arrays.asList("周日回家吃饭")));
	}

	/** The user's one group, 一家人, chosen in the group list. */
	private void chooseFamily(GroupCreateAlbumImgActivity post) {
		post.findViewById(R.id.album_create_selected_group).performClick();
		// The selector is taken as started for result from post; clicking row 0 sets its result,
		// and returnResult hands that result to post, so the click must come first.
		SelectGroupActivity select = phones.startNextForResult(post, SelectGroupActivity.class);
		ListView groups = (ListView) select.findViewById(R.id.select_group_listview);
		waitFor("the groups", () -> rowTexts(groups, R.id.contacts_item_name).equals(Arrays.asList("一家人")));
		click(groups, 0);
		returnResult(post, select);
	}

	/** Picks the device's picture at index in the photo picker, from the grid's add cell. */
	private void pick(GroupCreateAlbumImgActivity post, int index) {
		GridView photos = (GridView) post.findViewById(R.id.selected_album_img);
		// The add cell is always the last item. With no pictures the count is 1 and add is 0;
		// after one pick the count is 2 and add is 1.
		int add = photos.getAdapter().getCount() - 1;
		// getView builds the cell so the item click receives a real view, as a tap would.
		photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
		PhotoSelectorActivity picker = phones.startNextForResult(post, PhotoSelectorActivity.class);
		GridView device = (GridView) picker.findViewById(R.id.gv_photos_ar);
		device.performItemClick(device.getAdapter().getView(index, null, device), index, index);
		// The picker's confirm button sets the result that returnResult then delivers.
		picker.findViewById(R.id.btn_right_lh).performClick();
		returnResult(post, picker);
	}

	/** The album screen of a new user with two pictures on the phone, his one group 一家人 chosen. */
	private GroupCreateAlbumImgActivity postToOwnGroup(String phone) throws Exception {
		Account a = phones.register(phone, "阿明");
		phones.group("一家人", a);
		// Two pictures on the device, so pick indices 0 and 1 choose different ones.
		pictures(png(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "a.png"),
				png(Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888), "b.png"));

		phones.use(a);
		GroupCreateAlbumImgActivity.jump(launcher());
		GroupCreateAlbumImgActivity post = phones.startNext(GroupCreateAlbumImgActivity.class);
		chooseFamily(post);
		return post;
	}

	/** Pictures picked after the first ones were uploaded are in the one album that submit posts. */
	@Test
	public void picturesAddedAfterAnUploadArePostedWithIt() throws Exception {
		GroupCreateAlbumImgActivity post = postToOwnGroup("13800001403");
		pick(post, 0);
		// uploadStatus is private, so it is read by reflection. The lambda cannot throw the
		// checked IllegalAccessException, which is why it is rethrown as an AssertionError.
		Field status = GroupCreateAlbumImgActivity.class.getDeclaredField("uploadStatus");
		status.setAccessible(true);
		waitFor("the first upload", () -> {
			try {
				return status.getInt(post) == 2;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// submit is pressed before the new picture's upload ends (the uploader is held till then)
		synchronized (UploadUtil.class) {
			pick(post, 1);
			((EditText) post.findViewById(R.id.input_album_desc)).setText("两张");
			post.findViewById(R.id.misp_title_save).performClick();
		}
		waitFor("the album", () -> post.isFinishing());
		// Two pictures in one album show that the picture picked late was included in the
		// submitted album.
		postedWithTwoPictures("两张");
	}

	/** The album tab shows one album, described so, with two pictures. */
	private void postedWithTwoPictures(String description) {
		IMTabbarActivity.jump(launcher(), GroupAlbumFragment.class, 1);
		ListView feed = (ListView) phones.startNext(IMTabbarActivity.class).findViewById(R.id.album_layout_list);
		// The wait is for any row; the equality below then proves there is exactly one album, with
		// this description.
		waitFor("the album feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList(description), rowTexts(feed, R.id.layout_middle_desc));
		assertEquals(2, ((GridView) row(feed, 0).findViewById(R.id.layout_middle_img_gridview)).getAdapter().getCount());
	}

	/**
	 * A picture's upload fails while the other's is still under way; submit sends both again, and
	 * the first round's upload, ending after that, is not counted with the new round's.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void anUploadOfTheFailedRoundIsNotCountedWithTheRetry() throws Exception {
		GroupCreateAlbumImgActivity post = postToOwnGroup("13800001404");
		((EditText) post.findViewById(R.id.input_album_desc)).setText("重传");
		// compressList gains one path for each picked picture once it has been compressed; the
		// waits below rely on that.
		Field field = GroupCreateAlbumImgActivity.class.getDeclaredField("compressList");
		field.setAccessible(true);
		List<String> compressed = (List<String>) field.get(post);
		File second;
		File away;
		// the server stores no upload till the end of this block
		synchronized (server.store()) {
			// the pictures' uploads start together, once the second picture's file is gone: its upload fails
			synchronized (UploadUtil.class) {
				pick(post, 0);
				waitFor("the first picture", () -> compressed.size() == 1);
				pick(post, 1);
				waitFor("the second picture", () -> compressed.size() == 2);
				second = new File(compressed.get(1));
				away = new File(second.getPath() + ".away");
				// Renaming the compressed file makes its path missing, which is what fails that
				// picture's upload; the assertion ensures the rename really happened.
				assertTrue(second.renameTo(away));
			}
			// This is the first round's failure, for the second picture, shown once the inner lock
			// is released.
			toastIs("图片上传失败");
			// submit uploads both again (the second fails once more) while the first upload still runs
			post.findViewById(R.id.misp_title_save).performClick();
			// Two uploads run: the first round's first picture and the retry's first picture, both
			// held by the store lock; the retry's second picture has already failed.
			uploadsRunning(2);
		}
		// Releasing the store lets both held uploads end, so none remain.
		uploadsRunning(0);
		// This toast is the retry round's failure for the renamed picture.
		toastIs("图片上传失败");
		// The file is restored, so the third submit can upload both pictures. An album with
		// exactly two pictures then shows that the first round's late upload was not counted.
		assertTrue(away.renameTo(second));
		post.findViewById(R.id.misp_title_save).performClick();
		waitFor("the album", () -> post.isFinishing());
		postedWithTwoPictures("重传");
	}

	/** Waits, with the screen's thread idle meanwhile, till n uploads are under way. */
	private static void uploadsRunning(long n) throws InterruptedException {
		// Gives up after ten seconds and checks every 20 ms. A thread counts when any frame of its
		// stack belongs to a class whose name starts with UploadUtil's name, which includes its
		// nested classes. The count must equal n exactly.
		long deadline = System.currentTimeMillis() + 10000;
		while (Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
				.anyMatch(e -> e.getClassName().startsWith(UploadUtil.class.getName()))).count() != n) {
			assertTrue("timed out waiting for " + n + " uploads", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}
}
