package com.telvinix.warmtime.ui.profile;

import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.login;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.serverUser;
import static com.telvinix.warmtime.ui.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static Callable<Boolean> shows(final TextView view, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void signsInOnceADay() throws Exception {
		String token = login(server, "13800001301");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		TextView sign = (TextView) profile.findViewById(R.id.profile_tv_sign);
		TextView points = (TextView) profile.findViewById(R.id.profile_tv_intger);
		assertEquals("签到", sign.getText().toString());
		assertEquals("0", points.getText().toString());

		profile.findViewById(R.id.profile_linearlayout_sign).performClick();
		waitUntil(toast("签到成功"));
		waitUntil(shows(points, "5"));
		assertEquals("已签到", sign.getText().toString());
		assertEquals(5, serverUser(server, token).getUser_integral());

		// the same day, on the screen opened again, a second sign-in is refused
		ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		again.findViewById(R.id.profile_linearlayout_sign).performClick();
		assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
		assertEquals(5, serverUser(server, token).getUser_integral());
	}

	@Test
	public void serverRefusesASecondSignInThatTheCacheMissed() throws Exception {
		String token = login(server, "13800001302");
		// signed in elsewhere today; this screen still shows the cached "签到"
		server.post("/users/checkin", token, null);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).create().get();
		TextView sign = (TextView) profile.findViewById(R.id.profile_tv_sign);
		assertEquals("签到", sign.getText().toString());

		profile.findViewById(R.id.profile_linearlayout_sign).performClick();
		waitUntil(shows(sign, "已签到"));
		assertEquals("今天已经签到了", ShadowToast.getTextOfLatestToast());
		assertEquals(5, serverUser(server, token).getUser_integral());
	}
}
