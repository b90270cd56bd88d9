/*
 * Lists points-mall products page by page and shows the user's point balance. loadSendList asks
 * the mall service for one page of pageSize items for the cached user, and loadListRecv appends
 * the rows to dataCache. requestFinish steps the page back after a failure and clears the
 * nextRefresh guard. A pull-up on the scroll view requests the next page while rows remain, and a
 * pull-down only ends the refresh indicator. Each row opens the detail screen from its image, or
 * the purchase screen from its button when the balance covers the price.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.mall.ProductJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class IntegShopActivity extends MispListActivity<ProductJson> {
	/**
	 * The page to request, counted from 1. Pull-up raises it and a failed reply lowers it again,
	 * never below 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Rows the server reports from the current page onward. It is 0 before the first reply and
	 * after a reply with no data, and either way the next pull-up reports no more data.
	 */
	private int currentPageSize;
	/**
	 * When true, loadSendList skips the progress dialog and resets it, and loadListRecv replaces
	 * dataCache instead of appending.
	 */
	private boolean pullDown = false;
	// 下次是否刷新
	private boolean nextRefresh = false;

	private TextView tv_integ;

	private PullToRefreshScrollView scrollview;
	private ProgressDialog pd;
	/**
	 * Holds every row loaded so far; loadListRecv returns this same list each time.
	 */
	private List<ProductJson> dataCache = new ArrayList<ProductJson>();

	@Override
	public void initRes() {
		activityRes.setName(this.getResources().getString(
				R.string.wxsg_title_integshop));
		activityRes.setAvtivityView(R.layout.activity_profile_integshop);

		listViewRes.setListView(R.id.profile_integshop_listview);
		listViewRes.setListItemView(R.layout.integshop_listview_item);
		listViewRes.setListType(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tv_integ = (TextView) this.findViewById(R.id.integshop_integ_numb);
		tv_integ.setText(String.valueOf(AppCache.getInstance().getUser()
				.getUser_integral()));
		scrollview = (PullToRefreshScrollView) this
				.findViewById(R.id.integ_shop_scrollview);

		// BOTH enables the pull-down and pull-up gestures, and listener handles both.
		scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		scrollview.setOnRefreshListener(listener);
	}

	PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-down only stops the indicator and does not reload the list.
			scrollview.onRefreshComplete();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// The indicator stops at once; while a page loads, the dialog from loadSendList shows
			// progress instead.
			scrollview.onRefreshComplete();
			// nextRefresh blocks a second page request until loadListRecv or requestFinish clears it.
			if (!nextRefresh) {
				nextRefresh = true;
				// With a total of 25 on page 3, 5 <= 10, so there is nothing more to load. With a
				// total of 20 on page 2 the value equals 10, so that page was the last one too.
				if (pageSize >= currentPageSize) {
					nextRefresh = false;
					showMessage("没有更多数据！");
				} else {
					pageIndex++;
					pullDown = false;
					loadSendList();
				}
			}
		}
	};

	@Override
	public View getListItemView(View view, final ProductJson item) {
		ImageView iv_img = (ImageView) view
				.findViewById(R.id.integshop_listview_item_img);
		TextView tv_name = (TextView) view
				.findViewById(R.id.integshop_listview_item_name);
		Button bt_buy = (Button) view
				.findViewById(R.id.integshop_listview_item_buy);
		// The label shows the truncated integer price, so 80.5 becomes 兑换(80积分).
		bt_buy.setText("兑换(" + String.valueOf((int) item.getProduct_price())
				+ "积分)");
		iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductDetailActivity.jump(IntegShopActivity.this, item);
			}
		});
		bt_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both sides are ints after truncation and an equal balance passes, so 100 points
				// buys a 100.9 item because it compares as 100.
				int productinteg = (int) item.getProduct_price();
				int myinteg = AppCache.getInstance().getUser()
						.getUser_integral();
				if (productinteg > myinteg) {
					showMessage("积分不足！");
				} else {
					BuyProductActivity.jump(IntegShopActivity.this, item);
				}
			}
		});

		tv_name.setText(item.getProduct_name());

		LoadImageUtil.getInstance().loadImage(iv_img,
				MemoryCache.getImageUrl() + item.getProduct_img());

		return view;
	}

	@Override
	public void loadSendList() {
		// An already showing dialog is reused, so back-to-back requests don't stack dialogs; it is
		// cancelable and loadListRecv dismisses it.
		if (!pullDown) {
			// 显示等待框
			if (pd == null || !pd.isShowing()) {
				pd = ProgressDialog
						.show(this,
								null,
								this.getResources().getString(
										R.string.progress_msg_loading));
				pd.setCancelable(true);
			}
		} else {
			pullDown = false;
		}
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		// The request body is the user id as a string, and the page number and size go in the page
		// block.
		String UserId = String
				.valueOf(AppCache.getInstance().getUser().getUser_id());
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
		// Cleared on failure too, so a later pull-up can try again.
		nextRefresh = false;
	}

	@Override
	public List<ProductJson> loadListRecv(Object obj) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		MispBaseRspJson<MispPageDataJson<ProductJson>> rsp = (MispBaseRspJson<MispPageDataJson<ProductJson>>) obj;
		MispPageDataJson<ProductJson> data = rsp
				.GetReqCommonField(new TypeReference<MispPageDataJson<ProductJson>>() {
				});

		// The rows left from this page on: a total of 25 on page 2 gives 25 - 10 = 15, more than
		// pageSize, so another pull-up loads page 3.
		currentPageSize = data == null ? 0 : data.getTotal() - (pageIndex - 1) * pageSize;
		nextRefresh = false;
		if (pullDown) {
			dataCache.clear();
		}
		if (data != null) {
			dataCache.addAll(data.getRows());
		}
		return dataCache;
	}

	/**
	 * 启动
	 */
	public static void jump(Context context) {
		Intent i = new Intent();
		i.setClass(context, IntegShopActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the cached balance each time the screen comes back to the front, so it reflects
		// a purchase made in BuyProductActivity.
		tv_integ.setText(String.valueOf(AppCache.getInstance().getUser()
				.getUser_integral()));
	}

}
