/*
 * Pages through views built elsewhere: instantiateItem adds the view for a position to the pager
 * and destroyItem takes it out again, so the list keeps every view for reuse.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的翻页：每页是一个已经做好的表情格子视图。
 */
public class BiaoqingPagerAdapter extends PagerAdapter {

	private List<View> views;

	public BiaoqingPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view itself is the key instantiateItem returns, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent; destroyItem removes it before the pager asks for the
		// same page again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in views, ready to be added again when its page returns.
		container.removeView((View) object);
	}
}
