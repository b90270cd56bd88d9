/*
 * Lists activities in pages of ten, either all activities or only the current user's, chosen by
 * the reqType extra. loadSendList sends the page request to the matching service call.
 * loadListRecv appends the rows to dataCache and records how many rows remain from the current
 * page on, and onLastItemVisible uses that count to choose between asking for the next page and
 * reporting that there is no more. Pull-down refresh and any returning screen reset to page one
 * and clear the cache before reloading.
 */
package com.telvinix.warmtime.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.util.time.TimeShowUtil;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 活动列表
 */
public class ActivityListActivity extends MispListActivity<ActivityJson> {

	/**
	 * The values of reqType: 1 for all activities, 2 for the user's own.
	 */
	private int allActivity = 1;
	private int myActivity = 2;
	private int reqType;
	
	/** ui */
	private ProgressDialog pd;

	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Set by a pull-down so loadSendList skips the dialog; loadSendList clears it again when it
	 * sends.
	 */
	private boolean pullDown = false;
	/**
	 * Blocks further page loads while one is pending; loadListRecv and requestFinish clear it.
	 */
	private boolean nextRefresh = false;
	private List<ActivityJson> dataCache = new ArrayList<ActivityJson>();

	/**
	 * Rows from the current page onward, taken from the total in the last reply; it stays 0 until
	 * a reply arrives.
	 */
	private int currentPageSize;
	
	@Override
	public void initRes() {

		activityRes.setAvtivityView(R.layout.activity_activitylist);

		// Needs the reqType extra that jump stores; any value other than 1 or 2 leaves the title
		// unset and makes loadSendList send no request.
		reqType = (Integer) getIntent().getSerializableExtra("reqType");
		
		if(reqType == allActivity){
			activityRes.setName(getResources().getString(
					R.string.wxsg_title_activity));
		}else if(reqType == myActivity){
			activityRes.setName(getResources().getString(
					R.string.wxsg_title_myactivity));
		}

		listViewRes.setListView(R.id.moreactivity_listview);
		listViewRes.setListItemView(R.layout.center_listview_activity_item);
		listViewRes.setListType(3);
		listViewRes.setClickActivityClass(ActivityDetailActivity.class);
		listViewRes.setNoResult(false);
	}
	
	public static void jump(Context context,int reqType) {
		Intent i = new Intent();
		i.setClass(context, ActivityListActivity.class);
		i.putExtra("reqType", reqType);
		// Started without a result, from any Context.
		context.startActivity(i);
	}

	@Override
	public View getListItemView(View view, ActivityJson item) {
		
		//活动封面
		ImageView iv = (ImageView) view.findViewById(R.id.center_listview_activity_image);
		LoadImageUtil.getInstance().loadImage(iv, MemoryCache.getImageUrl() + item.getActivity_img_cover());//图片加载
		//活动名称
		TextView tvTitle = (TextView) view.findViewById(R.id.center_listview_activity_title);
		tvTitle.setText(item.getActivity_title());
		//活动地址
		TextView tvAddress = (TextView) view.findViewById(R.id.center_listview_activity_address);
		tvAddress.setText(item.getActivity_address());
		//活动催化时间
		TextView tvTopTime = (TextView) view.findViewById(R.id.center_listview_activity_time_top);
		//活动日期
		TextView tvBottomTime = (TextView) view.findViewById(R.id.center_listview_activity_time);
		
		// The first entry fills the top time label and the second fills the date label.
		List<String> mTime = TimeShowUtil.timeShowDecide(item.getActivity_starttime(), item.getActivity_endtime());
		
		tvTopTime.setText(mTime.get(0));
		tvBottomTime.setText(mTime.get(1));
		
		return view;
	}

	@Override
	public void loadSendList() {

		// 第一次加载弹出对话框
		if (!pullDown) {
			// 如果为空，新建，否则直接显示
			if (pd == null || !pd.isShowing()) {
				pd = ProgressDialog.show(this, null,
						getResources().getString(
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
		req.setPage(page);
		
		// Both types send the same page request; only the service call differs.
		if(reqType == allActivity){
			WebServiceContext.getInstance().getActivityRest(this).getActivitis(req);
		}else if(reqType == myActivity){
			WebServiceContext.getInstance().getActivityRest(this).getUserActivitis(req);
		}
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
	public List<ActivityJson> loadListRecv(Object obj) {

		if (pd != null && pd.isShowing())
			pd.dismiss();

		OnRefreshComplete();

		@SuppressWarnings("unchecked")
		MispBaseRspJson<MispPageDataJson<ActivityJson>> rsp = (MispBaseRspJson<MispPageDataJson<ActivityJson>>) obj;

		MispPageDataJson<ActivityJson> data = rsp
				.GetReqCommonField(new TypeReference<MispPageDataJson<ActivityJson>>() {
				});

		// nextRefresh is cleared even when no data comes back, so paging can be retried.
		nextRefresh = false;
		if (pullDown) {
			// Older pages are dropped when the reply follows a pull-down.
			dataCache.clear();
		}
		if (data != null) {// 还有数据
			// For example, total 35 on page 2 gives 35 - 10 = 25 rows left, which is more than a
			// page, so a pull-up loads page 3. A null body keeps the previous count.
			currentPageSize = data.getTotal() - (pageIndex-1)*pageSize;
            dataCache.addAll(data.getRows());
		}
		return dataCache;
	}


	@Override
	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		loadSendList();
	}

	@Override
	public void onLastItemVisible() {
		// Pull-ups are ignored while a page request is pending.
		if (!nextRefresh) {
			nextRefresh = true;
			// A last load of at most a page means no more rows. Otherwise the next page is
			// fetched and appended.
			if(pageSize >= currentPageSize){
				nextRefresh = false;
				showMessage("没有更多数据！");
			}else{
				pageIndex++;
				pullDown = false;
				loadSendList();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returning screen reloads from page one without the loading dialog.
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		loadSendList();
	}
	
	class viewHolder{
		ImageView img;
		TextView tvTitle;
		TextView tvTime;
	}
}
