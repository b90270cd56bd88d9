/*
 * Checks that WebViewActivity loads a detail starting with an address through loadUrl, and shows
 * any other detail as HTML through loadDataWithBaseURL, with TestServer's WarmTimeSvc path as base
 * so relative paths such as upload/1.jpg resolve against it. open jumps with the detail and
 * returns the Robolectric shadow of the screen's web view, which records the last load of each
 * kind.
 */
package com.telvinix.warmtime.ui.home;

import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * "More" on an activity or a knowledge item: the detail is a web address to load or HTML to show
 * with the server as base of its relative paths.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@ClassRule
	public static TestServer server = new TestServer();

	/**
	 * Each call starts a new WebViewActivity, so every check reads a fresh shadow.
	 */
	private static ShadowWebView open(String detail) {
		WebViewActivity.jump(launcher(), detail);
		return shadowOf((WebView) next(WebViewActivity.class).findViewById(R.id.misp_web_view));
	}

	@Test
	public void addressIsLoadedAndHtmlIsShown() {
		assertEquals("https://127.0.0.1/activity/7.html", open("https://127.0.0.1/activity/7.html").getLastLoadedUrl());

		ShadowWebView.LoadDataWithBaseURL html = open("<p>广场舞<img src=\"upload/1.jpg\"/></p>").getLastLoadDataWithBaseURL();
		assertEquals("<p>广场舞<img src=\"upload/1.jpg\"/></p>", html.data);
		// The base carries the server's actual port, so it depends on the port TestServer is bound
		// to.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/WarmTimeSvc/", html.baseUrl);
		assertEquals("text/html", html.mimeType);
	}
}
