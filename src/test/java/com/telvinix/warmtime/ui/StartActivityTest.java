package com.telvinix.warmtime.ui;

import static com.telvinix.warmtime.ui.HomeTestKit.nextStarted;
import static com.telvinix.warmtime.ui.HomeTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.LoginActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.Convenience.ConvenienceActivity;
import com.telvinix.warmtime.ui.IntegShop.IntegShopTabbarActivity;
import com.telvinix.warmtime.ui.WTActivity.ActivityTabbarActivity;
import com.telvinix.warmtime.ui.WTKnowledge.KnowledgeMainActivity;
import com.telvinix.warmtime.ui.home.HomeFragment;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.ui.profile.ProfileFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/** Starts the app at its launcher screen and lets the splash time run out. */
	private static Intent startApp() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	private static LoginActivity openLogin() {
		Intent toLogin = startApp();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
	}

	@Test
	public void newUserLogsInWithTheSmsCodeAndLandsOnTheTabHome() throws Exception {
		final String phone = "13900000101";
		final LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.login_txt_phoneNum)).setText(phone);
		final Button send = (Button) login.findViewById(R.id.login_btn_verifyCode);
		send.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "重新获取验证码".equals(send.getText().toString());
			}
		});
		((EditText) login.findViewById(R.id.login_txt_verify_code)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.login_btn_submit).performClick();

		Intent toHome = nextStarted(login);
		assertEquals(MainTabbarActivity.class.getName(), toHome.getComponent().getClassName());
		assertTrue(MemoryCache.isLogined());
		assertEquals(phone, AppCache.getInstance().getUser().getUser_mobilephone());

		// The tab home opens on the Home tab; the second tab shows the profile.
		MainTabbarActivity home = Robolectric.buildActivity(MainTabbarActivity.class, toHome).setup().get();
		ViewGroup tabbar = (ViewGroup) home.findViewById(R.id.tabbar_layout);
		assertEquals(2, tabbar.getChildCount());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
		tabbar.getChildAt(1).performClick();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()).isVisible());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isDetached());
	}

	@Test
	public void loggedInUserStartsOnTheGridHomeWhoseTilesOpenTheirScreens() throws Exception {
		HomeTestKit.login(server, "13900000102");
		Intent toMain = startApp();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		@SuppressWarnings("unchecked")
		Class<? extends android.app.Activity>[] screens = new Class[] { IMTabbarActivity.class, ActivityTabbarActivity.class, KnowledgeMainActivity.class,
				ConvenienceActivity.class, ProfileActivity.class, IntegShopTabbarActivity.class };
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The screen opens from the tile's intent.
			Robolectric.buildActivity(screens[i], next).setup();
		}
	}

	@Test
	public void wrongNumberAndEmptyCodeAreRefused() throws Exception {
		LoginActivity login = openLogin();
		EditText phone = (EditText) login.findViewById(R.id.login_txt_phoneNum);
		phone.setText("1234");
		login.findViewById(R.id.login_btn_verifyCode).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		phone.setText("13900000103");
		login.findViewById(R.id.login_btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}
}
