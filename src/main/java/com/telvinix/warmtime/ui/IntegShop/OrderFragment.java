/*
 * Shows the user's points and a paged list of their product orders, loaded from the mall service
 * through the list base class. loadSendList sends a page request, loadListRecv appends the
 * returned rows to dataCache and returns it as the whole list, and requestFinish steps back a
 * failed page. The pull-to-refresh listener drives paging through shared fields: pull-down
 * restarts at page 1 with an empty cache, and pull-up moves pageIndex on only while
 * currentPageSize says rows remain and nextRefresh is clear. The view is built once and reused
 * across onCreateView calls.
 */
package com.telvinix.warmtime.ui.IntegShop;

import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListFragment;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.profile.setting.MyIntegActivity;
import com.telvinix.warmtime.webservice.json.mall.ProductOrderJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class OrderFragment extends MispListFragment<ProductOrderJson> {

	private View rootView;
	/**
	 * Reused for each row's status color and holds whichever color was applied last.
	 */
	private ColorStateList csl;
	private TextView tvIntger; 
	private PullToRefreshScrollView scrollview;
	/**
	 * Rows of every page loaded since the last pull-down, in arrival order; this same list is what
	 * the base class receives.
	 */
	private List<ProductOrderJson> dataCache = new ArrayList<ProductOrderJson>();
	/**
	 * Rows left from the current page onward: the reported total minus the rows of earlier pages,
	 * or 0 when no data came back.
	 */
	private int currentPageSize;
	/**
	 * One-based page number sent with the next request.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Set by pull-down so that the reload it starts skips the progress dialog.
	 */
	private boolean pullDown = false;
	private boolean nextRefresh = false;
	private ProgressDialog pd;
	
	@Override
	public void initRes() {
		fragmentRes.setImage(R.drawable.tab_icon_order);
		fragmentRes.setFragmentView(R.layout.fragment_order);
		fragmentRes.setName(R.string.tabbar_order);
		listViewRes.setListView(R.id.order_listview);
		listViewRes.setListItemView(R.layout.item_order_listview);// item根布局
		
		// The points-detail row id added here is the one onClick handles.
		fragmentRes.getButtonIDList().add(R.id.order_ll_intger_detail);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view and its setup are made only once; later calls return the same view.
		if(rootView==null){
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			initView();
			initData();
		}
		// A view still attached to an old parent cannot be added to a new one, so it is detached
		// first.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent!=null)parent.removeView(rootView);
		return rootView;
	}
	
	// 初始化View控件
	private void initView() {
		tvIntger = (TextView) rootView.findViewById(R.id.order_tv_intger);
		scrollview = (PullToRefreshScrollView)rootView.findViewById(R.id.order_scrollview);
	}

	private void initData(){
		// The points text comes from the cached user, so it shows whatever value was last loaded
		// there.
		tvIntger.setText(AppCache.getInstance().getUser().getUser_integral()+"积分");
		// BOTH turns on pull-down reload and pull-up paging, both handled by listener.
		scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		scrollview.setOnRefreshListener(listener);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.order_ll_intger_detail:
			MyIntegActivity.jump(this.getActivity());
			break;
		}
	}
	
	@Override
	public View getListItemView(View view, final ProductOrderJson item) {
		TextView tvYear =  (TextView) view.findViewById(R.id.listview_order_tv_year);
		TextView tvDate = (TextView) view.findViewById(R.id.listview_order_tv_date);
		TextView tvDetail = (TextView) view.findViewById(R.id.listview_order_tv_detail);
		TextView tvState = (TextView) view.findViewById(R.id.listview_order_tv_state);
		Calendar c = Calendar.getInstance();
		c.setTime(item.getCreate_ts());
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, so an order created on 5 March gives 2 here and shows as
		// 3/5.
		int month = c.get(Calendar.MONTH);
		month++;
		int day = c.get(Calendar.DAY_OF_MONTH);
		tvYear.setText(String.valueOf(year));
		String date = month+"/"+day;
		tvDate.setText(date);
		tvDetail.setText(item.getProduct_desc());
		// Status codes 1 to 3 map to submitted, shipping and completed; any other value leaves the
		// view's text and color as they were.
		switch(item.getOrder_status()){
		case 1:
			tvState.setText("已提交");
			csl = getResources().getColorStateList(R.color.order_state_success_red);
			tvState.setTextColor(csl);
			break;
		case 2:
			tvState.setText("配送中");
			csl = getResources().getColorStateList(R.color.order_state_ing_green);
			tvState.setTextColor(csl);
			break;
		case 3:
			csl = getResources().getColorStateList(R.color.order_state_ok_gray);
			tvState.setTextColor(csl);
			tvState.setText("已完成");
			break;
		}
		return view;
	}
	
	
	@Override
	public void loadSendList() {
		// pullDown is consumed here: a pull-down reload skips the dialog once, and the flag is
		// back to false before the response arrives.
		if (!pullDown) {
			if(pd==null||!pd.isShowing()){
				pd = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.progress_msg_loading));
				pd.setCancelable(true);
			}
		}else{
			pullDown = false;
		}
		MispBaseReqJson<String> req=new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		//设置分页属性
		page.setCurrentPage(pageIndex);		
		page.setPageSize(pageSize);
		req.setPage(page);
		// The user id travels as a string; the page size stays fixed at pageSize.
		req.setObj(AppCache.getInstance().getUser().getUser_id()+"");
		WebServiceContext.getInstance().getMallRest(this).getUserProductOrders(req);
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		// Cleared whether the request succeeded or failed, so pull-up can send again.
		nextRefresh = false;
	}

	@Override @SuppressWarnings("unchecked")
	public List<ProductOrderJson> loadListRecv(Object obj) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		MispBaseRspJson<MispPageDataJson<ProductOrderJson>> rsp = (MispBaseRspJson<MispPageDataJson<ProductOrderJson>>)obj;
		MispPageDataJson<ProductOrderJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<ProductOrderJson>>(){});
		// Example with total 25 and pageSize 10: page 2 gives 25 - 10 = 15, more than a page, so
		// pull-up asks for page 3; page 3 gives 5, so the next pull-up reports no more data.
		currentPageSize = data==null ? 0 : data.getTotal()-(pageIndex-1)*pageSize;
		nextRefresh = false;
		// For a pull-down reload the cache has already been emptied in onPullDownToRefresh before
		// the request is sent.
		if(pullDown){
			dataCache.clear();
		}
		if (data!=null) {
			dataCache.addAll(data.getRows());
        }
		// Returning the whole cache makes the list show every loaded page, not just the latest
		// one.
		return dataCache;
	}
	
	PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		// 响应下拉事件
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			scrollview.onRefreshComplete();// 收起刷新条
			// Restarting at page 1 with an empty cache makes the reload replace the list instead
			// of appending to it.
			pageIndex = 1;
			pullDown = true;
			dataCache.clear();
			loadSendList();
		}
		// 响应上拉事件
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			scrollview.onRefreshComplete();// 收起刷新条
            // nextRefresh blocks a second page request until loadListRecv or requestFinish clears it.
            if (!nextRefresh) {
            	nextRefresh = true;
				// A remaining count of one full page or less means the last page is already loaded.
				if (pageSize >= currentPageSize) {
					nextRefresh = false;
					showMessage("没有更多数据！");
				}else{
	                pageIndex++;
	                pullDown = false;
	                loadSendList();
				}
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
         // Rerun on every resume so the points text picks up any change to the cached user.
         initData();
	}

	
}
