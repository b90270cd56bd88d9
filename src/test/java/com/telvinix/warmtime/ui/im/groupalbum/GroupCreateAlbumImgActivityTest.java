package com.telvinix.warmtime.ui.im.groupalbum;

import static com.telvinix.warmtime.ui.im.ImTestSupport.befriend;
import static com.telvinix.warmtime.ui.im.ImTestSupport.clickRow;
import static com.telvinix.warmtime.ui.im.ImTestSupport.group;
import static com.telvinix.warmtime.ui.im.ImTestSupport.launcher;
import static com.telvinix.warmtime.ui.im.ImTestSupport.login;
import static com.telvinix.warmtime.ui.im.ImTestSupport.pictures;
import static com.telvinix.warmtime.ui.im.ImTestSupport.png;
import static com.telvinix.warmtime.ui.im.ImTestSupport.returnResult;
import static com.telvinix.warmtime.ui.im.ImTestSupport.rowTexts;
import static com.telvinix.warmtime.ui.im.ImTestSupport.startNext;
import static com.telvinix.warmtime.ui.im.ImTestSupport.startNextForResult;
import static com.telvinix.warmtime.ui.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;

import com.photoselector.ui.PhotoSelectorActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupCreateNoticeActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.io.File;
import java.util.Arrays;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupCreateAlbumImgActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void aNoticeAndAPhotoAlbumReachTheOtherMember() throws Exception {
		UserJson b = login(server, "13800001402");
		String tokenB = MemoryCache.getToken();
		UserJson a = login(server, "13800001401");
		befriend(server, a, MemoryCache.getToken(), b, tokenB);
		GroupJson family = group(server, "一家人", MemoryCache.getToken(), b, tokenB);

		GroupCreateNoticeActivity.jump(launcher(), family);
		GroupCreateNoticeActivity notice = startNext(GroupCreateNoticeActivity.class);
		((EditText) notice.findViewById(R.id.content)).setText("周日回家吃饭");
		notice.findViewById(R.id.misp_title_save).performClick();
		waitFor("the notice", () -> notice.isFinishing());

		// the photo album: the group from the group list, a picture of the device's
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		pictures(png(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), "family.png")));
		GroupCreateAlbumImgActivity.jump(launcher());
		GroupCreateAlbumImgActivity post = startNext(GroupCreateAlbumImgActivity.class);
		post.findViewById(R.id.album_create_selected_group).performClick();
		SelectGroupActivity select = startNextForResult(post, SelectGroupActivity.class);
		ListView groups = (ListView) select.findViewById(R.id.select_group_listview);
		waitFor("the groups", () -> rowTexts(groups, R.id.contacts_item_name).equals(Arrays.asList("一家人")));
		clickRow(groups, 0);
		returnResult(post, select);
		assertEquals("一家人", ((TextView) post.findViewById(R.id.selected_group_content)).getText().toString());

		GridView photos = (GridView) post.findViewById(R.id.selected_album_img);
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		PhotoSelectorActivity picker = startNextForResult(post, PhotoSelectorActivity.class);
		GridView device = (GridView) picker.findViewById(R.id.gv_photos_ar);
		device.performItemClick(device.getAdapter().getView(0, null, device), 0, 0);
		picker.findViewById(R.id.btn_right_lh).performClick();
		returnResult(post, picker);
		assertEquals(2, photos.getAdapter().getCount());

		((EditText) post.findViewById(R.id.input_album_desc)).setText("全家福");
		post.findViewById(R.id.misp_title_save).performClick();
		waitFor("the album", () -> post.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// B: the album in the album tab, the notice in the group's notices
		login(server, b.getUser_mobilephone());
		IMTabbarActivity.jump(launcher(), GroupAlbumFragment.class, 1);
		IMTabbarActivity tabs = startNext(IMTabbarActivity.class);
		ListView feed = (ListView) tabs.findViewById(R.id.album_layout_list);
		waitFor("the album feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("全家福"), rowTexts(feed, R.id.layout_middle_desc));
		assertEquals(Arrays.asList("群成员" + a.getUser_nickname() + "发布"), rowTexts(feed, R.id.layout_right_bottom_creater));
		GridView shown = (GridView) feed.getAdapter().getView(0, null, feed).findViewById(R.id.layout_middle_img_gridview);
		assertEquals(1, shown.getAdapter().getCount());
		JsonNode notices = server.post("/groups/notices/get", MemoryCache.getToken(), String.valueOf(family.getGroup_id())).get("obj");
		assertEquals("周日回家吃饭", notices.get("rows").get(0).get("gr_notice_content").getTextValue());
	}
}
