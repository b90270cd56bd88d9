/*
 * Walks the app's screens in order. Starting from the package's launch intent, it builds each
 * activity under Robolectric and runs the main looper so the splash's delayed routing and the
 * server's replies happen. It prints each screen's visible texts and follows the next started
 * intent until none is left. It runs only when the warmtime.launch system property is set;
 * otherwise the whole class is skipped.
 */
package com.telvinix.warmtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Launches the app the way the launcher does: starts stubs/server in-process (data
 * stubs/server/data.json, SMS codes in its log), opens the manifest's MAIN/LAUNCHER screen under
 * Robolectric, lets the splash route on, and prints the texts each screen shows.
 *
 * mvn -q test -Dtest=LaunchApp -Dwarmtime.launch=1
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	private static TestServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// An assumption failing in @BeforeClass marks the class's tests as skipped, not failed;
		// server then stays null, which stopServer checks.
		Assume.assumeNotNull(System.getProperty("warmtime.launch"));
		server = new TestServer().start();
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, in which case the loop body never
		// runs.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			// The splash waits 2 s before it routes; replies from the server arrive meanwhile.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// A real sleep gives the server's worker threads time to post their replies; the idle
			// that follows runs those replies on the main looper.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + screen.getClass().getSimpleName());
			for (String text : TestKit.visibleTexts(screen.getWindow().getDecorView())) {
				System.out.println("   " + text);
			}
			// Null once a screen starts nothing further, which ends the walk.
			intent = shadowOf(screen).getNextStartedActivity();
		}
	}
}
