package com.telvinix.warmtime.ui.im.groupalbum;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.pictures;
import static com.telvinix.warmtime.TestKit.png;
import static com.telvinix.warmtime.TestKit.returnResult;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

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

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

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
		GroupJson family = phones.group("一家人", a, b);

		phones.use(a);
		GroupCreateNoticeActivity.jump(launcher(), family);
		GroupCreateNoticeActivity notice = phones.startNext(GroupCreateNoticeActivity.class);
		((EditText) notice.findViewById(R.id.content)).setText("周日回家吃饭");
		notice.findViewById(R.id.misp_title_save).performClick();
		waitFor("the notice", () -> notice.isFinishing());

		// the photo album: the group from the group list, a picture of the device's
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		pictures(png(bitmap, "family.png"));
		GroupCreateAlbumImgActivity.jump(launcher());
		GroupCreateAlbumImgActivity post = phones.startNext(GroupCreateAlbumImgActivity.class);
		chooseFamily(post);
		assertEquals("一家人", ((TextView) post.findViewById(R.id.selected_group_content)).getText().toString());

		pick(post, 0);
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
		assertEquals(1, shown.getAdapter().getCount());
		GroupChatActivity.jump(launcher(), TestKit.chat(family), 1);
		GroupChatActivity chat = phones.startNext(GroupChatActivity.class);
		chat.findViewById(R.id.group_chat_middle_notice).performClick();
		ListView notices = ((PullToRefreshListView) chat.findViewById(R.id.group_chat_list_view)).getRefreshableView();
		waitFor("the notices", () -> rowTexts(notices, R.id.middle_content).equals(Arrays.asList("周日回家吃饭")));
	}

	/** The user's one group, 一家人, chosen in the group list. */
	private void chooseFamily(GroupCreateAlbumImgActivity post) {
		post.findViewById(R.id.album_create_selected_group).performClick();
		SelectGroupActivity select = phones.startNextForResult(post, SelectGroupActivity.class);
		ListView groups = (ListView) select.findViewById(R.id.select_group_listview);
		waitFor("the groups", () -> rowTexts(groups, R.id.contacts_item_name).equals(Arrays.asList("一家人")));
		click(groups, 0);
		returnResult(post, select);
	}

	/** Picks the device's picture at index in the photo picker, from the grid's add cell. */
	private void pick(GroupCreateAlbumImgActivity post, int index) {
		GridView photos = (GridView) post.findViewById(R.id.selected_album_img);
		int add = photos.getAdapter().getCount() - 1;
		photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
		PhotoSelectorActivity picker = phones.startNextForResult(post, PhotoSelectorActivity.class);
		GridView device = (GridView) picker.findViewById(R.id.gv_photos_ar);
		device.performItemClick(device.getAdapter().getView(index, null, device), index, index);
		picker.findViewById(R.id.btn_right_lh).performClick();
		returnResult(post, picker);
	}

	/** Pictures picked after the first ones were uploaded are in the one album that submit posts. */
	@Test
	public void picturesAddedAfterAnUploadArePostedWithIt() throws Exception {
		Account a = phones.register("13800001403", "阿明");
		phones.group("一家人", a);
		pictures(png(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "a.png"),
				png(Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888), "b.png"));

		phones.use(a);
		GroupCreateAlbumImgActivity.jump(launcher());
		GroupCreateAlbumImgActivity post = phones.startNext(GroupCreateAlbumImgActivity.class);
		chooseFamily(post);
		pick(post, 0);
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

		IMTabbarActivity.jump(launcher(), GroupAlbumFragment.class, 1);
		ListView feed = (ListView) phones.startNext(IMTabbarActivity.class).findViewById(R.id.album_layout_list);
		waitFor("the album feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("两张"), rowTexts(feed, R.id.layout_middle_desc));
		assertEquals(2, ((GridView) row(feed, 0).findViewById(R.id.layout_middle_img_gridview)).getAdapter().getCount());
	}
}
