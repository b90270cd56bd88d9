/*
 * Shows the vote entries submitted for one activity as a paged list, with a join button and a vote
 * button on each row. The activity comes in the SELECT_ITEM extra. loadSendList asks the server
 * for one page of pageSize rows. loadListRecv appends those rows to dataCache and works out
 * currentPageSize, which onLastItemVisible checks before it asks for the next page. Pull-down
 * refresh and any returning child screen both reset to page one and clear the cache before
 * reloading, and backOnClick hands the joined flag back to the caller through RETURN_DATA.
 */
package com.telvinix.warmtime.ui.home.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 活动报名详情
 */
public class ActivityJoinDetailActivity extends MispListActivity<ActivityVoteJson> {

	/**
	 * The 1-based page number sent with each request; onLastItemVisible raises it and
	 * requestFinish lowers it again when a later page fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * True while the next load comes from a pull-down, which makes loadSendList skip the loading
	 * dialog.
	 */
	private boolean pullDown = false;
	private boolean nextRefresh = false;
	/**
	 * Holds every row loaded so far across pages; loadListRecv returns this whole list, so each
	 * new page is shown after the earlier ones.
	 */
	private List<ActivityVoteJson> dataCache = new ArrayList<ActivityVoteJson>();
	/**
	 * Shared by the list loading dialog and the vote dialog, so whichever was shown last is the
	 * one dismissed.
	 */
	private ProgressDialog pd;
	/** 报名列表项，传递过来的activity */
	ActivityJson activityJs;

