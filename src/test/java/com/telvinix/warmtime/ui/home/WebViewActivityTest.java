package com.telvinix.warmtime.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.weltavex.misp.service.MemoryCache;

import com.telvinix.warmtime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * "More" on an activity or a knowledge item: the detail is a web address to load or HTML to show
 * with the server as base of its relative paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {

	private ShadowWebView open(String detail) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewActivity.jump(from, detail);
		Intent started = shadowOf(from).getNextStartedActivity();
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
		return shadowOf((WebView) screen.findViewById(R.id.misp_web_view));
	}

	@Test
	public void addressIsLoadedAndHtmlIsShown() {
		assertEquals("https://127.0.0.1/activity/7.html", open("https://127.0.0.1/activity/7.html").getLastLoadedUrl());

		MemoryCache.setProgramName("WarmTimeSvc");
		MemoryCache.setServerIp("127.0.0.1");
		MemoryCache.setServerPort("8080");
		ShadowWebView.LoadDataWithBaseURL html = open("<p>广场舞<img src=\"upload/1.jpg\"/></p>").getLastLoadDataWithBaseURL();
		assertEquals("<p>广场舞<img src=\"upload/1.jpg\"/></p>", html.data);
		assertEquals("http://127.0.0.1:8080/WarmTimeSvc/", html.baseUrl);
		assertEquals("text/html", html.mimeType);
	}
}
