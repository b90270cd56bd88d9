/*
 * Lists public group albums one page at a time in a pull-to-refresh list, and opens a tapped album
 * in ActivityShowDetailActivity with type 1. loadSendList requests page pageIndex of pageSize
 * rows, and loadListRecv works out how many rows remain from that page on and appends the rows to
 * dataCache. Pulling down goes back to page 1 and clears the cache. Reaching the last item asks
 * for the next page unless the remaining rows fit in one page. nextRefresh stops a second page
 * request while one is pending, and requestFinish clears it.
 */
package com.telvinix.warmtime.ui.WTActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListFragment;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.im.groupalbum.AlbumView;
import com.telvinix.warmtime.ui.widget.GridViewAdapter;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ActivityShowFragment extends MispListFragment<GroupAlbumJson>{
	private View rootView;
	private GridViewAdapter gridViewAdapter;
	private List<GroupAlbumJson> dataCache = new ArrayList<GroupAlbumJson>();
	/**
	 * Pages count from 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private boolean pullDown = false;
	private boolean nextRefresh = false;
	/**
	 * Rows left from the start of the current page onward, as set in loadListRecv.
	 */
	private int currentPageSize;
	private ProgressDialog pd;
	@Override
	public void initRes() {
		fragmentRes.setImage(R.drawable.tab_icon_shop);
		fragmentRes.setFragmentView(R.layout.fragment_activity_show);
		fragmentRes.setName(R.string.tabbar_activity_show);
		listViewRes.setListView(R.id.activity_show_listview);
		listViewRes.setListItemView(R.layout.group_chat_layout_trends);
		listViewRes.setListType(3);
		listViewRes.setClickActivityClass(ActivityShowDetailActivity.class);
		listViewRes.setNoResult(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused on later calls.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
			initView();
		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	private void initView(){
	}
	
	/**
	 * 列表项显示
	 */
	@Override
	public View getListItemView(View view, final GroupAlbumJson item) {
		 AlbumView albumView =new AlbumView(getActivity());
		 albumView.init(view, item);
		return view;
	}

	@Override
	public void loadSendList() {
		 // Plain loads show a cancelable loading dialog unless one is already showing; pull-down
		 // loads show none.
		 if(pullDown!=true){
			if(pd==null||(pd!=null&&!pd.isShowing())){
				pd =  ProgressDialog.show(this.getActivity(), null, getResources().getString(
		                R.string.progress_msg_loading));
			pd.setCancelable(true);
			}
		}else{
			// pullDown is cleared before the request is sent, so loadListRecv sees false; the
			// pull-down path has already emptied dataCache itself.
			pullDown = false;
		}
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		req.setPage(page);
		WebServiceContext.getInstance().getAlbumRest(this).getPublicAlbums(req);	
	}
	
	@Override
	public void requestFinish(MispHttpMessage message) {
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		nextRefresh = false;
	}

	@Override
	public List<GroupAlbumJson> loadListRecv(Object obj) {
		if(pd!=null&&pd.isShowing()){
			pd.dismiss();
		}
		MispBaseRspJson<MispPageDataJson<GroupAlbumJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupAlbumJson>>) obj;
		MispPageDataJson<GroupAlbumJson> data = rsp
				.GetReqCommonField(new TypeReference<MispPageDataJson<GroupAlbumJson>>() {
				});
		if (data != null) {
			// With a total of 25, pageIndex 3 and pageSize 10, this gives 25 - 20 = 5.
			currentPageSize = data.getTotal() - ( ( pageIndex - 1 ) * pageSize );
		}
		nextRefresh = false;
		if (pullDown) {
			dataCache.clear();
		}
		// Called on every response, whether the load was a pull-down or not.
		OnRefreshComplete();
		if (data != null) {
			dataCache.addAll(data.getRows());
		}
		return dataCache;
	}
	/**
	 * 下拉刷新
	 */
	@Override
	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		loadSendList();
	}
	/**
	 * 上拉加载更多，检索数据
	 */
	@Override
	public void onLastItemVisible() {
		if (!nextRefresh) {
			nextRefresh = true;
			// At most a full page left means this page is the last one. With 5 or 10 left and
			// size 10, no further request is made.
			if (pageSize >= currentPageSize) {
				nextRefresh = false;
				showMessage("没有更多数据！");
			} else {
				// With a total of 25 on page 1, 25 rows remain, which is more than 10, so page 2
				// is requested.
				pageIndex++;
				pullDown = false;
				loadSendList();
			}
		}
	}
    @Override
    public void onResume() {
   	 super.onResume();

    }
	@Override
	public void onItemListClick(AdapterView<?> parent, View view,
			long id, GroupAlbumJson item) {
		// Type 1 makes the detail screen add neither the member line nor the owner header.
		ActivityShowDetailActivity.jump(getActivity(),item,  1);
	}
}
