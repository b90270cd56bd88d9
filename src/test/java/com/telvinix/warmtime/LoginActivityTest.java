package com.telvinix.warmtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.service.MemoryCache;

import com.easemob.chat.EMChatManager;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.StartActivity;
import com.telvinix.warmtime.ui.home.HomeFragment;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.webservice.json.UserJson;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up and login in the running app (WarmTimeApp, the server stand-in on loopback): the splash
 * sends a new user to the login, the SMS code from the server log logs them in onto the tab home,
 * and the next start goes straight to MainActivity.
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

	/** The splash, after its two seconds: the intent of the screen it opens. */
	private static Intent splash() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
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
	public void newUserLogsInOntoTheTabHomeAndNextStartGoesToMain() throws Exception {
		Intent toLogin = splash();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

		logIn(login, "13800000081");
		assertTrue(MemoryCache.isLogined());
		assertEquals("13800000081", AppCache.getInstance().getUser().getUser_mobilephone());
		// the chat account is logged in as well
		await(() -> AppCache.getInstance().getUser().getUser_name().equals(EMChatManager.getInstance().getCurrentUser()));

		Intent toHome = shadowOf(login).getNextStartedActivity();
		assertEquals(MainTabbarActivity.class.getName(), toHome.getComponent().getClassName());
		MainTabbarActivity home = Robolectric.buildActivity(MainTabbarActivity.class, toHome).setup().get();
		ViewGroup tabbar = (ViewGroup) home.findViewById(R.id.tabbar_layout);
		assertEquals(2, tabbar.getChildCount());
		assertEquals(home.getString(R.string.app_name), text(home, R.id.textview));
		assertTrue(tabbar.getChildAt(0).isSelected());
		assertNotNull(home.findViewById(R.id.center_list));
		// the second tab is the profile
		tabbar.getChildAt(1).performClick();
		assertNotNull(home.findViewById(R.id.profile_gridview));
		assertNull(home.findViewById(R.id.center_list));

		// started again, logged in: straight to the grid home
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void emptyOrWrongNumberAndEmptyOrWrongCodeAreRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, splash()).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.login_txt_phoneNum);
		EditText code = (EditText) login.findViewById(R.id.login_txt_verify_code);

		login.findViewById(R.id.login_btn_verifyCode).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("1380000008");
		login.findViewById(R.id.login_btn_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastSmsCode("1380000008"));

		phone.setText("13800000082");
		login.findViewById(R.id.login_btn_submit).performClick();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

		// a code the server did not send: its message, and still logged out
		code.setText("000000x");
		ShadowToast.reset();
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
