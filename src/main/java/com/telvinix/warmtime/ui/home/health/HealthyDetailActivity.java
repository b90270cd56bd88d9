/*
 * Shows one knowledge item passed in the launch intent, with collect, like and comment actions and
 * a paged list of comments on it. initRes reads the item into healthy and registers the clickable
 * ids, and onCreate then fills the views from it. Each action in onClick builds a MispBaseReqJson,
 * shows the shared progress dialog pd and sends the request through WebServiceContext; an
 * anonymous handler dismisses pd and, on success, swaps the paired buttons, adjusts the shown
 * count and flips the item's flag. Comments load one page at a time: loadSendList asks for page
 * pageIndex, loadListRecv appends the rows to dataCache, and a pull-up on the scroll view moves to
 * the next page while nextRefresh blocks overlapping requests.
 */
package com.telvinix.warmtime.ui.home.health;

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
import com.telvinix.warmtime.constant.OperateObjTypeEnum;
import com.telvinix.warmtime.ui.ImageSeeActivity;
import com.telvinix.warmtime.ui.home.WebViewActivity;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.util.KeyWord.KeyWordUtil;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.json.operation.UserCollectionJson;
import com.telvinix.warmtime.webservice.json.operation.UserCommentJson;
import com.telvinix.warmtime.webservice.json.operation.UserLikeJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * <h2>健康知识详情Activity .</h2>
 */
@SuppressLint("ResourceAsColor")
public class HealthyDetailActivity extends MispListActivity<UserCommentJson>{
	
	private TextView tvTitle,tvContent,tvLikeNumb,tvCollecNumb;
	private LinearLayout btisCollection,btnoCollection,btisPrase,btnoPrase;
	private ImageView ivbg;
	private Drawable draw;
	/**
	 * Item shown on this screen, read from the intent in initRes; its collect and like flags are
	 * flipped in place after each successful request.
	 */
	private KnowledgeJson healthy;
	private PullToRefreshScrollView sv;
	/**
	 * One dialog shared by all requests: each new request overwrites it, and each handler
	 * dismisses whichever dialog the field holds when the reply arrives.
	 */
	private ProgressDialog pd;
	
	/**
	 * One-based number of the last comment page requested, sent as currentPage in loadSendList.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Items left from the start of the current page on, computed as total - (pageIndex - 1) *
	 * pageSize; for example, a total of 25 on page 2 gives 15, which is more than 10, so another
	 * pull-up can load page 3.
	 */
	private int currentPageSize;
	/**
	 * When true, loadSendList skips the waiting dialog and clears the flag, and loadListRecv
	 * empties dataCache before it appends rows.
	 */
	private boolean pullDown = false;// 是否是重新加载数据。
	private boolean nextRefresh = false;
	
	@Override
	public void initRes(){
		
		activityRes.setName(getResources().getString(R.string.wxsg_title_healthydetail));
		activityRes.setAvtivityView(R.layout.activity_healthydetail);
		// Both constants and onCreate depend on this extra: if it is missing, healthy is null and
		// the first getter call in onCreate throws a NullPointerException.
		healthy=(KnowledgeJson)getIntent().getSerializableExtra("SELECT_ITEM");
		
		// The ids added here are the ones onClick's switch handles.
		activityRes.getButtonIDList().add(R.id.healthdetail_prase_is);
		activityRes.getButtonIDList().add(R.id.healthdetail_prase_no);
		activityRes.getButtonIDList().add(R.id.healthdetail_collection_is);
		activityRes.getButtonIDList().add(R.id.healthdetail_collection_no);
		activityRes.getButtonIDList().add(R.id.healthdetail_image);
		activityRes.getButtonIDList().add(R.id.healthydetail_tv_morecontent);
		activityRes.getButtonIDList().add(R.id.bt_comment);
		
		listViewRes.setListView(R.id.healthdetail_listview);
		listViewRes.setListItemView(R.layout.comment_listview_item);
	}
	
