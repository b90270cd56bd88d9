/*
 * Base activity for a list of T, wired to a MispListBinder.Hosted that calls back into this class
 * through the Host interface. Each reply arrives in handle, goes to the binder, and first calls
 * requestFinish to close the wait indicator and end any pull refresh. On success the binder then
 * calls loadListRecv and merges the returned rows. Pull-to-refresh and end-of-list events reach
 * OnPullToRefresh and onLastItemVisible, which are empty here, so fetching further pages is left
 * to the subclass.
 */
package cn.weltavex.misp.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.ListViewRes;
import cn.weltavex.misp.ui.base.MispHttpActivtiy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.List;

/**
 * A screen showing a list of T. initRes declares the list view and the row layout in listViewRes;
 * onCreate binds the list and calls loadSendList once. A reply sent to this screen (passed as the
 * REST listener) goes through requestFinish and, on success, loadListRecv, whose rows are merged
 * into the data list.
 */
public abstract class MispListActivity<T> extends MispHttpActivtiy implements MispListBinder.Host<T> {

	/**
	 * These are package-private so that MispListFragment uses the same extra key and request code.
	 */
	static final String SELECT_ITEM = "SELECT_ITEM";
	static final int SELECT_REQUEST_CODE = 1;
	static final String NO_RESULT_MSG = "暂无数据";

	protected ListViewRes listViewRes = new ListViewRes();

	/**
	 * The binder is built during field initialisation and keeps this exact ListViewRes object.
	 * Subclasses should fill its fields; assigning a new ListViewRes would leave the binder
	 * reading the old object's isNoResult.
	 */
	private final MispListBinder.Hosted<T> binder = new MispListBinder.Hosted<T>(this, listViewRes) {
		@Override
		protected void pullToRefresh(PullToRefreshBase<ListView> refreshView) {
			OnPullToRefresh(refreshView);
		}
	};

	public abstract void loadSendList();

	/** Reads the reply (a MispBaseRspJson) and returns its rows; see MispListBinder.recv. */
	public abstract List<T> loadListRecv(Object rsp);

	/** Fills row, freshly inflated from listViewRes' row layout, for item. */
	public abstract View getListItemView(View row, T item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binder.bind(findViewById(listViewRes.getListView()));
		loadSendList();
	}

	@Override
	public View getRow(LayoutInflater inflater, ViewGroup parent, T item) {
		// Inflating against parent with attachToRoot false keeps the row XML's layout params. A
		// fixed row height is therefore honoured when the binder fits the list inside a
		// ScrollView.
		return getListItemView(inflater.inflate(listViewRes.getListItemView(), parent, false), item);
	}

	@Override
	public void handle(MispHttpMessage message) {
		binder.handle(message);
	}

	/**
	 * Runs for every reply, failed or not, before any rows are read.
	 */
	public void requestFinish(MispHttpMessage message) {
		waitDismiss();
		OnRefreshComplete();
	}

	/** Opens listViewRes' click screen, if any, with the item as extra "SELECT_ITEM". */
	public void onItemListClick(AdapterView<?> parent, View view, long id, T item) {
		if (listViewRes.getClickActivityClass() != null) {
			Intent intent = new Intent(this, listViewRes.getClickActivityClass());
			// If T is not Serializable, this cast throws ClassCastException. The chosen screen's
			// result comes back to onActivityResult with request code 1.
			intent.putExtra(SELECT_ITEM, (Serializable) item);
			startActivityForResult(intent, SELECT_REQUEST_CODE);
		}
	}

	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	public void onLastItemVisible() {
	}

	public void OnRefreshComplete() {
		binder.refreshComplete();
	}

	public List<T> getDataList() {
		return binder.getDataList();
	}

	public void refreshList(List<T> list) {
		binder.refresh(list);
	}

	public void repaint() {
		binder.repaint();
	}

	/**
	 * Turns on height fitting permanently. This is for lists that bind did not find inside a
	 * ScrollView; a PullToRefresh view is never checked by bind.
	 */
	public void setAdapterForScrollView() {
		binder.fitInScrollView();
	}
}
