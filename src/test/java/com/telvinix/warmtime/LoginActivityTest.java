package com.telvinix.warmtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.service.MemoryCache;

import com.easemob.chat.EMChatManager;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.home.HomeFragment;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.webservice.json.UserJson;

import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login in the running app (WarmTimeApp, the server stand-in on loopback) beyond the start-up path
 * of StartActivityTest: a screen whose session is lost sends the user to login and opens again
 * after it, and a wrong code is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Asks for a code for phone and logs in with the one the server logged. */
	private static void logIn(final LoginActivity login, String phone) throws Exception {
		((EditText) login.findViewById(R.id.login_txt_phoneNum)).setText(phone);
		login.findViewById(R.id.login_btn_verifyCode).performClick();
		await(() -> server.lastSmsCode(phone) != null
				&& "重新获取验证码".equals(((Button) login.findViewById(R.id.login_btn_verifyCode)).getText().toString()));
		((EditText) login.findViewById(R.id.login_txt_verify_code)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.login_btn_submit).performClick();
		await(() -> login.isFinishing());
	}

	@Test
	public void codeTheServerDidNotSendIsRefusedWithItsMessage() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		LoginActivity.jump(from, MainTabbarActivity.class, 2);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_txt_phoneNum)).setText("13800000082");
		((EditText) login.findViewById(R.id.login_txt_verify_code)).setText("000000");
		login.findViewById(R.id.login_btn_submit).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
		assertFalse(MemoryCache.isLogined());
		assertFalse(login.isFinishing());
	}

	@Test
	public void screensWhoseSessionIsLostComeBackAfterLogin() throws Exception {
		// logged in, then the same number logs in elsewhere: the kept token no longer works
		JsonNode first = server.login("13800000083");
		AppCache.getInstance().update(first.get("token").getTextValue(), JsonConvert.getMapper().readValue(first, UserJson.class));
		server.login("13800000083");

		// the grid home closes, and after login opens again
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> main.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		logIn(login, "13800000083");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// with the loads of a logged-in start: the chat account is logged in too
		await(() -> AppCache.getInstance().getUser().getUser_name().equals(EMChatManager.getInstance().getCurrentUser()));

		// the Home tab likewise, in its tab host
		server.login("13800000083");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MainTabbarActivity.jump(from, HomeFragment.class, 1);
		final MainTabbarActivity tabs = Robolectric.buildActivity(MainTabbarActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		await(() -> tabs.isFinishing());
		login = Robolectric.buildActivity(LoginActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		logIn(login, "13800000083");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainTabbarActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(HomeFragment.class, next.getSerializableExtra("SELECT_ITEM"));
	}
}