	/**
	 * 跳转到知识详情Activity
	 * @param context
	 * @param healthjson
	 */
	public static void jump(Context context,KnowledgeJson healthjson){
		Intent i = new Intent();
		i.setClass(context, HealthyDetailActivity.class);
		// Uses the same "SELECT_ITEM" key that initRes reads back.
		i.putExtra("SELECT_ITEM",healthjson);
		context.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 标题
		tvTitle = (TextView) findViewById(R.id.healthdetail_title);
		// Calls a getter on healthy, which initRes must already have set from the intent.
		tvTitle.setText(healthy.getKnowledge_title());
		
		// 内容
		tvContent=(TextView)findViewById(R.id.healthdetail_note);
		tvContent.setText(healthy.getKnowledge_content());
		
		btnoCollection=(LinearLayout)findViewById(R.id.healthdetail_collection_no);
		btisCollection=(LinearLayout)findViewById(R.id.healthdetail_collection_is);
		btisPrase=(LinearLayout)findViewById(R.id.healthdetail_prase_is);
		btnoPrase=(LinearLayout)findViewById(R.id.healthdetail_prase_no);
		
		sv=(PullToRefreshScrollView)findViewById(R.id.healthdetail_scrollview);
		
		TextView tvMore = (TextView)findViewById(R.id.healthydetail_tv_morecontent); 
		// Hides the link when there is no detail page, because onClick would hand that empty value
		// to WebViewActivity.
		if(ValidatorUtil.isEmpty(healthy.getKnowledge_content_detail())){
			tvMore.setVisibility(View.GONE);
		}
		
		//是否收藏
		if(healthy.isIs_collect()){
			btnoCollection.setVisibility(View.VISIBLE);
			btisCollection.setVisibility(View.GONE);
		}else{
			btnoCollection.setVisibility(View.GONE);
			btisCollection.setVisibility(View.VISIBLE);
			
		}
		
		//是否点赞
		if(healthy.isIs_like()){
			btnoPrase.setVisibility(View.VISIBLE);
			btisPrase.setVisibility(View.GONE);
		}else{
			btnoPrase.setVisibility(View.GONE);
			btisPrase.setVisibility(View.VISIBLE);
		}
		
		//收藏人数
		tvCollecNumb=(TextView)findViewById(R.id.healthdetail_tv_collection_numb);
		// Both counters are later parsed back with Integer.parseInt in the click handlers, so
		// their text must stay a plain integer.
		String collecNumb=String.valueOf(healthy.getKnowledge_collect_num());
		if(collecNumb==null){
			tvCollecNumb.setText("0");
		}else{
			tvCollecNumb.setText(collecNumb);
		}
		
		//点赞人数
		tvLikeNumb=(TextView)findViewById(R.id.healthydetail_tv_like_numb);
		String likeNumb=String.valueOf(healthy.getKnowledge_like_num());
		if(likeNumb==null){
			tvLikeNumb.setText("0");
		}else{
			tvLikeNumb.setText(likeNumb);
		}
		
		// 知识简介内容图片
		ivbg = (ImageView) findViewById(R.id.healthdetail_image);
		// The full URL is the cached image base URL followed by the item's relative image path.
		LoadImageUtil.getInstance().loadImage(ivbg,MemoryCache.getImageUrl()+healthy.getKnowledge_img());
		
		// BOTH turns on pull-down and pull-up, and both are routed to listener.
		sv.setMode(PullToRefreshBase.Mode.BOTH);
		sv.setOnRefreshListener(listener);
		
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		switch (id) {
		case R.id.healthdetail_image:
			ImageSeeActivity.jump(this, healthy.getKnowledge_img(),1);
			break;
			
		case R.id.healthydetail_tv_morecontent:
			WebViewActivity.jump(this, healthy.getKnowledge_content_detail());
			break;
			
		// Sends the create request; the handler then shows the uncollect button and adds one to
		// the count shown, so "12" becomes "13".
		case R.id.healthdetail_collection_is:
			
			MispBaseReqJson<UserCollectionJson> collectReq = new MispBaseReqJson<UserCollectionJson>();
			UserCollectionJson collection = new UserCollectionJson();
			collection.setCollection_object_id(healthy.getKnowledge_id());
			collection.setCollection_object_type(OperateObjTypeEnum.Knowledge.getIntValue());
			collection.setOwner_user_id(AppCache.getInstance().getUser()
					.getUser_id());
			collectReq.setObj(collection);
			
			pd = ProgressDialog.show(HealthyDetailActivity.this, null, getResources()
					.getString(R.string.progress_msg_processing));
			WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
					if (message.isSuccess()) {
						btnoCollection.setVisibility(View.VISIBLE);
						btisCollection.setVisibility(View.GONE);
						//收藏人数＋1
						int collenum=Integer.parseInt(tvCollecNumb.getText().toString())+ 1;
						tvCollecNumb.setText(String.valueOf(collenum));
						//设置收藏
						healthy.setIs_collect(!healthy.isIs_collect()?true:false);
						showMessage("收藏");
					}
					else{
						showMessage(message);
					}
				}
			}).createCollection(collectReq);
			break;
			
		case R.id.healthdetail_collection_no:
			
			// Unlike the create request, this delete request carries no owner user id, only the
			// object id and type.
			MispBaseReqJson<UserCollectionJson> deleteReq = new MispBaseReqJson<UserCollectionJson>();
			UserCollectionJson reqjson = new UserCollectionJson();
			reqjson.setCollection_object_id(healthy.getKnowledge_id());
			reqjson.setCollection_object_type(OperateObjTypeEnum.Knowledge.getIntValue());
			deleteReq.setObj(reqjson);
			
			pd = ProgressDialog.show(HealthyDetailActivity.this, null, getResources()
					.getString(R.string.progress_msg_processing));
			WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
					if (message.isSuccess()) {
						btnoCollection.setVisibility(View.GONE);
						btisCollection.setVisibility(View.VISIBLE);
						//收藏人数－1
						int collenum=Integer.parseInt(tvCollecNumb.getText().toString())- 1;
						tvCollecNumb.setText(String.valueOf(collenum));
						//更改收藏状态
						healthy.setIs_collect(!healthy.isIs_collect()?true:false);
						showMessage("取消收藏");
					}
					else{
						showMessage(message);
					}
				}
			}).deleteCollection(deleteReq);
			
			break;
			
		case R.id.healthdetail_prase_is:
			
			// A like goes only one way here: once it succeeds, the view shows the "_no" layout,
			// and tapping that only shows a notice.
			MispBaseReqJson<UserLikeJson> req = new MispBaseReqJson<UserLikeJson>();
			UserLikeJson lj = new UserLikeJson();
			lj.setLike_object_id(healthy.getKnowledge_id());
			lj.setLike_object_type(OperateObjTypeEnum.Knowledge.getIntValue());
			lj.setOwner_user_id(AppCache.getInstance().getUser()
					.getUser_id());
			req.setObj(lj);
			
			pd = ProgressDialog.show(HealthyDetailActivity.this, null, getResources()
					.getString(R.string.progress_msg_processing));
			WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {
				
				@Override
				public void handle(MispHttpMessage message) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
					if (message.isSuccess()) {
						btnoPrase.setVisibility(View.VISIBLE);
						btisPrase.setVisibility(View.GONE);
						//点赞人数＋1				
						int likenum=Integer.parseInt(tvLikeNumb.getText().toString())+ 1;
						tvLikeNumb.setText(String.valueOf(likenum));
						healthy.setIs_like(!healthy.isIs_like()?true:false);
						showMessage("点赞");
					}
					else{
						showMessage(message);
					}
				}
			}).createLike(req);
			
			break;
			
		case R.id.healthdetail_prase_no:
			showMessage("请勿重复点赞！");
			break;
			
		// 点击此按钮，发送评论
		case R.id.bt_comment:
			
			final EditText etContent = (EditText)findViewById(R.id.et_content);
			
			final String content = etContent.getText().toString().trim();
			// The emptiness check uses the trimmed text, but the 200-character limit below counts
			// the raw field, so leading and trailing spaces count toward it.
			if(ValidatorUtil.isEmpty(content)){
				showMessage(MispErrorCode.ERROR_INPUT_EMPTY);
				return;
			}
			if(200 < etContent.length()){
				showMessage("评论内容过长！");
				return;
			}
			
			MispBaseReqJson<UserCommentJson> commentReq = new MispBaseReqJson<UserCommentJson>();
			// Final so the handler can insert this same object at the head of the list; the photo
			// and nickname set on it let the new row render without a reload.
			final UserCommentJson cj = new UserCommentJson();
			cj.setComment_content(content);
			cj.setComment_object_id(healthy.getKnowledge_id());//评论对象id
			cj.setComment_object_type(OperateObjTypeEnum.Knowledge.getIntValue());
			cj.setOwner_user_photo(AppCache.getInstance().getUser().getUser_photo());
			cj.setOwner_user_nickname(AppCache.getInstance().getUser().getUser_nickname());
			cj.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());//评论者id
			
			commentReq.setObj(cj);
			
			pd = ProgressDialog.show(HealthyDetailActivity.this, null, getResources()
					.getString(R.string.progress_msg_processing));
			
			WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {

				@Override
				public void handle(MispHttpMessage message) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
					if (message.isSuccess()) {
						//将新的评论添加到list集合中
						getDataList().add(0,cj);
						repaint();//评论列表于发表评论后刷新
						etContent.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// Hides the keyboard only when an input method is active and a focused
						// view with a window token exists.
						if (imm.isActive() && getCurrentFocus() != null) {
							if (getCurrentFocus().getWindowToken() != null) {
								imm.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}
						etContent.setText("");//发出评论后，清空内容
						showMessage("评论成功");
					}else{
						showMessage(message);
					}
				}
			}).createComment(commentReq);
			
			break;
			
		default:
			break;
		}
		// 刷新首页缓存
		HomeCache.instance.load();
	}
	
	@Override
	public View getListItemView(View view, final UserCommentJson item) {
		
		final ImageView iv = (ImageView)view.findViewById(R.id.comment_listview_headimg);
		// Comments without a photo path get the bundled default head image.
		if(item.getOwner_user_photo()!=null){
			LoadImageUtil.getInstance().loadImage(iv,MemoryCache.getImageUrl()+item.getOwner_user_photo());
		}else{
		  LoadImageUtil.getInstance().loadImage(iv, R.drawable.app_head);
		}
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only avatars of other users react to a tap: their info is fetched by user id and
				// passed to FriendInfoActivity under "SELECT_ITEM".
				if(AppCache.getInstance().getUser().getUser_id()!=item.getOwner_user_id()){
					// 获取好友信息
					MispBaseReqJson<String> req = new MispBaseReqJson<String>();
					String id = String.valueOf(item.getOwner_user_id());
					req.setObj(id);

					pd = ProgressDialog.show(HealthyDetailActivity.this, null, getResources().getString(R.string.progress_msg_processing));

					WebServiceContext.getInstance().getFriendRest(
							new MispHttpHandler() {

								@Override
								public void handle(MispHttpMessage message) {

									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}

									if (message.isSuccess()) {
										MispBaseRspJson<FriendJson> rsp = (MispBaseRspJson<FriendJson>) message.getMessage().obj;
										FriendJson friendinfo = rsp.GetReqCommonField(FriendJson.class);
										Intent intent = new Intent(HealthyDetailActivity.this,
												FriendInfoActivity.class);
										intent.putExtra(
												"SELECT_ITEM",
												friendinfo);
										startActivity(intent);
									} else {
										showMessage(message);
									}
								}
							}).getFriendByUserId(req);
				}
			}
		});

		TextView tvComment = (TextView)view.findViewById(R.id.comment_listview_text);
		
		// The nickname and a full-width colon form both the start of the text and the keyword
		// given to KeyWordUtil, with black as the color for the match.
		String Comment = item.getOwner_user_nickname() + "：" + item.getComment_content();
		String keyword = item.getOwner_user_nickname() + "：";
		SpannableString BlackComment = KeyWordUtil.matcherSearchTitle(Color.BLACK, Comment, keyword);
		
		tvComment.setText(BlackComment);
		
		return view;
	}

	@Override
	public void loadSendList() {
		// The waiting dialog is shown unless pullDown is set; in that case the flag is cleared
		// here instead, so it lasts for one call.
		if (!pullDown)
			waiting();
		
		else pullDown = false;
		
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		req.setPage(page);
		req.setObj(String.valueOf(healthy.getKnowledge_id()));
		// This activity is passed as the handler for the comment page request.
		WebServiceContext.getInstance().getOperationRest(this).getCommentsByKnowledgeId(req);
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		// The base handling runs first, and the page index is rolled back only after it.
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex--;
		}
		nextRefresh = false;
	}

	@Override
	public List<UserCommentJson> loadListRecv(Object obj) {
		// Dismisses the dialog shown by waiting() in loadSendList.
		waitDismiss();

		MispBaseRspJson<MispPageDataJson<UserCommentJson>> rsp = (MispBaseRspJson<MispPageDataJson<UserCommentJson>>) obj;
		MispPageDataJson<UserCommentJson> data = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<UserCommentJson>>(){});
		
		// With no page data, currentPageSize keeps its earlier value and nothing is appended.
		if (data != null)
			currentPageSize = data.getTotal() - (pageIndex - 1) * pageSize ;
		nextRefresh = false;
		if (pullDown)
			dataCache.clear();
		//使用缓存，集合不一次new,每次添加更新内容
		if (data != null)
			dataCache.addAll(data.getRows());
		// The same list instance comes back each time and grows by one page per successful load.
		return dataCache;
	}
	
	/**
	 * Holds the comment rows of every page loaded so far, in the order they arrived.
	 */
	private List<UserCommentJson> dataCache = new ArrayList<UserCommentJson>();
	PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// A pull-down only ends the refresh indicator; no data is reloaded.
			sv.onRefreshComplete();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			sv.onRefreshComplete();
			// nextRefresh blocks a second pull-up while a page request is pending. requestFinish
			// and loadListRecv set it back to false when the response arrives.
			if (nextRefresh)
				return;
			else 
				nextRefresh = true;
			
			// Remaining items from the current page on, refreshed by each response in
			// loadListRecv. A count of at most one full page means the last page is already loaded,
			// so the pull only shows a notice and clears the guard.
			if (pageSize>=currentPageSize) {
				nextRefresh = false;
				showMessage("没有更多数据！");
			} else {
			// Moves to the next page, and with pullDown false the reply's rows are appended to
			// those already in dataCache.
			pageIndex++ ;
			pullDown = false;
			loadSendList();
			}
		}
	};
}
