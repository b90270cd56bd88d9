/*
 * Adapts MispListFragment to rows that choose their own layout. getRow skips the fragment's single
 * row-layout inflation and hands each item straight to the three-argument getListItemView.
 */
package cn.weltavex.misp.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.weltavex.misp.ui.model.CommonItemMeta;

/**
 * A fragment list of CommonItemMeta in which each row picks its own layout: the subclass builds
 * every row in getListItemView(inflater, convertView, item), not from a row layout.
 */
public abstract class MispDistinctListFragment extends MispListFragment<CommonItemMeta> {

	/** Builds the row for item (convertView is null: rows are built fresh). */
	public abstract View getListItemView(LayoutInflater inflater, View convertView, CommonItemMeta item);

	@Override
	public View getRow(LayoutInflater inflater, ViewGroup parent, CommonItemMeta item) {
		// Because convertView is always null, subclasses must inflate a new row for every call. A
		// null return is replaced with an empty View by the binder.
		return getListItemView(inflater, null, item);
	}

	/** Never called: getRow builds the rows. */
	@Override
	public View getListItemView(View row, CommonItemMeta item) {
		return row;
	}
}
