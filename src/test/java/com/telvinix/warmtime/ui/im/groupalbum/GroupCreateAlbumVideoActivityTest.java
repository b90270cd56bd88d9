/*
 * Posts a video album to a group and checks that it plays back byte for byte. A random file of 700
 * KB is written to the cache directory and registered with the media player shadow as 12800 ms
 * long. It is then picked through the video selector's gallery intent, which resolves through a
 * provided media row, and submitted. The album tab must list the album, and clicking its video
 * must start a view intent whose URL serves exactly the bytes that were written.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.provide;
import static com.telvinix.warmtime.TestKit.returnResult;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.util.videoUtil.VideoSelectActivity;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GroupCreateAlbumVideoActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	@Test
	public void aVideoAlbumIsUploadedAndPlaysBack() throws Exception {
		Account a = phones.register("13800001501", "阿明");
		GroupJson family = phones.group("一家人", a);
		// over the Qiniu SDK's 512 KB threshold: QiniuUtil's upload goes in blocks
		byte[] video = new byte[700 * 1024];
		// A fixed seed makes the video's bytes the same on every run.
		new Random(7).nextBytes(video);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "family.mp4");
		Files.write(file.toPath(), video);
		// The duration of 12800 ms is shown below as 12 seconds, so the screen drops the fraction
		// rather than rounding 12.8 up to 13.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(12800, 0));

		phones.use(a);
		GroupCreateAlbumVideoActivity.jump(launcher(), family);
		GroupCreateAlbumVideoActivity post = phones.startNext(GroupCreateAlbumVideoActivity.class);
		((EditText) post.findViewById(R.id.input_album_desc)).setText("生日会");

		// the video from the device's gallery
		post.findViewById(R.id.album_create_video_img).performClick();
		VideoSelectActivity select = phones.startNextForResult(post, VideoSelectActivity.class);
		select.findViewById(R.id.gl_choose_img).performClick();
		// The gallery button asks for a result with a pick intent, which the test catches instead
		// of opening a real gallery.
		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("_id", 1);
		row.put("_data", file.getAbsolutePath());
		// The row's _id of 1 matches the last segment of the uri returned below, and its _data
		// column holds the file's path.
		provide("media", Collections.singletonList(row));
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		// Hands the selector's result back to the album screen, which then shows the video's
		// length.
		returnResult(post, select);
		assertEquals("12 秒", ((TextView) post.findViewById(R.id.album_create_video_content_time)).getText().toString());

		post.findViewById(R.id.misp_title_save).performClick();
		// The screen finishes only after the upload and the submit have both succeeded.
		waitFor("the video album", () -> post.isFinishing());

		IMTabbarActivity.jump(launcher(), GroupAlbumFragment.class, 1);
		IMTabbarActivity tabs = phones.startNext(IMTabbarActivity.class);
		ListView feed = (ListView) tabs.findViewById(R.id.album_layout_list);
		waitFor("the album feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("生日会"), rowTexts(feed, R.id.layout_middle_desc));
		row(feed, 0).findViewById(R.id.layout_middle_video_img).performClick();
		// Playback is started from the application context, so the intent is read from the
		// application's shadow.
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Reading the played URL in full and comparing every byte shows that the stored video
		// matches the written file.
		try (InputStream in = new URL(play.getData().toString()).openStream()) {
			assertArrayEquals(video, in.readAllBytes());
		}
	}
}
