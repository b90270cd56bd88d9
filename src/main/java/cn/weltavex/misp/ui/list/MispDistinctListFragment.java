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
public abstract class MispDistinctListFragment extends MispBaseFragment {

	protected ListViewRes listViewRes = new ListViewRes();

	private final MispListBinder<CommonItemMeta> binder = new MispListBinder<CommonItemMeta>() {
		@Override
		protected View getRow(LayoutInflater inflater, ViewGroup parent, CommonItemMeta item) {
			return getListItemView(inflater, null, item);
		}

		@Override
		protected void itemClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
			onItemListClick(parent, view, id, item);
		}
	};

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
	public void handle(MispHttpMessage message) {
		waitDismiss();
		if (message.isSuccess()) {
			List<CommonItemMeta> rows = loadListRecv(message.getMessage().obj);
			binder.recv(rows);
			if (listViewRes.isNoResult() && (rows == null || rows.isEmpty())) {
				showMessage(MispListActivity.NO_RESULT_MSG);
			}
		} else {
			showMessage(message);
		}
	}

	public void onItemListClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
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
