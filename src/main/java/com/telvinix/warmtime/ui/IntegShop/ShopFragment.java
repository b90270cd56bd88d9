/*
 * Shows the user's points and a paged grid of products from the mall service, and opens the buy
 * screen when the user's points cover a product's price. Paging follows the same pattern as the
 * order list: loadSendList requests pageIndex, loadListRecv appends rows to dataCache and returns
 * the whole cache, requestFinish steps back a failed page, and pull-up moves on while
 * currentPageSize shows rows left. Pull-down only collapses the bar. On each resume the user
 * record is reloaded through AppCache, and the registered callback then refreshes the points text.
 */
package com.telvinix.warmtime.ui.IntegShop;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListFragment;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.ui.profile.setting.BuyProductActivity;
import com.telvinix.warmtime.ui.profile.setting.MyIntegActivity;
import com.telvinix.warmtime.webservice.json.mall.ProductJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ShopFragment extends MispListFragment<ProductJson>{
	private View rootView;
	private TextView tvIntger;
	private PullToRefreshScrollView scrollview;
	
	private int pageIndex = 1;
	private int pageSize = 10;
	private boolean pullDown = false;
	private boolean nextRefresh = false;
	private int currentPageSize;
	private ProgressDialog pd;
	/**
	 * Holds every loaded page; pullDown is never true here, so nothing clears it and rows only
	 * grow across pull-ups.
	 */
	private List<ProductJson> dataCache = new ArrayList<>();
		
	@Override
	public void initRes() {
		
		fragmentRes.setImage(R.drawable.tab_icon_shop);
		fragmentRes.setFragmentView(R.layout.fragment_shop);
		fragmentRes.setName(R.string.tabbar_shop);
		//gridview 控件
		listViewRes.setListView(R.id.shop_GridView);
		listViewRes.setListItemView(R.layout.integshop_listview_item);
		listViewRes.setListType(2);
		
		// The points-detail row id added here is the one onClick handles.
		fragmentRes.getButtonIDList().add(R.id.shop_ll_intger_detail);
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
		tvIntger = (TextView) rootView.findViewById(R.id.shop_tv_intger);
		scrollview = (PullToRefreshScrollView)rootView.findViewById(R.id.shop_scrollview);
	}
	
	private void initData(){
	    // Runs on creation and again from the user-load callback, so the points text follows the
	    // latest cached user.
	    tvIntger.setText(AppCache.getInstance().getUser().getUser_integral()+"积分");
	    scrollview.setMode(PullToRefreshBase.Mode.BOTH);
	    scrollview.setOnRefreshListener(listener);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.shop_ll_intger_detail:
			MyIntegActivity.jump(this.getActivity());
			break;
		}
	}
	
	PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		// 响应下拉事件
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-down only hides the bar; it neither resets pageIndex nor reloads.
			scrollview.onRefreshComplete();// 收起刷新条
			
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
	public View getListItemView(View view, final ProductJson item) {
		
		ImageView iv_img = (ImageView)view.findViewById(R.id.integshop_listview_item_img);
		TextView tv_name = (TextView)view.findViewById(R.id.integshop_listview_item_name);
		Button bt_buy = (Button)view.findViewById(R.id.integshop_listview_item_buy);
		TextView tv_price	= (TextView)view.findViewById(R.id.integshop_listview_item_price);
		// The price is shown as the same int value that onclickBT compares against the user's
		// points.
		tv_price.setText(String.valueOf((int)item.getProduct_price())+"积分");
			//点击监听	
			iv_img.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					onclickBT(item);
				}
			});
			
			bt_buy.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					onclickBT(item);
				}
			});
			
		tv_name.setText(item.getProduct_name());
		// The image URL is the shared base from MemoryCache with the product's image path
		// appended.
		LoadImageUtil.getInstance().loadImage(iv_img, MemoryCache.getImageUrl()+item.getProduct_img());
		return view;
	}

	@Override
	public void loadSendList() {
		// pullDown is never set true in this class, so every request shows the progress dialog
		// unless one is already showing.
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
        String UserId=String.valueOf(AppCache.getInstance().getUser().getUser_id());
        req.setObj(UserId);
        req.setPage(page);
		WebServiceContext.getInstance().getMallRest(this).getProducts(req);
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		// Cleared whether the request succeeded or failed, so the next pull-up can send again.
		nextRefresh = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProductJson> loadListRecv(Object obj) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		MispBaseRspJson<MispPageDataJson<ProductJson>> rsp = (MispBaseRspJson<MispPageDataJson<ProductJson>>)obj;
		MispPageDataJson<ProductJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<ProductJson>>(){});
		// Rows remaining from this page on: with total 12 and pageSize 10, page 1 gives 12, so
		// pull-up loads page 2; page 2 gives 2, so the next pull-up reports no more data.
		currentPageSize = data==null ? 0 : data.getTotal()-(pageIndex-1)*pageSize;
		nextRefresh = false;
		if(pullDown){
			dataCache.clear();
		}
		if (data!=null) {
			dataCache.addAll(data.getRows());
        }
		// The full cache is returned so the grid shows all loaded pages.
		return dataCache;
	}

	/**
	 * Registered with AppCache in onResume before LoadUser; ready ignores its message and just
	 * reruns initData.
	 */
	LoadDataReadyCallBack callBack = new LoadDataReadyCallBack() {

		@Override
		public void ready(MispHttpMessage msg) {
			initData();
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		AppCache.getInstance().setCallBack(callBack);
		AppCache.getInstance().LoadUser();
	}
	
	private void onclickBT(final ProductJson item){
		
		// Example: a product priced 300 with 250 points shows the shortfall message, while 300 or
		// more points opens the buy screen with the item, because equal counts pass.
		int productinteg=(int) item.getProduct_price();
		int myinteg=AppCache.getInstance().getUser().getUser_integral();
		if(productinteg>myinteg){
			showMessage("积分不足！");
		}else{
			BuyProductActivity.jump(getActivity(), item);
		}
		
	}
	
}
