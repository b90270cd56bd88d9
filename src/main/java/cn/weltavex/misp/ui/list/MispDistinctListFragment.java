package cn.weltavex.misp.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.ListViewRes;
import cn.weltavex.misp.ui.base.MispBaseFragment;
import cn.weltavex.misp.ui.model.CommonItemMeta;

import java.util.List;

/**
 * A fragment list of CommonItemMeta in which each row picks its own layout: the subclass builds
 * every row in getListItemView. The list is bound and loadSendList called once in onCreateView.
 */
public abstract class MispDistinctListFragment extends MispBaseFragment implements MispListBinder.Host<CommonItemMeta> {

	protected ListViewRes listViewRes = new ListViewRes();

	private final MispListBinder.Hosted<CommonItemMeta> binder = new MispListBinder.Hosted<CommonItemMeta>(this, listViewRes);

	public abstract void loadSendList();

	public abstract List<CommonItemMeta> loadListRecv(Object rsp);

	/** Builds the row for item (convertView is null: rows are built fresh). */
	public abstract View getListItemView(LayoutInflater inflater, View convertView, CommonItemMeta item);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		binder.bind(rootView.findViewById(listViewRes.getListView()));
		loadSendList();
		return rootView;
	}

	@Override
	public View getRow(LayoutInflater inflater, ViewGroup parent, CommonItemMeta item) {
		return getListItemView(inflater, null, item);
	}

	@Override
	public void handle(MispHttpMessage message) {
		binder.handle(message);
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		waitDismiss();
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
	}

	@Override
	public void onLastItemVisible() {
	}

	public List<CommonItemMeta> getDataList() {
		return binder.getDataList();
	}

	public void refreshList(List<CommonItemMeta> list) {
		binder.refresh(list);
	}

	public void setAdapterForScrollView() {
		binder.fitInScrollView();
	}
}
