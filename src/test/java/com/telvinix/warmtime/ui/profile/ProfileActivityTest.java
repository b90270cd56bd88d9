/*
 * Checks the daily sign-in on ProfileActivity: a first sign-in earns 5 points and flips the label,
 * and a second one on the same day is refused. The first test covers the refusal coming from the
 * screen's own state, with a local toast. The second covers a cached screen that still offers the
 * sign-in, where the server's refusal arrives as a different toast and the points stay at 5.
 */
package com.telvinix.warmtime.ui.profile;

import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	@Test
	public void signsInOnceADay() throws Exception {
		server.loggedIn("13800001301");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// A fresh account starts with the sign-in label and 0 points.
		assertEquals("签到", text(profile, R.id.profile_tv_sign));
		assertEquals("0", text(profile, R.id.profile_tv_intger));

		profile.findViewById(R.id.profile_linearlayout_sign).performClick();
		toastIs("签到成功");
		waitFor("the points", () -> "5".equals(text(profile, R.id.profile_tv_intger)));
		assertEquals("已签到", text(profile, R.id.profile_tv_sign));
		// The server's record moves from 0 to 5 as well, not only the screen.
		assertEquals(5, server.user().getUser_integral());

		// the same day, on the screen opened again, a second sign-in is refused
		Robolectric.buildActivity(ProfileActivity.class).setup().get().findViewById(R.id.profile_linearlayout_sign).performClick();
		// This toast text differs from the server's refusal in the second test, which shows the
		// screen refused without a second credit; the points stay at 5.
		assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
		assertEquals(5, server.user().getUser_integral());
	}

	@Test
	public void serverRefusesASecondSignInThatTheCacheMissed() throws Exception {
		server.loggedIn("13800001302");
		// signed in elsewhere today; this screen still shows the cached "签到"
		server.post("/users/checkin", MemoryCache.getToken(), null);
		// Only create() is run, so the label comes from the cached user.
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).create().get();
		assertEquals("签到", text(profile, R.id.profile_tv_sign));

		profile.findViewById(R.id.profile_linearlayout_sign).performClick();
		// The server's refusal still turns the label to the signed state, and the total stays 5,
		// not 10.
		waitFor("已签到", () -> "已签到".equals(text(profile, R.id.profile_tv_sign)));
		assertEquals("今天已经签到了", ShadowToast.getTextOfLatestToast());
		assertEquals(5, server.user().getUser_integral());
	}
}
