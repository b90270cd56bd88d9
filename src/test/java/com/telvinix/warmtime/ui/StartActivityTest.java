/*
 * Drives the app from its launcher screen through login by SMS code against TestServer, and checks
 * where each kind of start lands. A new login ends on the tab home, a kept session on the grid
 * home, and a lost session on the screen it left. startApp builds StartActivity and advances the
 * main looper past the splash before it takes the next screen. The logIn overloads fill the phone
 * field, ask for a code, read that code back from the server and submit it. All tests share one
 * class-level server, so each test uses its own phone number to keep its accounts apart.
 */
package com.telvinix.warmtime.ui;

import static com.telvinix.warmtime.TestKit.click;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static com.telvinix.warmtime.TestKit.rowTexts;
import static com.telvinix.warmtime.TestKit.started;
import static com.telvinix.warmtime.TestKit.text;
import static com.telvinix.warmtime.TestKit.toastIs;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.weltavex.misp.service.MemoryCache;

import com.easemob.chat.EMChatManager;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Start and login in the running app (WarmTimeApp, the server stand-in on loopback). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * One server serves every test of the class: it starts before the first test and stops after
	 * the last, which is why no two tests log in the same number.
	 */
	@ClassRule
	public static TestServer server = new TestServer();

	/** Starts the app at its launcher screen, lets the splash time run out and opens the screen it goes on to. */
	private static <T extends Activity> T startApp(Class<T> then) {
		// setup takes StartActivity from create to resume, so its delayed work is posted to the
		// main looper here.
		Robolectric.buildActivity(StartActivity.class).setup();
		// The main looper is paused, so only this call runs messages posted for later: everything
		// due within two seconds runs, and that span must cover the splash delay or next finds no
		// started screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return next(then);
	}

	/** Asks for a code for phone and logs in with the one the server logged. */
	private static void logIn(LoginActivity login, String phone) {
		((EditText) login.findViewById(R.id.login_txt_phoneNum)).setText(phone);
		// Splits off so the one-argument form can log in whatever number the field already holds,
		// such as one picked from the saved accounts.
		logIn(login);
	}

	/** Asks for a code for the number in the field and logs in with the one the server logged. */
	private static void logIn(LoginActivity login) {
		login.findViewById(R.id.login_btn_verifyCode).performClick();
		// The button's text changes to the resend label once the code request has been answered;
		// reading the server's log any earlier could find no code for the number.
		waitFor("the code", () -> "重新获取验证码".equals(text(login, R.id.login_btn_verifyCode)));
		// The number is read back from the field and not passed in, so a picked number and a typed
		// number go through the same path.
		String phone = text(login, R.id.login_txt_phoneNum);
		((EditText) login.findViewById(R.id.login_txt_verify_code)).setText(server.lastSmsCode(phone));
		login.findViewById(R.id.login_btn_submit).performClick();
	}

	@Test
	public void newUserLogsInWithTheSmsCodeAndLandsOnTheTabHome() throws Exception {
		// A number with no kept session is sent from the splash to the login screen.
		logIn(startApp(LoginActivity.class), "13900000101");
		MainTabbarActivity home = next(MainTabbarActivity.class);
		// A successful login sets the MemoryCache flag and the cached user, so both are checked.
		assertTrue(MemoryCache.isLogined());
		assertEquals("13900000101", AppCache.getInstance().getUser().getUser_mobilephone());

		// The tab home opens on the Home tab; the second tab shows the profile.
		ViewGroup tabbar = (ViewGroup) home.findViewById(R.id.tabbar_layout);
		assertEquals(2, tabbar.getChildCount());
		// Fragments are looked up with their class name as tag, so these lookups depend on the tab
		// host adding them under that tag.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
		tabbar.getChildAt(1).performClick();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()).isVisible());
		// Switching tabs detaches the Home fragment rather than only hiding it.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isDetached());
	}

	@Test
	public void loggedInUserStartsOnTheGridHomeWhoseTilesOpenTheirScreens() throws Exception {
		// loggedIn gives the number a kept session before launch, so the splash opens MainActivity
		// instead of the login screen.
		server.loggedIn("13900000102");
		MainActivity main = startApp(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.main_gridview);
		// The array order must match the grid's tile order, because the loop pairs position i with
		// entry i.
		Class<?>[] screens = { IMTabbarActivity.class, ActivityTabbarActivity.class, KnowledgeMainActivity.class,
				ConvenienceActivity.class, ProfileActivity.class, IntegShopTabbarActivity.class };
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Position and id are both i. Each started screen is taken before the next click, so
			// every tile is matched to its own screen.
			grid.performItemClick(grid.getChildAt(i), i, i);
			// asSubclass narrows Class<?> to fit next's bound, and fails at run time if an entry
			// is not an Activity.
			next(screens[i].asSubclass(Activity.class));
		}
	}

	/** Two numbers have logged in on this phone: the login screen offers both, and a pick logs in. */
	@Test
	public void theLoginScreenOffersTheNumbersUsedHere() throws Exception {
		logIn(startApp(LoginActivity.class), "13900000105");
		next(MainTabbarActivity.class);
		// Reopens login with MainActivity as its target and 2 as the third argument; the next
		// login then must start MainActivity.
		LoginActivity.jump(launcher(), MainActivity.class, 2);
		logIn(next(LoginActivity.class), "13900000106");
		// After two logins, 105 and then 106, both numbers are remembered on this device.
		started(MainActivity.class);

		LoginActivity.jump(launcher(), MainActivity.class, 2);
		LoginActivity login = next(LoginActivity.class);
		login.findViewById(R.id.login_iv_more_account).performClick();
		// Robolectric's application shadow records the latest PopupWindow shown, which here is the
		// saved-accounts list.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView numbers = (ListView) popup.getContentView().findViewById(R.id.misp_pop_list);
		// The saved numbers appear in the order they first logged in.
		assertEquals(Arrays.asList("13900000105", "13900000106"), rowTexts(numbers, R.id.item_title));
		click(numbers, 0);
		assertEquals("13900000105", text(login, R.id.login_txt_phoneNum));
		logIn(login);
		started(MainActivity.class);
		assertEquals("13900000105", AppCache.getInstance().getUser().getUser_mobilephone());
	}

	@Test
	public void wrongNumberEmptyCodeAndACodeTheServerDidNotSendAreRefused() throws Exception {
		LoginActivity login = startApp(LoginActivity.class);
		EditText phone = (EditText) login.findViewById(R.id.login_txt_phoneNum);
		// A four-digit number is refused before any code is requested.
		phone.setText("1234");
		login.findViewById(R.id.login_btn_verifyCode).performClick();
		toastIs("请输入正确的手机号码");

		phone.setText("13900000103");
		// A valid number with an empty code is refused on the client at submit.
		login.findViewById(R.id.login_btn_submit).performClick();
		toastIs("输入内容不能为空");

		((EditText) login.findViewById(R.id.login_txt_verify_code)).setText("000000");
		login.findViewById(R.id.login_btn_submit).performClick();
		toastIs("验证码错误或已失效");
		assertFalse(MemoryCache.isLogined());
		// The failed login leaves the screen open and no session set.
		assertFalse(login.isFinishing());
	}

	@Test
	public void screensWhoseSessionIsLostComeBackAfterLogin() throws Exception {
		// logged in, then the same number logs in elsewhere: the kept token no longer works
		server.loggedIn("13900000104");
		// A second login of the same number on the server voids the token kept by loggedIn.
		server.login("13900000104");

		// the grid home closes, and after login opens again
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		logIn(next(LoginActivity.class), "13900000104");
		// The screen that lost its session finishes, and a fresh MainActivity starts once login
		// succeeds.
		assertTrue(main.isFinishing());
		// The fresh start repeats a logged-in start's loads, so the chat manager's current user
		// must become the cached user's name.
		started(MainActivity.class);
		// with the loads of a logged-in start: the chat account is logged in too
		waitFor("the chat login", () -> AppCache.getInstance().getUser().getUser_name().equals(EMChatManager.getInstance().getCurrentUser()));

		// the Home tab likewise, in its tab host
		server.login("13900000104");
		MainTabbarActivity.jump(launcher(), HomeFragment.class, 1);
		next(MainTabbarActivity.class);
		logIn(next(LoginActivity.class), "13900000104");
		// The restarted tab host carries the selected fragment class in its SELECT_ITEM extra, so
		// it reopens on Home.
		assertEquals(HomeFragment.class, started(MainTabbarActivity.class).getSerializableExtra("SELECT_ITEM"));
	}
}
