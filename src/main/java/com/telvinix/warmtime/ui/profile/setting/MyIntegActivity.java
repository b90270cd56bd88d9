/*
 * Shows the user's points balance and a paged history of point changes. Pages are requested from
 * the user service with the user id and page info, and loadListRecv appends the rows to dataCache
 * and works out how many rows remain. Pulling down resets to page 1 and starts the list afresh.
 * Reaching the last item loads the next page unless the rows left fit in the current page.
 * requestFinish steps the page back on failure and clears the nextRefresh guard.
 */
package com.telvinix.warmtime.ui.profile.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.user.IntegralJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class MyIntegActivity extends MispListActivity<IntegralJson> {

	/**
	 * Holds only the date text of the row bound most recently.
	 */
	private String time;

	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * The rows left from the current page on, taken from the server total; 0 until a reply arrives
	 * or when a reply carries no data.
	 */
	private int currentPageSize;
	/**
	 * Set by OnPullToRefresh so that loadSendList skips the progress dialog; loadSendList clears
	 * it again straight away.
	 */
	private boolean pullDown = false;
	// 下次是否刷新
	private boolean nextRefresh = false;

	private ProgressDialog pd;

	private TextView tvintegnum;
	private List<IntegralJson> dataCache = new ArrayList<IntegralJson>();

	@Override
	public void initRes() {
		activityRes.setName(this.getResources().getString(
				R.string.wxsg_title_integ));// 标题
		activityRes.setAvtivityView(R.layout.activity_profile_myinteg);
		listViewRes.setListView(R.id.profile_integ_listview);
		listViewRes.setListItemView(R.layout.integ_listview_item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvintegnum = (TextView) this.findViewById(R.id.profile_integ_numb);
		// The balance comes from the cached user and is set only here, not refreshed on resume.
		tvintegnum.setText(String.valueOf(AppCache.getInstance().getUser().getUser_integral()));
	}

	@Override
	public View getListItemView(View view, IntegralJson item) {

		TextView tv_content = (TextView) view
				.findViewById(R.id.inter_item_tv_content);
		TextView tv_time = (TextView) view.findViewById(R.id.inter_item_tv_time);
		TextView tv_conse = (TextView) view
				.findViewById(R.id.inter_item_tv_consequence);
		tv_content.setText(item.getOperation_content());
		time = DateUtil.DateToString(item.getCreate_ts());
		tv_time.setText(time);
		
			// The point change is shown as the raw number, with no sign added.
			tv_conse.setText(String.valueOf(item.getOperation_integral()));
	
		return view;
	}

	@Override
	public void loadSendList() {

		if (!pullDown) {
			// 显示等待框
			if (pd == null || !pd.isShowing()) {
				pd = ProgressDialog.show(this, null, this.getResources()
						.getString(R.string.progress_msg_loading));
				pd.setCancelable(true);
			}
		} else {
			pullDown = false;
		}
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		String UserId = String
				.valueOf(AppCache.getInstance().getUser().getUser_id());
		PageJson page = new PageJson();
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		req.setPage(page);
		// The body is the user id string, and the page block selects which slice of the history to
		// return.
		req.setObj(UserId);
		WebServiceContext.getInstance().getUserRest(this).getIntegrals(req);
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		// Cleared on both success and failure, so onLastItemVisible can request again.
		nextRefresh = false;
	}

	@Override
	public List<IntegralJson> loadListRecv(Object obj) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		MispBaseRspJson<MispPageDataJson<IntegralJson>> rsp = (MispBaseRspJson<MispPageDataJson<IntegralJson>>) obj;
		MispPageDataJson<IntegralJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<IntegralJson>>() {
				});
		
		// A total of 37 on page 4 gives 37 - 30 = 7, which is not more than 10, so
		// onLastItemVisible will report no more data.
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
		i.setClass(context, MyIntegActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 重新刷新从第一页数据开始
		pageIndex = 1;
		pullDown = true;
		// Emptied here so the new first page replaces the list, since loadSendList resets pullDown
		// before the reply is handled and loadListRecv then appends.
		dataCache.clear();
		loadSendList();
	}

	@Override
	public void onLastItemVisible() {
		// Guards against repeated last-item callbacks. It is cleared in loadListRecv and
		// requestFinish, or right away when no page is left.
		if (!nextRefresh) {
			nextRefresh = true;
			// No more rows remaining than a full page means the last page is already shown.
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

}
