package com.telvinix.warmtime.ui.home.activity;

import static com.telvinix.warmtime.ui.HomeTestKit.delivered;
import static com.telvinix.warmtime.ui.HomeTestKit.nextStarted;
import static com.telvinix.warmtime.ui.HomeTestKit.rows;
import static com.telvinix.warmtime.ui.HomeTestKit.toastIs;
import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.ui.HomeTestKit;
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
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActivityJoinDetailActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void userEntersTheContestWithAPictureAndVotesForTheEntry() throws Exception {
		HomeTestKit.login(server, "13900000402");
		// The activities tab, as the grid home's 精彩活动 tile opens it; the contest is the vote activity (type 0).
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityTabbarActivity.jump(from, ActivityMainFragment.class, 1);
		ActivityTabbarActivity tabs = Robolectric.buildActivity(ActivityTabbarActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		final ListView activities = (ListView) tabs.findViewById(R.id.activity_main_listview);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activities.getChildCount() > 0 && activities.getChildCount() == activities.getAdapter().getCount();
			}
		});
		int position = 0;
		while (((ActivityJson) activities.getAdapter().getItem(position)).getActivity_type() != 0) {
			position++;
		}
		activities.getChildAt(position).performClick();
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, nextStarted(tabs))
				.setup().get();

		detail.findViewById(R.id.activitydetail_join_is).performClick();
		Intent toEntries = shadowOf(detail).getNextStartedActivity();
		ActivityJoinDetailActivity entries = Robolectric.buildActivity(ActivityJoinDetailActivity.class,
				delivered(toEntries)).setup().get();
		assertEquals("暂未无人参与该活动！", ((TextView) entries.findViewById(R.id.tv_join_numb)).getText().toString());

		// The entry form, with a picture picked and uploaded by the picker.
		entries.findViewById(R.id.activityjoindetail_btn_join).performClick();
		Intent toForm = shadowOf(entries).getNextStartedActivity();
		final ActivityJoinFormActivity form = Robolectric.buildActivity(ActivityJoinFormActivity.class, toForm)
				.setup().get();
		((EditText) form.findViewById(R.id.activityjoinform_et_name)).setText("海边日落");
		((EditText) form.findViewById(R.id.activityjoinform_et_content)).setText("去年秋天在大梅沙拍的");
		form.findViewById(R.id.activityjoinform_layout_image).performClick();
		Intent toPicker = shadowOf(form).getNextStartedActivity();
		final ImgSelectActivity picker = Robolectric.buildActivity(ImgSelectActivity.class, toPicker).setup().get();
		picker.findViewById(R.id.gl_choose_img).performClick();
		File photo = File.createTempFile("sunset", ".png");
		Files.copy(new File("src/main/res/drawable/standby.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picker.isFinishing();
			}
		});
		shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(View.VISIBLE, form.findViewById(R.id.activityjoinform_iv_myimg).getVisibility());

		form.findViewById(R.id.join_form_submit).performClick();
		toastIs("参与成功");
		assertTrue(form.isFinishing());
		shadowOf(entries).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(View.GONE, entries.findViewById(R.id.activityjoindetail_btn_join).getVisibility());

		// The entry is listed from the server; a vote for it counts.
		final ListView list = ((PullToRefreshListView) entries.findViewById(R.id.activityjoindetail_listview))
				.getRefreshableView();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).size() == 1 && list.getChildCount() > list.getHeaderViewsCount();
			}
		});
		assertEquals("海边日落", ((ActivityVoteJson) rows(list).get(0)).getActivity_vote_title());
		final View row = list.getChildAt(list.getHeaderViewsCount());
		final TextView votes = (TextView) row.findViewById(R.id.activityjoin_item_tv_votenumb);
		assertEquals("0", votes.getText().toString());
		row.findViewById(R.id.activityjoin_item_bt_vote).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(votes.getText().toString());
			}
		});

		// Back on the activity, the user counts as joined.
		entries.backOnClick();
		shadowOf(detail).receiveResult(toEntries, shadowOf(entries).getResultCode(), shadowOf(entries).getResultIntent());
		assertEquals("1", ((TextView) detail.findViewById(R.id.activitydetail_tv_join_numb)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.activitydetail_join_no).getVisibility());
	}
}
