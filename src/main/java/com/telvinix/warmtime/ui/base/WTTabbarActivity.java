/*
 * Builds a screen with one tab per fragment class. A subclass constructor fixes the layout, title,
 * tab classes and view ids. jump starts a subclass with a fragment class in SELECT_ITEM; onCreate
 * maps that class to an index, and initTabs creates the fragments, builds their buttons and shows
 * that tab; later clicks swap tabs through selectTab. The fragments and tabs lists are indexed
 * like classes, and current records which one is attached.
 */
package com.telvinix.warmtime.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.misp.ui.base.FragmentRes;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.base.MispBaseFragment;

import com.telvinix.warmtime.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the tab screens: one fragment per tab, a plain bar of tab buttons and the fragment of the
 * chosen tab attached to the content view (the others stay detached). Each tab button shows the
 * name and image its fragment declares in fragmentRes.
 */
public abstract class WTTabbarActivity extends MispBaseActivtiy {

	/**
	 * Kept in the same order as classes and tabs, so one index names a class, its fragment and its
	 * button.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<View> tabs = new ArrayList<View>();
	/**
	 * -1 until the first selectTab, so that first call has nothing to detach.
	 */
	private int current = -1;

	private final int layout;
	private final int title;
	@SuppressWarnings("rawtypes")
	private final Class[] classes;
	private final int contentId;
	private final int tabbarId;
	private final int itemLayout;

	/**
	 * A host whose layout (title string title, or 0 for none) shows the tabs of classes in the
	 * views realtabcontent and tabbar_layout, with a tabbar_item_view button each.
	 */
	@SuppressWarnings("rawtypes")
	protected WTTabbarActivity(int layout, int title, Class[] classes) {
		this(layout, title, classes, R.id.realtabcontent, R.id.tabbar_layout, R.layout.tabbar_item_view);
	}

	/**
	 * @param contentId the view the fragments are shown in
	 * @param tabbarId the view that gets the tab buttons
	 * @param itemLayout a tab button, with the ids imageview and textview
	 */
	@SuppressWarnings("rawtypes")
	protected WTTabbarActivity(int layout, int title, Class[] classes, int contentId, int tabbarId, int itemLayout) {
		this.layout = layout;
		this.title = title;
		this.classes = classes;
		this.contentId = contentId;
		this.tabbarId = tabbarId;
		this.itemLayout = itemLayout;
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(layout);
		if (title != 0) {
			activityRes.setName(getResources().getString(title));
		}
	}

	/** Builds the tabs and shows the one of the fragment class given to jump (another class: the first). */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// indexOf gives -1 when the extra is missing or names a class outside classes, and max
		// turns that into 0; e.g. a host given MainTabbarActivity itself opens its first tab.
		initTabs(Math.max(0, Arrays.asList(classes).indexOf(getIntent().getSerializableExtra("SELECT_ITEM"))));
	}

	/**
	 * Starts host with the tab of fragmentClass shown first (extra "SELECT_ITEM"). type 2 makes the
	 * host the root of a new task.
	 */
	protected static void jump(Context context, Class<?> host, Class<?> fragmentClass, int type) {
		Intent i = new Intent();
		i.setClass(context, host);
		i.putExtra("SELECT_ITEM", fragmentClass);
		// As in LoginActivity.jump, CLEAR_TASK works only with NEW_TASK; any other type stacks the
		// host on the current task.
		if (type == 2) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		context.startActivity(i);
	}

	/**
	 * Builds a tab per class, in array order, and shows the tab at index.
	 */
	@SuppressWarnings("rawtypes")
	private void initTabs(int index) {
		// Every fragment is added detached: it is created (its initRes runs, so its fragmentRes is
		// filled) but gets no view until its tab is chosen. After a restart the fragments the
		// system restored are reused.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (Class cls : classes) {
			// The class name is the tag, so a fragment restored after a restart is found again
			// instead of a second copy being added.
			Fragment fragment = fm.findFragmentByTag(cls.getName());
			if (fragment == null) {
				try {
					// Each tab class needs a public no-argument constructor; if creating one
					// fails, the screen fails with a RuntimeException.
					fragment = (Fragment) cls.newInstance();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				ft.add(contentId, fragment, cls.getName());
			}
			// Restored fragments may come back attached; detaching every one leaves selectTab to
			// attach exactly one.
			ft.detach(fragment);
			fragments.add(fragment);
		}
		ft.commit();
		// Run now rather than later, so the fragments exist and their fragmentRes is filled before
		// the buttons below read it.
		fm.executePendingTransactions();

		ViewGroup tabbar = (ViewGroup) findViewById(tabbarId);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < fragments.size(); i++) {
			// Every tab class must be a MispBaseFragment, or this cast fails.
			FragmentRes res = ((MispBaseFragment) fragments.get(i)).getFragmentRes();
			// Inflated with the bar as parent but not attached, so the item's layout params apply;
			// addView then adds it.
			View tab = inflater.inflate(itemLayout, tabbar, false);
			((ImageView) tab.findViewById(R.id.imageview)).setImageResource(res.getImage());
			((TextView) tab.findViewById(R.id.textview)).setText(res.getName());
			// Copied to a final local so each click listener keeps its own index.
			final int tabIndex = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(tabIndex);
				}
			});
			tabbar.addView(tab);
			tabs.add(tab);
		}
		selectTab(index);
	}

	/**
	 * @return the tab button at index
	 */
	protected View getTab(int index) {
		return tabs.get(index);
	}

	/**
	 * Shows the fragment of the tab at index in place of the current one.
	 */
	public void selectTab(int index) {
		// Choosing the tab already shown does nothing.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.detach(fragments.get(current));
		}
		ft.attach(fragments.get(index));
		ft.commit();
		// Executed at once so the attached fragment has its view before this returns.
		getSupportFragmentManager().executePendingTransactions();
		for (int i = 0; i < tabs.size(); i++) {
			// setSelected lets each button's state drawables mark the chosen tab and unmark the
			// rest.
			tabs.get(i).setSelected(i == index);
		}
		current = index;
	}
}
