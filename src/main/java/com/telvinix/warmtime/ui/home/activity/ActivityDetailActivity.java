/*
 * Shows one activity passed in through the intent, lets the user like it and book or join it, and
 * lets them post comments and page through them. initRes registers the clickable views and the
 * comment list layouts with the MispListActivity base, and onCreate binds the views before
 * initdata fills them from the ActivityJson and picks which join and like buttons are visible.
 * onClick sends the like, booking and comment requests through WebServiceContext, and each handler
 * updates the buttons and counters itself. Comments are fetched in pages of pageSize by
 * loadSendList and appended to dataCache in loadListRecv, and pulling the scroll view up asks for
 * the next page while currentPageSize says more remain.
 */
package com.telvinix.warmtime.ui.home.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispErrorCode;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.HomeCache;
import com.telvinix.warmtime.constant.ActivityTypeEnum;
import com.telvinix.warmtime.constant.OperateObjTypeEnum;
import com.telvinix.warmtime.ui.ImageSeeActivity;
import com.telvinix.warmtime.ui.home.WebViewActivity;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.util.KeyWord.KeyWordUtil;
import com.telvinix.warmtime.util.time.TimeShowUtil;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityOrderJson;
import com.telvinix.warmtime.webservice.json.operation.UserCommentJson;
import com.telvinix.warmtime.webservice.json.operation.UserLikeJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

@SuppressLint("ResourceAsColor")
public class ActivityDetailActivity extends MispListActivity<UserCommentJson>{
	private ImageView img;
	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvNote;
	private Drawable moreDb;
	private TextView tvjoinno;
	private TextView tvjoinis;
	private TextView tvMore;
	private boolean ioNLike;
	private Boolean isMoreDb = true;
	/**
	 * Read from the SELECT_ITEM extra in initRes. Its is_join, is_like and join count are changed
	 * in place by the click handlers and onActivityResult, and initdata redraws the screen from
	 * it.
	 */
	private ActivityJson activity;
	private EditText etContent;
	private PullToRefreshScrollView scroll;
	private Button btVoice;
	/**
	 * One dialog field is shared by every request in this class. Each handler dismisses it only if
	 * it is still showing, and loadSendList reuses it when it is already up.
	 */
	private ProgressDialog pd;
	/**
	 * At most one of the three join buttons is visible at a time: join or book, already joined,
	 * and ended.
	 */
	private LinearLayout btJoinis;
	private LinearLayout btJoinno;
	private LinearLayout btJoinover;
	/**
	 * Shown while not yet liked; btPraseNo takes its place once the activity is liked.
	 */
	private LinearLayout btPraseIs;
	private LinearLayout btPraseNo;
	private TextView tvLikeNumb;
	private TextView tvJoinNumb;
	/**
	 * Page numbers start at 1; pageIndex grows on each pull-up and goes back when its page fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * The number of comments the server reports beyond the pages before pageIndex, set in
	 * loadListRecv and compared with pageSize on pull-up.
	 */
	private int currentPageSize;
	/**
	 * When true, loadSendList skips the progress dialog and loadListRecv clears dataCache before
	 * appending the new page.
	 */
	private boolean pullDown = false;
	/**
	 * Set while a next-page request is in flight so repeated pull-ups send only one request.
	 * Cleared in loadListRecv and requestFinish.
	 */
	private boolean nextRefresh = false;
	
