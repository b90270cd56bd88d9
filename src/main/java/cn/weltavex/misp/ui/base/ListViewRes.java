/*
 * Holder for one list screen's settings. Only the list view id, the row layout, the screen opened
 * on a row click and the empty-reply flag are kept.
 */
package cn.weltavex.misp.ui.base;

import android.app.Activity;

/**
 * What a list screen declares in initRes: the id of its list view (a ListView, a GridView or a
 * PullToRefreshListView), the layout of one row, the list type (2 grid, 3 pull to refresh; the
 * view itself decides how it is driven), the screen opened by a row click and whether an empty
 * reply is reported to the user.
 */
public class ListViewRes {
	private int listView;
	private int listItemView;
	private Class<? extends Activity> clickActivityClass;
	/**
	 * True by default, so an empty reply is reported unless a screen turns this off.
	 */
	private boolean noResult = true;

	public int getListView() {
		return listView;
	}

	public void setListView(int listView) {
		this.listView = listView;
	}

	public int getListItemView() {
		return listItemView;
	}

	public void setListItemView(int listItemView) {
		this.listItemView = listItemView;
	}

	/** Not kept: the list view itself decides how it is driven. */
	public void setListType(int listType) {
	}

	public Class<? extends Activity> getClickActivityClass() {
		return clickActivityClass;
	}

	public void setClickActivityClass(Class<? extends Activity> clickActivityClass) {
		this.clickActivityClass = clickActivityClass;
	}

	public boolean isNoResult() {
		return noResult;
	}

	public void setNoResult(boolean noResult) {
		this.noResult = noResult;
	}
}
