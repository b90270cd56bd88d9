/*
 * Adapter and click listener shared by the list screens, holding the one data list that the view
 * displays. Callers call bind once with the list view. After that, recv merges replies, refresh
 * replaces the rows, and repaint redraws after in-place edits. Whenever the list sits inside a
 * ScrollView, each repaint also sets the list's height to fit all its rows. Hosted forwards rows,
 * clicks and replies to a Host, which is either the list activity or the list fragment.
 */
package cn.weltavex.misp.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.ListViewRes;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter and list-view wiring shared by the framework's list screens: it owns the data list,
 * drives a ListView, a GridView or a PullToRefresh list, merges replies into the data list and,
 * when the list sits inside a ScrollView, sizes the list to its rows.
 */
public abstract class MispListBinder<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * This list is final and handed out by getDataList, so every caller shares one instance and
	 * never receives a replacement.
	 */
	private final List<T> dataList = new ArrayList<T>();
	/** The list that the last reply returned (see recv). */
	private List<T> lastRecv;
	private View listView;
	/**
	 * Set by bind or fitInScrollView and never cleared; once true, every repaint re-measures every
	 * row.
	 */
	private boolean inScrollView;

	/** Builds the row for item; never returns a null row to the list (an empty View instead). */
	protected abstract View getRow(LayoutInflater inflater, ViewGroup parent, T item);

	protected abstract void itemClick(AdapterView<?> parent, View view, long id, T item);

	protected void pullToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	protected void lastItemVisible() {
	}

	public List<T> getDataList() {
		return dataList;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void bind(View view) {
		listView = view;
		// The PullToRefresh path neither looks for a ScrollView nor repaints.
		if (view instanceof PullToRefreshAdapterViewBase) {
			PullToRefreshAdapterViewBase ptr = (PullToRefreshAdapterViewBase) view;
			ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onRefresh(PullToRefreshBase refreshView) {
					pullToRefresh(refreshView);
				}
			});
			ptr.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					lastItemVisible();
				}
			});
			ptr.setAdapter(this);
			ptr.setOnItemClickListener(this);
		} else if (view instanceof AbsListView) {
			((AbsListView) view).setAdapter(this);
			((AbsListView) view).setOnItemClickListener(this);
			// Walks all the way to the root, so a ScrollView at any depth counts. The view must
			// already sit in its parent chain when bind runs.
			for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
				if (p instanceof ScrollView) {
					inScrollView = true;
				}
			}
			// Fits the height right away in case rows were added before bind.
			repaint();
		}
	}

	/**
	 * Merges what loadListRecv returned: null keeps the list; the same list object as last time
	 * (a screen's own cache of all pages) replaces the rows; any other list (one page) is appended.
	 */
	public void recv(List<T> rows) {
		// Skipping dataList itself avoids addAll doubling the rows. A null or empty reply still
		// redraws.
		if (rows != null && rows != dataList) {
			// Example: a screen returns its cache C, which holds 10 rows, so 10 are appended. On a
			// later reply C is the same object and now holds 20 rows, so the list is cleared and
			// refilled to 20 rather than 30.
			if (rows == lastRecv) {
				dataList.clear();
			}
			dataList.addAll(rows);
			lastRecv = rows;
		}
		repaint();
	}

	/** Replaces the rows by a copy of rows; null only redraws. */
	public void refresh(List<T> rows) {
		if (rows != null) {
			// The copy is taken first because rows may be dataList itself, which clearing would
			// empty.
			List<T> copy = new ArrayList<T>(rows);
			dataList.clear();
			dataList.addAll(copy);
		}
		repaint();
	}

	public void repaint() {
		notifyDataSetChanged();
		if (inScrollView) {
			fitHeight();
		}
	}

	public void refreshComplete() {
		if (listView instanceof PullToRefreshBase) {
			((PullToRefreshBase<?>) listView).onRefreshComplete();
		}
	}

	/** For a list inside a ScrollView: from now on the list is as high as all its rows. */
	public void fitInScrollView() {
		inScrollView = true;
		fitHeight();
	}

	/**
	 * Each row is measured at its column width, the tallest cell of each visual row is summed, and
	 * vertical gaps are added between rows. Example: a GridView with 3 columns and 7 items has
	 * visual rows 0–2, 3–5 and 6, giving 3 row heights plus 2 spacings.
	 */
	private void fitHeight() {
		if (!(listView instanceof AbsListView)) {
			return;
		}
		AbsListView list = (AbsListView) listView;
		ViewGroup.LayoutParams lp = list.getLayoutParams();
		if (lp == null) {
			return;
		}
		int columns = 1;
		int spacing = 0;
		if (list instanceof GridView) {
			columns = Math.max(1, ((GridView) list).getNumColumns());
			spacing = ((GridView) list).getVerticalSpacing();
		} else if (list instanceof ListView) {
			spacing = ((ListView) list).getDividerHeight();
		}
		// Before the first layout the width is 0, so the screen width is used instead.
		int width = list.getWidth() > 0 ? list.getWidth() : list.getResources().getDisplayMetrics().widthPixels;
		width = (width - list.getPaddingLeft() - list.getPaddingRight()) / columns;
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
		int count = getCount();
		int height = 0;
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View row = getView(i, null, list);
			ViewGroup.LayoutParams rp = row.getLayoutParams();
			// A positive fixed row height is used exactly; wrap, match or missing params let the
			// row choose its own height.
			int heightSpec = rp != null && rp.height > 0 ? MeasureSpec.makeMeasureSpec(rp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			row.measure(widthSpec, heightSpec);
			rowHeight = Math.max(rowHeight, row.getMeasuredHeight());
			// Closes a visual row at its last column or at the last item, so a partly filled final
			// row still counts.
			if (i % columns == columns - 1 || i == count - 1) {
				height += rowHeight;
				rowHeight = 0;
			}
		}
		int rows = (count + columns - 1) / columns;
		if (rows > 1) {
			height += spacing * (rows - 1);
		}
		// Writing the height into the existing params and setting them again makes the list lay
		// out at the new size.
		lp.height = height + list.getPaddingTop() + list.getPaddingBottom();
		list.setLayoutParams(lp);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is built on every call; fitHeight relies on this
		// too when it passes null.
		View row = getRow(LayoutInflater.from(parent.getContext()), parent, dataList.get(position));
		return row != null ? row : new View(parent.getContext());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition skips the header that a PullToRefresh list puts in front of the rows.
		T item = (T) parent.getItemAtPosition(position);
		// Positions that map to no data item give null and are dropped.
		if (item != null) {
			itemClick(parent, view, id, item);
		}
	}

	/** What a list screen or fragment gives its Hosted binder. */
	interface Host<T> {
		View getRow(LayoutInflater inflater, ViewGroup parent, T item);

		List<T> loadListRecv(Object rsp);

		void onItemListClick(AdapterView<?> parent, View view, long id, T item);

		void onLastItemVisible();

		void requestFinish(MispHttpMessage message);

		void showMessage(String msg);

		void showMessage(MispHttpMessage message);
	}

	/**
	 * The binder of MispListActivity and the list fragments: rows and clicks go to the host, and
	 * handle takes the replies to the host's list requests.
	 */
	static class Hosted<T> extends MispListBinder<T> {
		private final Host<T> host;
		private final ListViewRes res;

		Hosted(Host<T> host, ListViewRes res) {
			this.host = host;
			this.res = res;
		}

		@Override
		protected View getRow(LayoutInflater inflater, ViewGroup parent, T item) {
			return host.getRow(inflater, parent, item);
		}

		@Override
		protected void itemClick(AdapterView<?> parent, View view, long id, T item) {
			host.onItemListClick(parent, view, id, item);
		}

		@Override
		protected void lastItemVisible() {
			host.onLastItemVisible();
		}

		/**
		 * On success merges loadListRecv's rows (see recv) and tells "暂无数据" for an empty reply
		 * unless res says not to; otherwise shows the refusal.
		 */
		void handle(MispHttpMessage message) {
			// Runs before loadListRecv, on success and on failure alike.
			host.requestFinish(message);
			if (message.isSuccess()) {
				// The reply's obj is passed through unparsed; reading it is up to loadListRecv.
				List<T> rows = host.loadListRecv(message.getMessage().obj);
				recv(rows);
				// Checked after the merge; a null return counts as empty here, even though recv
				// keeps the old rows for it.
				if (res.isNoResult() && (rows == null || rows.isEmpty())) {
					host.showMessage(MispListActivity.NO_RESULT_MSG);
				}
			} else {
				host.showMessage(message);
			}
		}
	}
}
