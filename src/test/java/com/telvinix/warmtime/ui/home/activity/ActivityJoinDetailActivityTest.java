/*
 * Follows a vote activity (type 0) from the activities tab through its entry list, the entry form
 * and the image picker, then votes for the new entry. Each screen is started by the previous one
 * and taken with next. Results go back by hand through returnResult, which is why the screens
 * expecting one are kept in variables. It ends by checking that the key handling and the joined
 * state shown on the detail screen are right.
 */
package com.telvinix.warmtime.ui.home.activity;

import static com.telvinix.warmtime.TestKit.delivered;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.returnResult;
import static com.telvinix.warmtime.TestKit.rows;
import static com.telvinix.warmtime.TestKit.started;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.WTActivity.ActivityMainFragment;
import com.telvinix.warmtime.ui.WTActivity.ActivityTabbarActivity;
import com.telvinix.warmtime.util.imgcrop.ImgSelectActivity;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ActivityJoinDetailActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void userEntersTheContestWithAPictureAndVotesForTheEntry() throws Exception {
		server.loggedIn("13900000402");
		// The activities tab, as the grid home's 精彩活动 tile opens it; the contest is the vote activity (type 0).
		ActivityTabbarActivity.jump(launcher(), ActivityMainFragment.class, 1);
		ListView activities = (ListView) next(ActivityTabbarActivity.class).findViewById(R.id.activity_main_listview);
		// Waits until every adapter row has a view, so that getChildAt(position) below finds the
		// row.
		waitFor("the activities", () -> activities.getChildCount() > 0 && activities.getChildCount() == activities.getAdapter().getCount());
		int position = 0;
		// Scans from the top for the first type 0 activity, with no bound; it fails with an index
		// error if the data has none.
		while (((ActivityJson) activities.getAdapter().getItem(position)).getActivity_type() != 0) {
			position++;
		}
		activities.getChildAt(position).performClick();
		ActivityDetailActivity detail = next(ActivityDetailActivity.class);

		detail.findViewById(R.id.activitydetail_join_is).performClick();
		// The started intent is delivered to a screen built with setup, so the test holds the
		// instance and can later hand it the form's result.
		ActivityJoinDetailActivity entries = Robolectric.buildActivity(ActivityJoinDetailActivity.class,
				delivered(started(ActivityJoinDetailActivity.class))).setup().get();
		// A fresh contest shows its no-entries text.
		assertEquals("暂未无人参与该活动！", text(entries, R.id.tv_join_numb));

		// The entry form, with a picture picked and uploaded by the picker.
		entries.findViewById(R.id.activityjoindetail_btn_join).performClick();
		ActivityJoinFormActivity form = next(ActivityJoinFormActivity.class);
		((EditText) form.findViewById(R.id.activityjoinform_et_name)).setText("海边日落");
		((EditText) form.findViewById(R.id.activityjoinform_et_content)).setText("去年秋天在大梅沙拍的");
		form.findViewById(R.id.activityjoinform_layout_image).performClick();
		ImgSelectActivity picker = next(ImgSelectActivity.class);
		// The choose button starts an activity for a result, which the shadow records as its next
		// started activity.
		picker.findViewById(R.id.gl_choose_img).performClick();
		File photo = File.createTempFile("sunset", ".png");
		// The temp file already exists after createTempFile, so REPLACE_EXISTING keeps Files.copy
		// from failing. The source path is relative to the working directory.
		Files.copy(new File("src/main/res/drawable/standby.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Answers the picker's own request with RESULT_OK and the file's Uri, as a gallery would.
		shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		// Hands the picker's result to the form, which then shows the chosen image.
		returnResult(form, picker);
		assertEquals(View.VISIBLE, form.findViewById(R.id.activityjoinform_iv_myimg).getVisibility());

		form.findViewById(R.id.join_form_submit).performClick();
		toastIs("参与成功");
		// The submitted form's result reaches the entry list, which hides the join button because
		// the user has now entered.
		returnResult(entries, form);
		assertEquals(View.GONE, entries.findViewById(R.id.activityjoindetail_btn_join).getVisibility());

		// The entry is listed from the server; a vote for it counts.
		ListView list = ((PullToRefreshListView) entries.findViewById(R.id.activityjoindetail_listview)).getRefreshableView();
		// Waits for the server's row and for its view past the headers, since the vote button is
		// pressed on that view.
		waitFor("the entry", () -> rows(list).size() == 1 && list.getChildCount() > list.getHeaderViewsCount());
		assertEquals("海边日落", ((ActivityVoteJson) rows(list).get(0)).getActivity_vote_title());
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("0", text(row, R.id.activityjoin_item_tv_votenumb));
		row.findViewById(R.id.activityjoin_item_bt_vote).performClick();
		// The vote is counted asynchronously, so the shown count is polled from 0 to 1.
		waitFor("the vote", () -> "1".equals(text(row, R.id.activityjoin_item_tv_votenumb)));

		// A volume key leaves the screen open; back returns to the activity, where the user counts as joined.
		entries.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// Only back closes the screen; a volume key is passed on and leaves it open.
		assertFalse(entries.isFinishing());
		entries.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The result from closing the entry list updates the detail screen: one participant, and
		// the joined-state view shown.
		returnResult(detail, entries);
		assertEquals("1", text(detail, R.id.activitydetail_tv_join_numb));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.activitydetail_join_no).getVisibility());
	}
}
