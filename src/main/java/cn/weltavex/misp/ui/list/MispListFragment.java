/*
 * Fragment form of MispListActivity. Binding and the first request happen in onCreateView, so they
 * repeat each time the fragment's view is recreated. The binder is a field, so its data list
 * survives such recreation, and the new reply's rows are merged into the old ones as recv
 * describes. Unlike the activity, it offers no repaint.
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
import cn.weltavex.misp.ui.base.MispBaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.List;

/**
 * The fragment form of MispListActivity: the list is bound and loadSendList called once in
 * onCreateView.
 */
public abstract class MispListFragment<T> extends MispBaseFragment implements MispListBinder.Host<T> {

	protected ListViewRes listViewRes = new ListViewRes();

	private final MispListBinder.Hosted<T> binder = new MispListBinder.Hosted<T>(this, listViewRes) {
		@Override
		protected void pullToRefresh(PullToRefreshBase<ListView> refreshView) {
			OnPullToRefresh(refreshView);
		}
	};

	public abstract void loadSendList();

	public abstract List<T> loadListRecv(Object rsp);

	public abstract View getListItemView(View row, T item);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// super.onCreateView must return a root that contains the view listViewRes names; a null
		// root throws here.
		binder.bind(rootView.findViewById(listViewRes.getListView()));
		loadSendList();
		return rootView;
	}

	@Override
	public View getRow(LayoutInflater inflater, ViewGroup parent, T item) {
		// Inflating against parent with attachToRoot false keeps the row's layout params for the
		// height fitting.
		return getListItemView(inflater.inflate(listViewRes.getListItemView(), parent, false), item);
	}

	@Override
	public void handle(MispHttpMessage message) {
		binder.handle(message);
	}

	/**
	 * Runs for every reply before any rows are read, so waitDismiss and the pull-refresh reset
	 * happen even when the request fails.
	 */
	public void requestFinish(MispHttpMessage message) {
		waitDismiss();
		OnRefreshComplete();
	}

	public void onItemListClick(AdapterView<?> parent, View view, long id, T item) {
		if (listViewRes.getClickActivityClass() != null) {
			// getActivity() is null while the fragment is detached. The result is delivered to
			// this fragment's onActivityResult with request code 1.
			Intent intent = new Intent(getActivity(), listViewRes.getClickActivityClass());
			intent.putExtra(MispListActivity.SELECT_ITEM, (Serializable) item);
			startActivityForResult(intent, MispListActivity.SELECT_REQUEST_CODE);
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

	public void setAdapterForScrollView() {
		binder.fitInScrollView();
	}
}
