/*
 * Shows one group album post with its comments and lets the user like it, comment on it, open the
 * poster's or a commenter's profile, and delete the post if they own it. The post and a "type"
 * number arrive as intent extras written by the jump methods. initRes reads both, and initView
 * then uses them to build the header. loadSendList asks for the album's comments with this
 * activity as the handler, and loadListRecv unwraps the paged response into rows that
 * getListItemView draws. Like and comment requests change the shared groupalbumJson counters and
 * the screen only when the server reports success, and each request reuses the pd dialog field.
 */
package com.telvinix.warmtime.ui.WTActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.constant.OperateObjTypeEnum;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.im.groupalbum.AlbumView;
import com.telvinix.warmtime.ui.widget.GridViewAdapter;
import com.telvinix.warmtime.util.KeyWord.KeyWordUtil;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.operation.UserCommentJson;
import com.telvinix.warmtime.webservice.json.operation.UserLikeJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ActivityShowDetailActivity extends MispListActivity<UserCommentJson>{
	private TextView tvGroupName;
	private TextView  tvContent;
	private ImageView ivAvatar;
	private LinearLayout llText;
	private GridView  gvImg;
	private TextView  tvTime;
	private ImageView ivVideoImg;
	private TextView  tvCritique;
	private TextView tvPraise;
	/**
	 * Picks the header variant in initView: 2 adds a "posted by group member" line, 3 shows the
	 * owner's name and clickable avatar, and any other value adds nothing. The default of 1 is
	 * always overwritten in initRes.
	 */
	private int type = 1;
	/**
	 * The post being shown, taken from the intent; its like count, comment count and is_like flag
	 * are changed in place after successful requests.
	 */
	GroupAlbumJson groupalbumJson;
	private GridViewAdapter gridViewAdapter;
	/**
	 * Comment rows gathered across responses; loadListRecv appends each page to this same list and
	 * returns it.
	 */
	List<UserCommentJson> dataCache = new ArrayList<UserCommentJson>();
	private EditText etContent;
	/**
	 * One dialog shared by every request; each start overwrites it, and each handler dismisses
	 * whichever dialog is current if it is still showing.
	 */
	ProgressDialog pd;
	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(
				R.string.wxsg_title_activity));
		activityRes.setAvtivityView(R.layout.activity_show_detail);
		// Both extras are written by jump under these keys, and both must be set before initView
		// reads them.
		groupalbumJson = (GroupAlbumJson) getIntent().getSerializableExtra(
				"SELECT_ITEM");
		type = (Integer) getIntent().getSerializableExtra("type");
		listViewRes.setListView(R.id.activity_show_detail_listview);
		listViewRes.setListItemView(R.layout.comment_listview_item);
			// These two ids are the ones that onClick handles.
			activityRes.getButtonIDList().add(R.id.bt_comment);
			activityRes.getButtonIDList().add(R.id.layout_right_bottom_praise);
	}

	/**
	 * 关闭Activity
	 */
	public void resultFinish() {
		finish();
	}
	@Override
	public void saveOnClick(View v) {
		// The save button is relabelled as delete and shown only to the owner in initView.
		// Confirming sends deleteGroupAlbum with the whole album object. Whatever the response,
		// the handler closes the wait dialog, finishes the activity and shows the message.
		new AlertDialog.Builder(this)
		.setTitle("确定删除")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
					waiting();
					MispBaseReqJson<GroupAlbumJson> req = new MispBaseReqJson<GroupAlbumJson>();
					req.setObj(groupalbumJson);
					WebServiceContext.getInstance().getAlbumRest(new MispHttpHandler() {
						
						@Override
						public void handle(MispHttpMessage message) {
							waitDismiss();
							resultFinish();
								showMessage(message);
						}
					}).deleteGroupAlbum(req);
			}
		}).setNegativeButton("取消", null).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView needs groupalbumJson and type, which were read in initRes, and looks up views
		// by id.
		initView();
	}
	private void initView() {
		etContent=(EditText) findViewById(R.id.et_content);
		tvPraise = (TextView) findViewById(R.id.layout_right_bottom_praise);
		 // Fills the shared album item layout with the post, using the same AlbumView that builds
		 // the list rows in ActivityShowFragment.
		 AlbumView albumView =new AlbumView(this);
		albumView.init(findViewById(R.id.layout_album_item), groupalbumJson);
		switch (type) {
		case 2:
			LinearLayout llText = (LinearLayout) findViewById(R.id.layout_right_bottom_creater_all);
			llText.setVisibility(View.VISIBLE);
			TextView tvUserName = (TextView) findViewById(R.id.layout_right_bottom_creater);
			// For a nickname X, the text reads "群成员X发布".
			tvUserName.setText("群成员"+groupalbumJson.getAlbum_owner_user_nickname()+"发布");
			break;
		case 3:
			TextView tvGroupName = (TextView) findViewById(R.id.layout_right_title_name);
			tvGroupName.setText(groupalbumJson.getAlbum_owner_user_nickname());
			ImageView ivAvatar = (ImageView) findViewById(R.id.layout_left_avatar);
			LoadImageUtil.getInstance().loadImage(ivAvatar,
					groupalbumJson.getAlbum_owner_user_photo());
			// Tapping the owner's avatar fetches the owner's friend record by user id, sent as a
			// string, and opens it through FriendInfoActivity.jump; on failure the message is
			// shown instead.
			ivAvatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MispBaseReqJson<String> req  = new MispBaseReqJson<String>();
					String id=String.valueOf(groupalbumJson.getAlbum_owner_user_id());
					req.setObj(id);
					pd = ProgressDialog.show(
							ActivityShowDetailActivity.this,
							null,
							getResources().getString(
									R.string.progress_msg_processing));
					 WebServiceContext.getInstance()
						 .getFriendRest(new MispHttpHandler() {
							@Override
							public void handle(MispHttpMessage message) {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								if (message.isSuccess()) {
									MispBaseRspJson<FriendJson> rsp=(MispBaseRspJson<FriendJson>) message.getMessage().obj;
									FriendJson friendinfo=rsp.GetReqCommonField(FriendJson.class);
									  FriendInfoActivity.jump(ActivityShowDetailActivity.this,friendinfo);
								}
								else{
									showMessage(message);
								
								}
							}

						}).getFriendByUserId(req);
				}
			});
			
			break;

		default:
			break;
		}

		// Only the signed-in user who owns the album gets the delete button; everyone else has it
		// hidden.
		if(AppCache.getInstance().getUser().getUser_id()==groupalbumJson.getAlbum_owner_user_id()){
			this.getSaveButton().setText("删除");
			this.getSaveButton().setVisibility(View.VISIBLE);
		}else{
			this.getSaveButton().setVisibility(View.GONE);
		}

	}
	@Override
	public void onClick(View view) {
		int id=view.getId();
		switch (id) {
		case R.id.layout_right_bottom_praise:
			// An already-liked post is stopped here, with no request sent.
			if(groupalbumJson.isIs_like()){
				showMessage("请勿重复点赞！");
			}else{
			UserPraise();
			}
			break;
	case R.id.bt_comment:
		// The text is trimmed first, so input made only of spaces counts as empty. Anything longer
		// than 200 characters is refused, so 200 characters pass and 201 do not.
		String content=etContent.getText().toString().trim();
		if (ValidatorUtil.isEmpty(content)) {
			showMessage(MispErrorCode.ERROR_INPUT_EMPTY);
			break;
		}
		
		if (200<content.length()) {
			showMessage("评论内容过长！");
			break;
		}
		MispBaseReqJson<UserCommentJson> req = new MispBaseReqJson<UserCommentJson>();
		// Filled with the current user's photo, nickname and id so the row added on success draws
		// like a server row without a reload; it is final so the handler can insert it.
		final UserCommentJson cj=new UserCommentJson();
		cj.setComment_content(content);
		cj.setComment_object_id(groupalbumJson.getAlbum_id());
		cj.setComment_object_type(OperateObjTypeEnum.Album.getIntValue());
		cj.setOwner_user_photo(AppCache.getInstance().getUser().getUser_photo());
		cj.setOwner_user_nickname(AppCache.getInstance().getUser().getUser_nickname());
		cj.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
		req.setObj(cj);
		pd = ProgressDialog.show(this,
				null, getResources().getString(R.string.progress_msg_processing));
		WebServiceContext.getInstance()
				.getOperationRest(new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						if (message.isSuccess()) {
							// Index 0 puts the new comment at the top of the list, and repaint
							// redraws it.
							getDataList().add(0,cj);
							repaint();
							etContent.clearFocus();
							// Each check guards the next call: the keyboard is hidden only if the
							// input method is active, a view has focus, and that view has a window
							// token.
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							if (imm.isActive() && getCurrentFocus() != null) {
								if (getCurrentFocus().getWindowToken() != null) {
									imm.hideSoftInputFromWindow(
											getCurrentFocus()
													.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								}
							}
							etContent.setText("");
							// The comment count is raised locally to match, so a count of 4
							// becomes 5 in both groupalbumJson and the critique view.
							groupalbumJson.setAlbum_comment_num(groupalbumJson.getAlbum_comment_num()+1);
							TextView tvCritique = (TextView) findViewById(R.id.layout_right_bottom_critique);
							tvCritique.setText(groupalbumJson.getAlbum_comment_num()+"");
							showMessage("评论成功");
						} else {
							showMessage(message);
						}
					}
				}).createComment(req);
			break;

		default:
			break;
		}
	}
	/**
	 * Builds a like request for this album by the current user. The count and flag change only in
	 * the response handler.
	 */
	private void UserPraise() {
		//点赞
		MispBaseReqJson<UserLikeJson>req = new MispBaseReqJson<UserLikeJson>();
	 UserLikeJson ulj=new UserLikeJson();
	 ulj.setLike_object_id(groupalbumJson.getAlbum_id());
	 ulj.setLike_object_type(OperateObjTypeEnum.Album.getIntValue());
	 ulj.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
	 req.setObj(ulj);
		pd = ProgressDialog.show(this,
				null, getResources().getString(R.string.progress_msg_processing));
		WebServiceContext.getInstance().getOperationRest(new MispHttpHandler() {

			@Override
			public void handle(MispHttpMessage message) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				if(message.isSuccess()){
					// On success the count goes up by one and is_like flips. This is only reached
					// when is_like was false, so it becomes true and blocks further likes. A
					// failure is shown.
					groupalbumJson.setAlbum_like_num(groupalbumJson.getAlbum_like_num()+1);
					groupalbumJson.setIs_like(!groupalbumJson.isIs_like());
					tvPraise.setText(groupalbumJson.getAlbum_like_num() + "");
				}else{
					showMessage(message);
				}
			}
		}).createLike(req);
	}

	@Override
	public View getListItemView(View view, final UserCommentJson item) {
		ImageView iv = (ImageView) view.findViewById(R.id.comment_listview_headimg);
		// The photo field holds a path that is appended to the image base URL from MemoryCache.
		LoadImageUtil.getInstance().loadImage(
				iv,MemoryCache.getImageUrl()
						+ item.getOwner_user_photo());
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A commenter's avatar opens their profile only when it is someone else's, so
				// tapping your own avatar does nothing.
				if (AppCache.getInstance().getUser().getUser_id() != item
						.getOwner_user_id()) {
					MispBaseReqJson<String> req  = new MispBaseReqJson<String>();
					String id=String.valueOf(item.getOwner_user_id());
					req.setObj(id);
					pd = ProgressDialog.show(
							ActivityShowDetailActivity.this,
							null,
							getResources().getString(
									R.string.progress_msg_processing));
					 WebServiceContext.getInstance()
							 .getFriendRest(new MispHttpHandler() {
								@Override
								public void handle(MispHttpMessage message) {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
									if (message.isSuccess()) {
										MispBaseRspJson<FriendJson> rsp=(MispBaseRspJson<FriendJson>) message.getMessage().obj;
										FriendJson friendinfo=rsp.GetReqCommonField(FriendJson.class);
										// Opens FriendInfoActivity directly, with the friend
										// record under the "SELECT_ITEM" key.
										Intent intent=new Intent(
												ActivityShowDetailActivity.this,
												FriendInfoActivity.class
												);
										intent.putExtra("SELECT_ITEM",
												friendinfo
												);
										startActivity(intent);
									}
									else{
										showMessage(message);
									
									}
								}

							}).getFriendByUserId(req);
				
				}
			}
		});
		TextView tvComment = (TextView) view
				.findViewById(R.id.comment_listview_text);

		// For nickname X and text "hi", the line is "X：hi", and "X：" with its full-width colon is
		// passed as the keyword together with Color.BLACK to build the spannable text.
		String Comment = item.getOwner_user_nickname()+ "：" + item.getComment_content();
		String keyword = item.getOwner_user_nickname()+ "：";
		SpannableString BlackComment = KeyWordUtil
				.matcherSearchTitle(Color.BLACK,
						Comment, keyword);
		tvComment.setText(BlackComment);
		return view;
	}

	@Override
	public void loadSendList() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		// The album id is sent as a string, and this activity handles the response.
		req.setObj(String.valueOf(groupalbumJson.getAlbum_id()));
		WebServiceContext.getInstance().getOperationRest(this)
				.getCommentsByAlbumId(req);
	}

	@Override
	public List<UserCommentJson> loadListRecv(Object obj) {
		MispBaseRspJson<MispPageDataJson<UserCommentJson>> rsp = (MispBaseRspJson<MispPageDataJson<UserCommentJson>>) obj;
		// A TypeReference carries the full generic type, because a Class object cannot describe
		// MispPageDataJson<UserCommentJson>.
		MispPageDataJson<UserCommentJson> data = rsp
				.GetReqCommonField(new TypeReference<MispPageDataJson<UserCommentJson>>() {
				});
		// When no data comes back, the existing list is returned unchanged.
		if (data != null) {
			dataCache.addAll(data.getRows());
		}
		return dataCache;
	}
	/**
	 * 跳转到详情页面
	 * 
	 * @param context
	 * @param json
	 * @param type
	 */
	public static void jump(Activity context, GroupAlbumJson json,int type) {
		Intent intent = new Intent();
		intent.putExtra("SELECT_ITEM", json);
		intent.putExtra("type", type);
		intent.setClass(context, ActivityShowDetailActivity.class);
		// Request code 1 lets the calling activity get a result when this screen finishes, for
		// example after a delete.
		context.startActivityForResult(intent, 1);
	}
	/**
	 * 跳转到详情页面
	 * 
	 * @param context
	 * @param json
	 * @param type
	 */
	public static void jump(Context context, GroupAlbumJson json,int type) {
		Intent intent = new Intent();
		intent.putExtra("SELECT_ITEM", json);
		intent.putExtra("type", type);
		intent.setClass(context, ActivityShowDetailActivity.class);
		// A plain Context cannot wait for a result, so this overload just starts the screen.
		context.startActivity(intent);
	}
}