	/**
	 * Fills the base class's activityRes and listViewRes with the title, the layout, the ids
	 * onClick switches on, and the comment list and item layouts. It also reads the activity from
	 * the intent, which onCreate dereferences right after super.onCreate.
	 */
	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(R.string.wxsg_title_activitydetail));
		activityRes.setAvtivityView(R.layout.activity_activitydetail);
		activity = (ActivityJson) this.getIntent().getSerializableExtra("SELECT_ITEM");		
		activityRes.getButtonIDList().add(R.id.activitydetail_prase_is);
		activityRes.getButtonIDList().add(R.id.activitydetail_prase_no);
		activityRes.getButtonIDList().add(R.id.activitydetail_join_is);
		activityRes.getButtonIDList().add(R.id.activitydetail_join_no);
		activityRes.getButtonIDList().add(R.id.activitydetail_join_over);
		activityRes.getButtonIDList().add(R.id.activitydetail_image);
		activityRes.getButtonIDList().add(R.id.bt_comment);
		activityRes.getButtonIDList().add(R.id.activitydetail_tv_morecontent);
		listViewRes.setListView(R.id.activitydetail_listview);
		listViewRes.setListItemView(R.layout.comment_listview_item);
	
	}
	/**
	 * Starts this screen with the activity under SELECT_ITEM, the same key initRes reads back.
	 */
	public static void jump(Context context, ActivityJson activity) {
		Intent i = new Intent();
		i.setClass(context, ActivityDetailActivity.class);
		i.putExtra("SELECT_ITEM", activity);
		context.startActivity(i);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		img = (ImageView) this.findViewById(R.id.activitydetail_image);
		tvTitle = (TextView) this.findViewById(R.id.activitydetail_title);
		tvTime = (TextView) this.findViewById(R.id.activitydetail_time);
		tvNote = (TextView) this.findViewById(R.id.activitydetail_note);		
		tvjoinno = (TextView) this.findViewById(R.id.activity_detail_joinno_text);
		tvjoinis = (TextView) this.findViewById(R.id.activity_detail_joinis_text);
		btJoinis = (LinearLayout) this.findViewById(R.id.activitydetail_join_is);
		btJoinno = (LinearLayout) this.findViewById(R.id.activitydetail_join_no);
		btJoinover = (LinearLayout) this.findViewById(R.id.activitydetail_join_over);
		btPraseIs = (LinearLayout) this.findViewById(R.id.activitydetail_prase_is);
		btPraseNo = (LinearLayout) this.findViewById(R.id.activitydetail_prase_no);
		etContent = (EditText) this.findViewById(R.id.et_content);
		scroll = (PullToRefreshScrollView) this.findViewById(R.id.activitydetail_scrollview);
		tvMore = (TextView) this.findViewById(R.id.activitydetail_tv_morecontent);
		tvJoinNumb = (TextView) this.findViewById(R.id.activitydetail_tv_join_numb);
		tvLikeNumb = (TextView) this.findViewById(R.id.activitydetail_tv_like_numb);
		// With no detail content there is nothing for WebViewActivity to open, so the more link is
		// hidden.
		if (ValidatorUtil.isEmpty(this.activity.getActivity_content_detail())) {
			tvMore.setVisibility(View.GONE);
		}
		// BOTH makes the listener receive both pull-down and pull-up; only pull-up loads anything.
		scroll.setMode(PullToRefreshBase.Mode.BOTH);
		scroll.setOnRefreshListener(listener);
		initdata();
	}
	
	/**
	 * Called from onCreate and again from onActivityResult after the join state changes, so every
	 * visibility it sets is set on both paths.
	 */
	public void initdata(){
		// The stored image path is relative and is prefixed with the base URL from MemoryCache.
		LoadImageUtil.getInstance().loadImage(img, MemoryCache.getImageUrl()+activity.getActivity_img());
		tvTitle.setText(activity.getActivity_title());
		tvTime.setText(TimeShowUtil.timeShow(activity.getActivity_starttime(), activity.getActivity_endtime()));
		tvNote.setText(activity.getActivity_content());	
		
		String JoinNumb= String.valueOf(activity.getActivity_join_num());
		if(JoinNumb==null){
			tvJoinNumb.setText("0");
		}else{
			tvJoinNumb.setText(JoinNumb);
		}
		String LikeNumb=String.valueOf(activity.getActivity_like_num());
		if(LikeNumb==null){
			tvLikeNumb.setText("0");
		}else{
			tvLikeNumb.setText(LikeNumb);
		}
		
		// For ORDER activities, a booked user sees the already-booked button and everyone else
		// sees the book button. If the current time is past the end time, the ended button
		// replaces both and is_join is set true, which also stops onActivityResult from adding to
		// the count.
		if(activity.getActivity_type()==ActivityTypeEnum.ORDER.getIntValue()){
			if(activity.isIs_join()){
				btJoinis.setVisibility(View.GONE);
				btJoinno.setVisibility(View.VISIBLE);
				btJoinover.setVisibility(View.GONE);
				tvjoinno.setText("已预约");
			}else{
				btJoinis.setVisibility(View.VISIBLE);
				btJoinno.setVisibility(View.GONE);
				btJoinover.setVisibility(View.GONE);
				tvjoinis.setText("预约");
			}	
			Date date=new Date();
			if((date.getTime())>activity.getActivity_endtime().getTime()){
				btJoinis.setVisibility(View.GONE);
				btJoinno.setVisibility(View.GONE);
				btJoinover.setVisibility(View.VISIBLE);
				activity.setIs_join(true);
			}									
		}else if(activity.getActivity_type()==ActivityTypeEnum.VIEW.getIntValue()){
			btJoinis.setVisibility(View.GONE);
			btJoinover.setVisibility(View.INVISIBLE);
			btJoinno.setVisibility(View.GONE);
			ImageView ivJoinNumbIcon=(ImageView) findViewById(R.id.activitydetail_layout_iv);
			ivJoinNumbIcon.setVisibility(View.GONE);
			TextView tvJoinNumbLabel=(TextView) findViewById(R.id.activitydetail_tv_join_numb_tv);
			tvJoinNumbLabel.setVisibility(View.GONE);
			tvJoinNumb.setVisibility(View.GONE);
		}else{
			if(activity.isIs_join()){
				btJoinis.setVisibility(View.GONE);
				btJoinno.setVisibility(View.VISIBLE);
				btJoinover.setVisibility(View.GONE);
				Date date=new Date();
				if((date.getTime())>activity.getActivity_endtime().getTime()){
					btJoinis.setVisibility(View.GONE);
					btJoinno.setVisibility(View.GONE);
					btJoinover.setVisibility(View.VISIBLE);
					activity.setIs_join(true);
				}
			}else{
				btJoinis.setVisibility(View.VISIBLE);
				btJoinno.setVisibility(View.GONE);
				btJoinover.setVisibility(View.GONE);
				Date date=new Date();
				if((date.getTime())>activity.getActivity_endtime().getTime()){
					btJoinis.setVisibility(View.GONE);
					btJoinno.setVisibility(View.GONE);
					btJoinover.setVisibility(View.VISIBLE);
					activity.setIs_join(true);
				}
			}
		}			
		// Only the like button state is chosen here; the like count was already set above.
		if(activity.isIs_like()){
			btPraseIs.setVisibility(View.GONE);
			btPraseNo.setVisibility(View.VISIBLE);
		}else{
			btPraseIs.setVisibility(View.VISIBLE);
			btPraseNo.setVisibility(View.GONE);
		}
	
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.activitydetail_image:
			ImageSeeActivity.jump(this, this.activity.getActivity_img(), 1);
			break;
		case R.id.activitydetail_tv_morecontent:
			WebViewActivity.jump(this, this.activity.getActivity_content_detail());
			break;
		// For ORDER activities, the book button sends createActivityOrder directly; every other
		// type hands off to ActivityJoinDetailActivity.
		case R.id.activitydetail_join_is:
			if(activity.getActivity_type()==ActivityTypeEnum.ORDER.getIntValue()){
				MispBaseReqJson<ActivityOrderJson> orderReq = new MispBaseReqJson<>();
				ActivityOrderJson order = new ActivityOrderJson();
				order.setActivity_id(activity.getActivity_id());
				order.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
				orderReq.setObj(order);
				pd = ProgressDialog.show(this, null, getResources().getString(R.string.progress_msg_processing));
				WebServiceContext.getInstance().getActivityRest(new MispHttpHandler() {
					
					@Override
					public void handle(MispHttpMessage message) {
						if(pd!=null&&pd.isShowing()){						
							pd.dismiss();
							
						} 
						if(message.isSuccess()){
					
							showMessage("预约成功!");
							btJoinis.setVisibility(View.GONE);
							btJoinno.setVisibility(View.VISIBLE);
							btJoinover.setVisibility(View.GONE);
							tvjoinno.setText("已预约");
							// Flips is_join. The book button is shown only while is_join is false,
							// so after a tap it ends up true.
							activity.setIs_join(activity.isIs_join()?false:true);
							// The counter is taken from the label text rather than from the model,
							// so a displayed 4 becomes 5. activity_join_num itself is left
							// unchanged here.
							int orderNum= Integer.parseInt(tvJoinNumb.getText().toString());
							orderNum++;
							tvJoinNumb.setText(String.valueOf(orderNum));
						}else{
							showMessage(message);
						}
						
					}
				}).createActivityOrder(orderReq);				
			} else {
				ActivityJoinDetailActivity.jump(this,activity);	
			}
				
			break;
		case R.id.activitydetail_join_over:
			if(activity.getActivity_type()==ActivityTypeEnum.ORDER.getIntValue()){
				showMessage("活动已结束！");
			}else{
				ActivityJoinDetailActivity.jump(this,activity);
			}
			
			break;
		case R.id.activitydetail_join_no:
			if(activity.getActivity_type()==ActivityTypeEnum.ORDER.getIntValue()){
				showMessage("您已预约！");
			}else{
				ActivityJoinDetailActivity.jump(this,activity);
			}
			
			break;
		case R.id.activitydetail_prase_is:
			// The is_like guard means a tap after a successful like sends nothing.
			if(!activity.isIs_like()){
		    MispBaseReqJson<UserLikeJson> req = new MispBaseReqJson<>();
			UserLikeJson lj = new UserLikeJson();
			lj.setLike_object_id(activity.getActivity_id());
			lj.setLike_object_type(OperateObjTypeEnum.Activity.getIntValue());
			lj.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
			req.setObj(lj);
			pd = ProgressDialog.show(this, null, getResources().getString(R.string.progress_msg_processing));
			WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if(pd!=null&&pd.isShowing()){						
						pd.dismiss();						
					}
					if(message.isSuccess()){
						btPraseIs.setVisibility(View.GONE);
						btPraseNo.setVisibility(View.VISIBLE);
						int likeNum=Integer.parseInt(tvLikeNumb.getText().toString());
						likeNum++;
						tvLikeNumb.setText(String.valueOf(likeNum));
						// Flips is_like, which the guard above has just checked was false, so it
						// becomes true.
						activity.setIs_like(activity.isIs_like()?false:true);
						showMessage("点赞");
					}else{
						showMessage(message);
					}
				}
			}).createLike(req);
			}
			break;
		case R.id.bt_comment:
			// The trimmed text must be non-empty and at most 200 characters. For example, 201
			// characters shows a message and sends nothing.
			String content = etContent.getText().toString().trim();
            
			if (ValidatorUtil.isEmpty(content)) {					
				showMessage(MispErrorCode.ERROR_INPUT_EMPTY);
				return;
			}if(200<content.length()){
				showMessage("评论内容过长！");			
				return;
			}
			
			MispBaseReqJson<UserCommentJson> req = new MispBaseReqJson<>();
			// Declared final so the handler can put this same object at the top of the list
			// without reloading the comments.
			final UserCommentJson cj = new UserCommentJson();
			cj.setComment_content(content);
			cj.setComment_object_id(activity.getActivity_id());
			cj.setComment_object_type(OperateObjTypeEnum.Activity.getIntValue());
			cj.setOwner_user_photo(AppCache.getInstance().getUser().getUser_photo());
			cj.setOwner_user_nickname(AppCache.getInstance().getUser().getUser_nickname());
			cj.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
			req.setObj(cj);
			pd = ProgressDialog.show(this, null, getResources().getString(R.string.progress_msg_processing));
			WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if(pd!=null&&pd.isShowing()){						
						pd.dismiss();
						
					}	
				    if(message.isSuccess()){
				    	// Inserted at index 0 so the new comment appears first, then repaint
				    	// redraws the list.
				    	getDataList().add(0, cj);
						repaint();
						etContent.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden only when some view still has focus and a window
						// token to pass.
						if (imm.isActive()&&ActivityDetailActivity.this.getCurrentFocus()!=null&&ActivityDetailActivity.this.getCurrentFocus().getWindowToken()!=null) {
							imm.hideSoftInputFromWindow(ActivityDetailActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
						etContent.setText("");	
						showMessage("评论成功");
				    }else{
				    	showMessage(message);
				    }
					
				}
			}).createComment(req);
		// The comment case has no break of its own and falls through to default, which only
		// breaks.
		default:
			break;
		}
		// Runs after every click, including those that only open another screen or show a message.
		// It is reached as soon as a request is sent, not from inside that request's handler.
		HomeCache.instance.load();
	}
	
	@Override
	public View getListItemView(View view, final UserCommentJson item) {
		ImageView iv = (ImageView) view.findViewById(R.id.comment_listview_headimg);
		// Without a stored photo, the bundled default head image is shown.
		if (item.getOwner_user_photo() != null) {
			LoadImageUtil.getInstance().loadImage(iv, MemoryCache.getImageUrl() + item.getOwner_user_photo());
		} else {
			LoadImageUtil.getInstance().loadImage(iv, R.drawable.app_head);
		}
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping a commenter's avatar fetches that user by id and opens their friend
				// profile; the user's own comments are skipped.
				if(AppCache.getInstance().getUser().getUser_id()!=item.getOwner_user_id()){
					MispBaseReqJson<String> req = new MispBaseReqJson<>();
                    String id = String.valueOf(item.getOwner_user_id());
					req.setObj(id);
					pd = ProgressDialog.show(ActivityDetailActivity.this, null, getResources().getString(R.string.progress_msg_processing));
					WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {
						
						@Override
						public void handle(MispHttpMessage message) {
							if(pd!=null&&pd.isShowing()){						
								pd.dismiss();							
							}	
							 if(message.isSuccess()){
								 	// The reply object is read as a FriendJson response and passed
								 	// to FriendInfoActivity under the same SELECT_ITEM key this
								 	// screen uses.
								 	MispBaseRspJson<FriendJson> rsp=(MispBaseRspJson<FriendJson>) message.getMessage().obj;
								 	FriendJson friendinfo=rsp.GetReqCommonField(FriendJson.class);
								 	Intent intent=new Intent(ActivityDetailActivity.this,FriendInfoActivity.class);
								 	intent.putExtra("SELECT_ITEM", friendinfo);
								 	startActivity(intent);
							 }else{
								 showMessage(message);
							 }
							
						}
					}).getFriendByUserId(req);
				}
				
			}
		});
		
        TextView tvComment=(TextView) view.findViewById(R.id.comment_listview_text);
		// The nickname and the content are joined by a full-width colon, so "Ann" and "hi" give
		// "Ann：hi". The prefix "Ann：" is handed to KeyWordUtil together with Color.BLACK.
		String Comment=item.getOwner_user_nickname()+"："+item.getComment_content();
		String keyword=item.getOwner_user_nickname()+"：";
		SpannableString BlackComment=KeyWordUtil.matcherSearchTitle(Color.BLACK, Comment, keyword);
		tvComment.setText(BlackComment);
		return view;
	}
	
	@Override
	public void loadSendList() {
		if(!pullDown){
			// This avoids opening a second dialog over one that is already showing. It is
			// cancelable so a slow load can be dismissed.
			if(this.pd == null||!this.pd.isShowing()){
				this.pd = ProgressDialog.show(this, null, getResources().getString(R.string.progress_msg_loading));
				this.pd.setCancelable(true);
			}
		}else{
			pullDown = false;
		}
		MispBaseReqJson<String> req = new MispBaseReqJson<>();
		PageJson page = new PageJson();
		// The activity id is sent as a string, and the page number and size travel separately in
		// PageJson.
		req.setObj(String.valueOf(activity.getActivity_id()));
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		req.setPage(page);
		// This activity is passed as the handler, so the reply reaches its loadListRecv and
		// requestFinish overrides.
		WebServiceContext.getInstance().getOperationRest(this).getCommentsByActivityId(req);
	}
	
	@Override
	public void requestFinish(MispHttpMessage message) {
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		// Cleared here as well so a failed page does not leave pull-up blocked.
		nextRefresh = false;
	}

	@Override
	public List<UserCommentJson> loadListRecv(Object obj) {
		if(pd!= null&&pd.isShowing()){
			pd.dismiss();
		}
		// The raw reply object is cast to a paged comment response and then read with a
		// TypeReference, so the rows come back typed as UserCommentJson.
		MispBaseRspJson<MispPageDataJson<UserCommentJson>> rsp = (MispBaseRspJson<MispPageDataJson<UserCommentJson>>) obj;
		MispPageDataJson<UserCommentJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<UserCommentJson>>() {
		});
        // Example: total 23, pageIndex 3, pageSize 10 gives 23 - 20 = 3. That is below 10, so the
        // next pull-up reports no more data. A missing page body gives 0, likewise.
        currentPageSize = data == null ? 0 : data.getTotal() - ((this.pageIndex - 1) * this.pageSize);
        
		nextRefresh = false;
		// pullDown replaces the list; otherwise the new rows are appended after the pages already
		// loaded.
		if(pullDown){
			dataCache.clear();
		}
		if(data!=null){
			dataCache.addAll(data.getRows());
		}
		// Returns the whole accumulated list, not just the page that just arrived.
		return dataCache;
	}
	/**
	 * Holds every comment loaded so far, one page after another, and persists between calls.
	 */
	private List<UserCommentJson> dataCache = new ArrayList<>();
	// Pulling up loads the next page of comments while more remain
	PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-down only ends the refresh animation and reloads nothing.
			scroll.onRefreshComplete();
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Ended first so the indicator closes whether or not a page is requested.
			scroll.onRefreshComplete();
			if(!nextRefresh){
			nextRefresh = true;
			// Stops once the remaining count fits within one page. With pageSize 10, a
			// currentPageSize of 10 or less shows a no-more-data message, while 13 raises
			// pageIndex and requests the next page.
			if(pageSize>=currentPageSize){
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a returned screen sets RETURN_DATA and the user had not yet joined, this marks them
		// joined, adds one to the join count and redraws. The is_join check stops a second return
		// from counting twice.
		if (null != data 
				&& data.getBooleanExtra(RETURN_DATA, false)
				&& !activity.isIs_join()) {
			activity.setIs_join(true);
			activity.setActivity_join_num(activity.getActivity_join_num()+1);
			initdata();
		}

	}
}
