/*
 * Shows a detail given to jump, either a web address to load or a piece of HTML to render. initRes
 * reads it from the SELECT_ITEM extra, and onCreate picks the loading method by its prefix.
 */
package com.telvinix.warmtime.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;

import com.telvinix.warmtime.R;

/**
 * 查看更多：活动和健康知识的详细内容，网址或者HTML
 */
public class WebViewActivity extends MispBaseActivtiy {

	private String detail;

	public static void jump(Context context, String detail) {
		Intent i = new Intent();
		i.setClass(context, WebViewActivity.class);
		i.putExtra("SELECT_ITEM", detail);
		context.startActivity(i);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.misp_web_display);
		activityRes.setName(getResources().getString(R.string.wxsg_title_more));

		detail = getIntent().getStringExtra("SELECT_ITEM");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = (WebView) findViewById(R.id.misp_web_view);
		// Pages and their links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		if (detail.startsWith("http://") || detail.startsWith("https://")) {
			webView.loadUrl(detail);
		} else {
			// HTML; its relative image paths are on the server.
			webView.loadDataWithBaseURL(MemoryCache.getImageUrl(), detail, "text/html", "utf-8", null);
		}
	}
}