	private TextView tvJoinnumb;
	private TextView tvNumb;
	private  Button bt;
	/**
	 * Rows from the current page onward, as reported by the last reply; it stays 0 until the first
	 * reply arrives.
	 */
	private int currentPageSize;
	
	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(R.string.wxsg_title_activityjoindetail));
		activityRes.setAvtivityView(R.layout.activity_activityjoindetail);
		activityRes.getButtonIDList().add(R.id.activityjoindetail_btn_join);
		listViewRes.setListView(R.id.activityjoindetail_listview);
		listViewRes.setListType(3);
		listViewRes.setNoResult(false);
		listViewRes.setListItemView(R.layout.activityjoin_listview_everyone_item);
		// Expects the ActivityJson that jump stores; onCreate and every request read it.
		activityJs = (ActivityJson) getIntent().getSerializableExtra("SELECT_ITEM");
		listViewRes.setClickActivityClass(ActivityVoteDetailActivity.class);
	}

	@Override
	protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The cache is cleared here, before the request is sent, because loadSendList resets
		// pullDown as soon as it sends.
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		loadSendList();
	}

	@Override
	public void onLastItemVisible() {
		// nextRefresh blocks repeat loads while a page request is pending. It is cleared again in
		// loadListRecv when a reply is read, or in requestFinish when the request failed.
		if (!nextRefresh) {
			nextRefresh = true;
			// At most a page left from the current page on means this page is the last, also when
			// total is an exact multiple of pageSize.
			if(pageSize >= currentPageSize)
			{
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bt = (Button) findViewById(R.id.activityjoindetail_btn_join);
		
		// An activity the user has already joined gets no join button.
		if(activityJs.isIs_join()){
			bt.setVisibility(View.GONE);
		}
		tvJoinnumb = (TextView) findViewById(R.id.tv_join_numb);
		// A count of 0 shows a fixed message instead of the number, while for example 5 puts 5
		// into the joined-count text.
		if(activityJs.getActivity_join_num() == 0){
			tvJoinnumb.setText("暂未无人参与该活动！");
		}else{
			tvJoinnumb.setText("已有" + String.valueOf(activityJs.getActivity_join_num()) + "人参加");
		}
		
	}
	
	public static void jump(Activity context, ActivityJson activity) {
		Intent i = new Intent();
		i.setClass(context, ActivityJoinDetailActivity.class);
		i.putExtra("SELECT_ITEM", activity);
		// Started for a result with request code 1, so the calling screen gets the joined flag
		// back.
		context.startActivityForResult(i, 1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 报名
		case R.id.activityjoindetail_btn_join:
			// The form is started for a result, and its answer arrives in onActivityResult here.
			ActivityJoinFormActivity.jump(this, activityJs);
			break;
		}
	}

	@Override
	public View getListItemView(View view, final ActivityVoteJson item) {
		
		ImageView iv = (ImageView)view.findViewById(R.id.activityjoin_item_iv);
		
		LoadImageUtil.getInstance().loadImage(iv, MemoryCache.getImageUrl() + item.getActivity_vote_img());
		
		TextView tvTitle = (TextView) view.findViewById(R.id.activityjoin_item_tv_name);
		tvTitle.setText(item.getActivity_vote_title());
		
		// The field tvNumb is reassigned each time a row is bound, so the vote callback uses this
		// row's own copy instead.
		tvNumb = (TextView) view.findViewById(R.id.activityjoin_item_tv_votenumb);
		// 本项的票数控件，供投票回调使用
		final TextView itemNumb = tvNumb;
		String voteNumb = String.valueOf(item.getActivity_vote_count());
		if(voteNumb == null){
			tvNumb.setText("0");
		}else
		{
			tvNumb.setText(voteNumb);
		}
		
		TextView tvContent = (TextView) view.findViewById(R.id.activityjoin_item_tv_content);
		tvContent.setText(item.getActivity_vote_content());
		
		final Button bt = (Button) view.findViewById(R.id.activityjoin_item_bt_vote);
		
		// Already-voted rows start with the voted icon and theme colour, the others with the layout's.
		if(item.isIs_vote()){
			Drawable db = getResources().getDrawable(R.drawable.icon_vote_2);
			bt.setBackgroundDrawable(db);
			tvNumb.setTextColor(getResources().getColorStateList(R.color.themecolor));
		}else{
			bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_vote_1));
			tvNumb.setTextColor(getResources().getColorStateList(R.color.content_text_color_textblack));
		}
		
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A row already marked as voted never sends a request.
				if(item.isIs_vote()){
					showMessage("不能重复投票");
				}else
				{
					MispBaseReqJson<String> req = new MispBaseReqJson<String>();
					// The vote request carries only the entry id, as a string.
					req.setObj(String.valueOf(item.getActivity_vote_id()));
					
					pd = ProgressDialog.show(ActivityJoinDetailActivity.this, null,
							getResources().getString(
									R.string.progress_msg_processing));
					
					WebServiceContext.getInstance().getActivityRest(
							new MispHttpHandler() {
								@Override
								public void handle(MispHttpMessage message) {
									
									// The dialog is dismissed before the result is checked, so it
									// also closes on failure.
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}									
									if(message.isSuccess()){
										
										Drawable db = getResources().getDrawable(R.drawable.icon_vote_2);
										bt.setBackgroundDrawable(db);
										itemNumb.setTextColor(getResources().getColorStateList(R.color.themecolor));
										
										// The new count is the item's count plus one, e.g. 12
										// becomes 13. It is written back to the item so a rebound
										// row shows 13.
										int numb = item.getActivity_vote_count() + 1;
										
										itemNumb.setText(String.valueOf(numb));
										
										item.setActivity_vote_count(numb);
										// Only reached for a row that was not voted, so this marks
										// it voted and later clicks get the repeat-vote message.
										item.setIs_vote(!item.isIs_vote());
									}else{
										showMessage(message);
									}
								}
							}).supportVote(req);
				}
			}
		});
		
		
		return view;
	}

	@Override
	public void loadSendList() {
		// The first load and page-down loads show a dialog, reusing one that is already showing; a
		// pull-down load shows none and clears the flag.
		if(!pullDown){
			if (pd == null || !pd.isShowing()) {
				pd = ProgressDialog.show(this, null,
						getResources().getString(
								R.string.progress_msg_loading));
				pd.setCancelable(true);
			}
		}else{
			pullDown = false;
		}

		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		// The request carries the activity id plus the page, with currentPage set to pageIndex and
		// pageSize 10.
		req.setObj(String.valueOf(activityJs.getActivity_id()));
		page.setPageSize(pageSize);
		page.setCurrentPage(pageIndex);
		req.setPage(page);
		
		// Passes this activity as the handler for the reply.
		WebServiceContext.getInstance().getActivityRest(this)
				.getVotesByActivityId(req);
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
	public List<ActivityVoteJson> loadListRecv(Object obj) {
		// Dismisses whichever dialog pd holds, including one opened for a vote.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		OnRefreshComplete();

		@SuppressWarnings("unchecked")
		MispBaseRspJson<MispPageDataJson<ActivityVoteJson>> rsp = (MispBaseRspJson<MispPageDataJson<ActivityVoteJson>>) obj;
		MispPageDataJson<ActivityVoteJson> data = rsp
				.GetReqCommonField(new TypeReference<MispPageDataJson<ActivityVoteJson>>() {
				});

		// Rows still to fetch from the current page onward, e.g. total 23, pageIndex 3,
		// pageSize 10 gives 23 - 20 = 3, which is fewer than a page, so paging stops. A missing
		// page body gives 0, so the next pull-up reports no more data.
		currentPageSize = data == null ? 0 : data.getTotal() - (pageIndex - 1) * pageSize;
		nextRefresh = false;
		if (data != null) {
			if (pullDown) {
				// When the reply follows a pull-down, rows of older pages are dropped so only the
				// fresh first page remains.
				dataCache.clear();
			}
			dataCache.addAll(data.getRows());
		}

		return dataCache;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode,data);

		// Every returning screen triggers a reload from page one without the loading dialog.
		pageIndex = 1;
		pullDown = true;
		dataCache.clear();
		if (data != null) {
			// The form returns RETURN_DATA true after a successful join, which hides the join
			// button and marks the activity joined here.
			if(data.getBooleanExtra(RETURN_DATA , false))
			{
				bt.setVisibility(View.GONE);
				activityJs.setIs_join(true);
			}
		}
		loadSendList();
	}
	
	@Override
	public void backOnClick() {
		Intent intent = new Intent();
		// Hands the joined flag back with result code 1 before closing.
		intent.putExtra(RETURN_DATA, activityJs.isIs_join());
		setResult(1 , intent);
		super.backOnClick();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through backOnClick so the join result is set first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOnClick();
		}
		return super.onKeyDown(keyCode, event);
	}

}
