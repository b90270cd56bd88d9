/*
 * Walks saved media from capture to display. A photo is taken through MainActivity's title menu,
 * and the camera result is delivered once the file exists. A short video is then recorded, which
 * saves an .mp4 with a .jpg thumbnail beside it. Both show up under their day in
 * SeeMyMediaActivity and in MMediaTabbarActivity's photo and video tabs. Each day label is derived
 * from the file name, and a video thumbnail starts an activity with the video's file URI.
 */
package com.telvinix.warmtime.ui.profile.user;

import static com.telvinix.warmtime.TestKit.choose;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.pictures;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.rows;
import static com.telvinix.warmtime.TestKit.shoot;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.ui.profile.MMediaTabbarActivity;
import com.telvinix.warmtime.ui.profile.MPhotoFragment;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.util.videoUtil.SmallRecodeVideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeeMyMediaActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void photosAndVideosTheAppSavedAreShownUnderTheirDay() throws Exception {
		server.loggedIn("13800001701");
		// a phone with its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 拍照: the camera writes the picture where the app asked
		pictures();
		main.findViewById(R.id.misp_title_call).performClick();
		choose("拍照");
		// The camera intent is the one MainActivity started for a result, and the shot is written
		// for it.
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		shoot(camera, new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		// Index 0 assumes the camera produced the only file in FILE_PIC_SCREENSHOT.
		File photo = MainActivity.FILE_PIC_SCREENSHOT.listFiles()[0];
		// The result is delivered only after the file exists, so the app finds the photo it asked
		// for.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

		// 个人中心 → 我的相册, no video yet: 视频 is empty, 照片 keeps the photo
		GridView tiles = (GridView) main.findViewById(R.id.main_gridview);
		// Tile 4 opens ProfileActivity, and getChildAt works here because setup() laid out the
		// grid.
		tiles.performItemClick(tiles.getChildAt(4), 4, 4);
		AdapterView<?> mine = (AdapterView<?>) next(ProfileActivity.class).findViewById(R.id.profile_gridview);
		// Profile item 2 opens the album.
		mine.performItemClick(mine.getChildAt(2), 2, 2);
		SeeMyMediaActivity album = next(SeeMyMediaActivity.class);
		ListView days = (ListView) album.findViewById(R.id.see_my_media_Listview);
		// One day row, labelled with the photo's day, holding just the photo's path.
		assertEquals(Arrays.asList(day(photo)), rowTexts(days, R.id.item_listview_myphoto_tv_name));
		assertEquals(Arrays.asList(Arrays.asList(photo.getPath())), shown(days));
		((RadioButton) album.findViewById(R.id.activity_public)).setChecked(true);
		// The activity_public radio lists videos, and none exist yet.
		assertEquals(Collections.emptyList(), rowTexts(days, R.id.item_listview_myphoto_tv_name));
		((RadioButton) album.findViewById(R.id.activity_activity)).setChecked(true);
		assertEquals(Arrays.asList(Arrays.asList(photo.getPath())), shown(days));

		// 小视频: the video and its thumbnail; the thumbnail shown under 视频 plays the video
		main.findViewById(R.id.misp_title_call).performClick();
		choose("小视频");
		SmallRecodeVideoActivity recorder = next(SmallRecodeVideoActivity.class);
		recorder.findViewById(R.id.fragment_chat_video_view_recorder_start).performClick();
		recorder.findViewById(R.id.fragment_chat_video_view_recorder_stop).performClick();
		toastIs("视频已保存");
		// The recording is found by its .mp4 extension in the 温馨时光 folder on external storage.
		File video = new File(Environment.getExternalStorageDirectory(), "温馨时光").listFiles((dir, name) -> name.endsWith(".mp4"))[0];
		((RadioButton) album.findViewById(R.id.activity_public)).setChecked(true);
		assertEquals(Arrays.asList(day(video)), rowTexts(days, R.id.item_listview_myphoto_tv_name));
		// The grid under 视频 shows the thumbnail: the video's path with .mp4 replaced by .jpg.
		assertEquals(Arrays.asList(Arrays.asList(video.getPath().replace(".mp4", ".jpg"))), shown(days));
		AdapterView<?> thumbs = (AdapterView<?>) row(days, 0).findViewById(R.id.item_listview_myphoto_gv_photo);
		thumbs.getAdapter().getView(0, null, thumbs).findViewById(R.id.item_gridview_iv_img).performClick();
		// Tapping the thumbnail starts an activity on the video file, not on the image.
		assertEquals(Uri.fromFile(video), shadowOf(album).getNextStartedActivity().getData());

		// the media tab host: the same files in its 照片 and 视频 tabs
		MMediaTabbarActivity.jump(launcher(), MPhotoFragment.class, 1);
		MMediaTabbarActivity tabs = next(MMediaTabbarActivity.class);
		assertEquals(Arrays.asList("照片", "视频"), visibleTexts(tabs.findViewById(R.id.tabbar_layout)));
		ListView photos = (ListView) tabs.findViewById(R.id.see_my_media_Listview);
		assertEquals(Arrays.asList(day(photo)), rowTexts(photos, R.id.item_listview_myphoto_tv_name));
		assertEquals(Arrays.asList(Arrays.asList(photo.getPath())), shown(photos));
		((ViewGroup) tabs.findViewById(R.id.tabbar_layout)).getChildAt(1).performClick();
		GridView videos = (GridView) tabs.findViewById(R.id.see_my_media_gridview);
		assertEquals(1, videos.getAdapter().getCount());
		// The video tile plays the same file as the album's thumbnail.
		videos.getAdapter().getView(0, null, videos).findViewById(R.id.item_gridview_myphoto_iv_img).performClick();
		assertEquals(Uri.fromFile(video), shadowOf(tabs).getNextStartedActivity().getData());
	}

	/** The day label of a file the app named by its time in milliseconds. */
	private static String day(File file) {
		String name = file.getName();
		// The text before the first '.' is parsed as milliseconds. For example, "1000.jpg" gives
		// new Date(1000), formatted as a day label. A name without a dot makes substring throw,
		// and non-digits make parseLong throw.
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(name.substring(0, name.indexOf('.')))));
	}

	/** The files in each day's grid, as the rows of the album list show them. */
	private static List<List<Object>> shown(ListView days) {
		// One inner list per day row, in adapter order, each holding the contents of that row's
		// photo grid.
		List<List<Object>> shown = new ArrayList<List<Object>>();
		for (int i = 0; i < days.getAdapter().getCount(); i++) {
			shown.add(rows((AdapterView<?>) row(days, i).findViewById(R.id.item_listview_myphoto_gv_photo)));
		}
		return shown;
	}
}
