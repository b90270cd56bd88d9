/*
 * Shows one chat group's details and lets the current user act on it according to their relation
 * to the group. The group arrives as a serialized GroupJson in the SELECT_ITEM intent extra and is
 * read in initRes. It is replaced whenever a server call returns a fresh copy, and refreshUI then
 * rebuilds the header, the action buttons and the info rows from it. Joining, accepting an
 * invitation and applying go first to the group REST service and then, on a worker thread, to the
 * EMGroupManager IM SDK, with results posted back to the UI thread. Owner-only actions (avatar
 * change, writable edits, dissolving) are gated by comparing the group's owner id with the cached
 * logged-in user id.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispCommonIDName;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.common.edit.MispEditParameter;
import cn.weltavex.misp.ui.info.MispInfoListActivity;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.util.StrUtil;
import cn.weltavex.misp.ui.widget.RoundImageView;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.ui.im.ContactService;
import com.telvinix.warmtime.ui.im.ContactServiceCallBack;
import com.telvinix.warmtime.ui.im.chat.GroupChatActivity;
import com.telvinix.warmtime.ui.profile.user.BigImgActivity;
import com.telvinix.warmtime.util.imgcrop.ImgSelectActivity;
import com.telvinix.warmtime.util.qrcode.QrCodeUtil;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 群组信息
 * 
 * 
 */
public class GroupInfoActivity extends MispInfoListActivity {

	/**
	 * Current group state shared by every handler; server callbacks overwrite it with the returned
	 * copy, so later reads and redraws see the newest values.
	 */
	private GroupJson groupJson;
	
	/**
	 * Read each time the screen is made, so the apply message built in applyAddGroup carries the
	 * nickname of the user logged in then.
	 */
	private final String USER_NIACKNAME = AppCache.getInstance().getUser().getUser_nickname();
	/**
	 * String resource ids used both as row titles and, in onItemListClick, as keys that tell which
	 * row was tapped by comparing title text.
	 */
	public static final Integer NICK_NAME = R.string.wxsg_info_user_nickname;
	public static final Integer HEAD = R.string.wxsg_info_user_head;
	public static final Integer QRCODE = R.string.wxsg_info_qrcode;
	public static final Integer DESP = R.string.wxsg_info_user_desp;
	public static final Integer ADDRESS = R.string.wxsg_info_user_address;
    public static final Integer MEMBER = R.string.wxsg_info_group_member;
	public static final Integer REGISTTIME = R.string.wxsg_info_user_regist_time;
	
	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * Sets the layout and list view, lists the button IDs that onClick switches on, and loads the
	 * group from the intent. The group must be read before getBtnData, which dereferences it for
	 * the creation date and row values.
	 */
	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_contact_group_detail_message);
		listViewRes.setListView(R.id.misp_info_list);

		activityRes.setName(getResources().getString(R.string.fragment_family_group_contact_detail));
		activityRes.getButtonIDList().add(R.id.contact_group_detail_avatar);
		activityRes.getButtonIDList().add(R.id.contact_group_detail_chatbtn);
		activityRes.getButtonIDList().add(R.id.contact_group_detail_applybtn);
		activityRes.getButtonIDList().add(R.id.contact_group_detail_agree_invitebtn);
		activityRes.getButtonIDList().add(R.id.contact_group_detail_refuse_invitebtn);
		activityRes.getButtonIDList().add(R.id.misp_title_save);
		activityRes.getButtonIDList().add(R.id.contact_group_detail_invite);

		// Null if the activity was started without SELECT_ITEM; both jump methods set it.
		groupJson = (GroupJson) getIntent().getSerializableExtra("SELECT_ITEM");

		getDataList().clear();
		getDataList().addAll(getBtnData());
	}

	/**
	 * Draws the screen from the intent's group, then asks for members; the member callback calls
	 * refreshUI again so the member row shows the names.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshUI();
		getGroupMemberData();
	}
	
	//按钮类型数据
		private List<CommonItemMeta> getBtnData() {
			// Rows are built in display order from groupJson and memberStr. The first argument is
			// the layout type: getListItemView draws types 3 and 4 itself and leaves the others to
			// the base class. memberStr is empty until getGroupMemberData fills it, so the first
			// build shows a blank member row.
			List<CommonItemMeta> list = new ArrayList<CommonItemMeta>();
			
			// Creation timestamp formatted by DateUtil for the last row.
			String registTime = DateUtil.DateToString(groupJson.getCreate_ts());
			
			// Untitled row of layout type 5 with no content, drawn by the base class view.
			list.add(new CommonItemMeta(5, null, null));
			
			//二维码
			list.add(new CommonItemMeta(4, getResources().getString(QRCODE),null));
			//地址
			list.add(new CommonItemMeta(3, getResources().getString(ADDRESS), StrUtil.noNullStr(groupJson.getGroup_location()),String.valueOf(R.drawable.mine_ico05)));
            //群成员
			list.add(new CommonItemMeta(3, getResources().getString(MEMBER), memberStr));
			//描述
			list.add(new CommonItemMeta(3, getResources().getString(DESP), StrUtil.noNullStr(groupJson.getGroup_desc()),String.valueOf(R.drawable.mine_ico04)));
			//注册时间
			list.add(new CommonItemMeta(1, getResources().getString(REGISTTIME), registTime));

			return list;
		}
		
		/**
		 * Starts from the base class view and swaps in a custom inflated layout for types 3 and 4;
		 * any other type keeps the base view unchanged.
		 */
		@Override
		public View getListItemView(LayoutInflater inflater, CommonItemMeta item) {
			View view = super.getListItemView(inflater, item);
			if (item.getLayoutType() == 3) {
				view = inflater.inflate(R.layout.group_info_list_item_btn, null);
				TextView title_view = (TextView) view.findViewById(MispCommonIDName.item_btntype_name);
				title_view.setText(item.getTitle());
				TextView valueView = (TextView) view.findViewById(MispCommonIDName.item_btntype_value);
				
				// The row icon is hidden even though the address and description rows pass a
				// drawable id; the null check allows item layouts without this view.
				ImageView iv = (ImageView) view.findViewById(R.id.profile_listview_iv_img);
				if (iv != null) {
					iv.setVisibility(View.GONE);
				}
				
				// Content may be null; the row then keeps the layout's default value text.
				if (item.getContent() != null) {
					valueView.setText(String.valueOf(item.getContent()));
				}

			}
			else if(item.getLayoutType() == 4){
				view = inflater.inflate(R.layout.group_info_list_item_img, null);
				TextView title_view = (TextView) view.findViewById(MispCommonIDName.item_btntype_name);
				title_view.setText(item.getTitle());
				ImageView qrCodeImg = (ImageView) view.findViewById(R.id.item_content);
				// The QR payload is oper type "2" plus the group id, the same payload
				// onItemListClick passes to BigImgActivity, so the thumbnail and the enlarged code
				// encode the same data.
				QrCodeInfoJson qrcode = new QrCodeInfoJson();
				qrcode.setOperType("2");
				qrcode.setObjID(String.valueOf(groupJson.getGroup_id()));
				
				// Rendered at 100 by 100 each time the row view is built.
				qrCodeImg.setImageBitmap(QrCodeUtil.createImage(qrcode, 100, 100));
			}
			
			return view;
		}

	/**
	 * Redraws header, action buttons and rows from groupJson. It runs on create, after the member
	 * fetch and after each getGroupById reply, so every step here must be safe to repeat.
	 */
	public void refreshUI() {
		groupAvatar = (RoundImageView)findViewById(R.id.contact_group_detail_avatar_img);
		// A stored photo is a path appended to the image base URL from MemoryCache; with none, the
		// default user drawable's id is passed to the loader as a string.
		if(!ValidatorUtil.isEmpty(groupJson.getGroup_photo())){
			LoadImageUtil.getInstance().loadImage(groupAvatar,
					new StringBuilder(String.valueOf(MemoryCache.getImageUrl())).append(groupJson.getGroup_photo())
							.toString());
		}
		else{
			String photo_img = String.valueOf(R.drawable.user);
			LoadImageUtil.getInstance().loadImage(groupAvatar, photo_img);
		}
		TextView groupName = (TextView)findViewById(R.id.contact_group_detail_avatar_middle_name);
		// Label resource followed by the nickname wrapped in a font tag; Html.fromHtml turns the
		// markup into styled text.
		String strNickname = new StringBuilder(String.valueOf(
				getResources().getString(R.string.fragment_family_create_group_update_avatar)))
		.append("<font color='#33312e'>")
		.append(groupJson.getGroup_nickname())
		.append("</font>")
		.toString();
		groupName.setText(Html.fromHtml(strNickname));
		
		TextView groupSize = (TextView)findViewById(R.id.contact_group_detail_middle_avatar_size);
		
		// Shows count/max in red; for example 3 members with a limit of 50 renders as 3/50.
		String strSize = new StringBuilder(String.valueOf(
				getResources().getString(R.string.fragment_family_create_group_update_size)))
		.append("<font color='red'>")
		.append(groupJson.getMember_count())
		.append("/")
		.append(groupJson.getMember_max_count())
		.append("</font>")
		.toString();
		groupSize.setText(Html.fromHtml(strSize));
		
		// The title-bar button starts hidden and is only shown, with a tag, in the owner and
		// member branches below; onClick reads that tag.
		button = (Button)findViewById(R.id.misp_title_save);
		button.setVisibility(View.GONE);
		Button showInviteMemberBtn = (Button)findViewById(R.id.contact_group_detail_invite);
		Button toChatActivityButton = (Button)findViewById(R.id.contact_group_detail_chatbtn);
		Button applyAddGroupButton = (Button)findViewById(R.id.contact_group_detail_applybtn);
		Button agreeInviteAddGroupButton = (Button)findViewById(R.id.contact_group_detail_agree_invitebtn);
		Button refuseInviteAddGroupButton = (Button)findViewById(R.id.contact_group_detail_refuse_invitebtn);
				
		// Owner: may invite, chat and dissolve, marked by tag 1.
		if (groupJson.getOwner_user_id() == AppCache.getInstance().getUser().getUser_id()) {
			showInviteMemberBtn.setVisibility(View.VISIBLE);
			toChatActivityButton.setVisibility(View.VISIBLE);
			applyAddGroupButton.setVisibility(View.GONE);
			agreeInviteAddGroupButton.setVisibility(View.GONE);
			refuseInviteAddGroupButton.setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.contact_group_detail_disbtn);
			button.setTag(1);
		}
		else if((groupJson.getUser_group_relation_status() == RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue())
		||((groupJson.getUser_group_relation_status() == RelationStatusEnum.R_STATUS_AGREED_APPLY.getIntValue()))
		&&groupJson.getOwner_user_id() != AppCache.getInstance().getUser().getUser_id()){
			// Because && binds tighter than ||, this branch runs for status agreeing-invite, or
			// for status agreed-apply with a non-owner user; such members may invite, chat and
			// quit, marked by tag 2.
			showInviteMemberBtn.setVisibility(View.VISIBLE);
			toChatActivityButton.setVisibility(View.VISIBLE);
			applyAddGroupButton.setVisibility(View.GONE);
			agreeInviteAddGroupButton.setVisibility(View.GONE);
			refuseInviteAddGroupButton.setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.contact_group_detail_quitbtn);
			button.setTag(2);
		}
		else if(groupJson.getUser_group_relation_status() == RelationStatusEnum.R_STATUS_INVITED.getIntValue()){
			// Invited user: only accept and refuse are offered.
			showInviteMemberBtn.setVisibility(View.GONE);
			toChatActivityButton.setVisibility(View.GONE);
			applyAddGroupButton.setVisibility(View.GONE);
			agreeInviteAddGroupButton.setVisibility(View.VISIBLE);
			refuseInviteAddGroupButton.setVisibility(View.VISIBLE);
		}
		else if(groupJson.getUser_group_relation_status() == RelationStatusEnum.R_STATUS_APPLYING.getIntValue()){
			// Pending applicant: the apply button stays visible but is turned into a grey,
			// unclickable label saying the request awaits verification.
			showInviteMemberBtn.setVisibility(View.GONE);
			toChatActivityButton.setVisibility(View.GONE);
			applyAddGroupButton.setVisibility(View.VISIBLE);
			agreeInviteAddGroupButton.setVisibility(View.GONE);
			refuseInviteAddGroupButton.setVisibility(View.GONE);
			changeButtonStatus(applyAddGroupButton, "等待验证");
		}
		// Rows are rebuilt so address, description and member text follow the latest groupJson and
		// memberStr.
		refreshList(getBtnData());
	}
	
	/**
	 * Routes clicks on the buttons listed in initRes; each case either starts another screen or
	 * begins a server request.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.contact_group_detail_avatar:
			// Only the owner may pick a new avatar; the picked image comes back through
			// onActivityResult with result code 105.
			if (groupJson.getOwner_user_id() == AppCache.getInstance().getUser().getUser_id()) {
				ImgSelectActivity.jump(this, 260,
						260, null);
			}
			break;
			case R.id.contact_group_detail_invite:
				GroupInviteListActivity.jump(this,groupJson);
				break;
			case R.id.contact_group_detail_chatbtn: {
				// The chat is keyed by the group's IM register id; this screen finishes after
				// starting the chat.
				ConversationInfo conversationinfo = new ConversationInfo();
				conversationinfo.setChatName(groupJson.getIm_register_id());
				conversationinfo.setChatType(EMMessage.ChatType.GroupChat);
				conversationinfo.setGroupJson(groupJson);
				GroupChatActivity.jump(this, conversationinfo, 1);
				finish();
				break;
				}
				case R.id.contact_group_detail_applybtn:
					applyAddGroup();
					break;
				case R.id.contact_group_detail_agree_invitebtn:
					agreeInviteAddGroup();
					break;
					case R.id.contact_group_detail_refuse_invitebtn:
						refuseInviteAddGroup();
						break;
			case R.id.misp_title_save:
		    // Tag 1, set for the owner, dissolves and tag 2, set for members, quits; refreshUI
		    // only makes this button visible after setting one of them.
		    final	int tag = (Integer)button.getTag();
				if (tag == 1) {
					disGroup();
				}
				if (tag == 2) {
					quitGroup();
				}
				break;

			default:
				break;
		}
	}
	
	/**
	 * The edit parameter is writable only for the owner and uses the row title as both title and
	 * data key. Rows are matched by title text against the resource strings; the creation-time row
	 * and the untitled row match no branch and do nothing.
	 */
	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
		String title = item.getTitle();
		MispEditParameter parameter = new MispEditParameter();
		parameter.setTilteName(title);
		parameter.setDataKey(title);
		parameter.setDataValue((String) item.getContent());
		if ((groupJson != null) && (groupJson.getOwner_user_id() == AppCache.getInstance().getUser().getUser_id())) {
			parameter.setReadOnly(false);
		} else {
			parameter.setReadOnly(true);
		}
		
		if (item.getTitle().equals(getResources().getString(MEMBER))) {
			GroupMemberListActivity.jump(this,groupJson);
		}else if (item.getTitle().equals(getResources().getString(ADDRESS))) {
			// Address and description share one editor; whatever it returns, onActivityResult
			// reloads the group from the server.
			ModifyGroupActivity.jump(this, groupJson, parameter, ModifyGroupActivity.REQUEST_CODE);
		}else if (item.getTitle().equals(getResources().getString(DESP))) {
			ModifyGroupActivity.jump(this, groupJson, parameter, ModifyGroupActivity.REQUEST_CODE);
		}else if (item.getTitle().equals(getResources().getString(QRCODE))) {
			QrCodeInfoJson qrCode = new QrCodeInfoJson();
			qrCode.setOperType("2");
			qrCode.setObjID(String.valueOf(groupJson.getGroup_id()));
			BigImgActivity.jump(this, qrCode);
		}
	}

	/**
	 * Sends the group id and the current user id; on success the screen closes, and on failure it
	 * stays open with a message.
	 */
	private void refuseInviteAddGroup() {
		MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
		GroupMemberJson groupMember = new GroupMemberJson();
		groupMember.setGr_id(groupJson.getGroup_id());
		groupMember.setGr_member_user_id(AppCache.getInstance().getUser().getUser_id());
		req.setObj(groupMember);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler(){
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					showMessage("已拒绝");
					finish();
				}else {
					showMessage("拒绝失败");
				}
			}
		}).refuseGroupInvitation(req);
	}
	
	/**
	 * Server acceptance comes first; only the member record it returns, which carries the IM ids,
	 * feeds the IM-side acceptance in aggreeJoinGroup.
	 */
	private void agreeInviteAddGroup() {
		MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
		GroupMemberJson groupMember = new GroupMemberJson();
		groupMember.setGr_id(groupJson.getGroup_id());
		groupMember.setGr_member_user_id(AppCache.getInstance().getUser().getUser_id());
		req.setObj(groupMember);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler(){
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<GroupMemberJson> rsp = (MispBaseRspJson<GroupMemberJson>) message.getMessage().obj;
					aggreeJoinGroup(rsp.GetReqCommonField(GroupMemberJson.class));
				}else {
					showMessage("同意失败");
				}
			}
		}).acceptGroupInvitation(req);
	}
	
	/**
	 * Accepts the IM invitation on a new thread because acceptInvitation is a blocking call that
	 * throws on failure; all UI work goes through runOnUiThread. The server-side acceptance
	 * already made is not reverted when this step fails.
	 */
	private void aggreeJoinGroup(final GroupMemberJson groupMemberJson) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().acceptInvitation(groupMemberJson.getGr_im_register_id(), groupMemberJson.getGr_owner_user_im_register_id());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The broadcast tells other screens the relation list changed before
							// this one closes.
							BroadCastUtil.sendBroadCast(GroupInfoActivity.this, "com.telvinix.relation.change");
							finish();
							showMessage("同意成功");
						}
					});
				} catch (Exception e) {
					log.error("e", e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMessage("同意失败");
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Turns a button into a grey, unclickable label showing the given text.
	 */
	public void changeButtonStatus(Button button,String str){
		button.setText(str);
		button.setClickable(false);
		button.setBackgroundResource(R.drawable.friend_btn_grey);
		button.setTextColor(getResources().getColor(R.color.themecolor));
		}
	
	/**
	 * Prompts for a new address of at most 15 characters and sends the whole groupJson to
	 * updateGroup; on success the server's copy replaces groupJson before repaint.
	 */
	private void updateGroupAddress(){
		
		final EditText editText = new EditText(this);
		editText.setFilters(new android.text.InputFilter[] 
				{new android.text.InputFilter.LengthFilter(15)});
		new AlertDialog.Builder(this).setTitle("修改地址").setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MispBaseReqJson<GroupJson> req = new MispBaseReqJson<GroupJson>();
						String updateAddress = editText.getText().toString().trim();
						// The local group is changed before the request is sent, so it keeps the
						// typed address even if the update fails.
						groupJson.setGroup_location(updateAddress);
						req.setObj(groupJson);
						log.info("发送请求");
						WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
							@Override
							public void handle(MispHttpMessage message) {
								if (message.isSuccess()) {
									log.info("正在响应");
									MispBaseRspJson<GroupJson> rsp = (MispBaseRspJson<GroupJson>) message.getMessage().obj;
									log.info("响应中。。。。。");
									groupJson = rsp.GetReqCommonField(GroupJson.class);
									repaint();
									showMessage("修改成功");
								}else {
									log.info("update group address failed");
									showMessage("修改失败");
								}
							}
						}).updateGroup(req);
					}
				}).setNegativeButton("取消", null).show();
	}
		
	/**
	 * Asks for confirmation, then leaves through ContactService; success closes the screen and
	 * failure shows the error code from the response.
	 */
	private void quitGroup() {
		new AlertDialog.Builder(this).setTitle("确定退出群组").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			ContactService contact = new ContactService(GroupInfoActivity.this);
			contact.quitGroup(groupJson, new ContactServiceCallBack() {
				@Override
				public void callBack(MispBaseRspJson rsp) {
					if (rsp.isSucess()) {
						finish();
						} else {
						showMessage(rsp.getErrorCode());
					}
				}
			});
			}
		}).setNegativeButton("取消", null).show();
	}
	
	/**
	 * After confirmation, sends the whole group to deleteGroup; on success it closes the screen
	 * and broadcasts a relation change so contact lists can drop the group.
	 */
	private void disGroup() {
		new AlertDialog.Builder(this).setTitle("确定解散群组").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				MispBaseReqJson<GroupJson> req = new MispBaseReqJson<GroupJson>();
				req.setObj(groupJson);
				WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						if(message.isSuccess()) {
							showMessage("已成功解散" + groupJson.getGroup_nickname() + "群组");
							finish();
							BroadCastUtil.sendBroadCast(GroupInfoActivity.this, "com.telvinix.relation.change");
						} else {
							log.info("delele group failed");
							showMessage("解散" + groupJson.getGroup_nickname() + "群组失败");
						}
					}
				}).deleteGroup(req);
			}
		}).setNegativeButton("取消", null).show();
	}
	
	/**
	 * Applying takes two steps: the server records the request, and only when it returns a member
	 * record does a worker thread send the IM join request. The dialog builder is made up front on
	 * the UI thread and shown from runOnUiThread, and its OK button closes the screen. A null
	 * member record ends the flow with nothing shown.
	 */
	private void applyAddGroup() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		MispBaseReqJson<GroupMemberJson> req = new MispBaseReqJson<GroupMemberJson>();
		GroupMemberJson groupMember = new GroupMemberJson();
		groupMember.setGr_member_user_id(AppCache.getInstance().getUser().getUser_id());
		groupMember.setGr_id(groupJson.getGroup_id());
		req.setObj(groupMember);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<GroupMemberJson> rsp = (MispBaseRspJson<GroupMemberJson>) message.getMessage().obj;
					final GroupMemberJson groupMemberData = rsp.GetReqCommonField(GroupMemberJson.class);
					if (groupMemberData != null) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The request text is the nickname held in USER_NIACKNAME, a
									// fixed phrase, then the group nickname; String.valueOf writes
									// "null" if the nickname is missing.
									EMGroupManager.getInstance().applyJoinToGroup(groupJson.getIm_register_id(),
											new StringBuilder(String.valueOf(USER_NIACKNAME)).append("申请加入群")
											.append(groupJson.getGroup_nickname()).toString());
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											alertDialog.setTitle("提示");
											// Names the recipient from the member record the
											// server returned.
											alertDialog.setMessage("已经将申请发送给" + groupMemberData.getGr_member_user_nickname());
											alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													finish();
												}
											});
											alertDialog.show();
										}
									});
								} catch (EaseMobException e) {
									log.info("apply add group failed",e);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showMessage("申请加入失败");
										}
									});
								}
							}
						}).start();
					}
				} else {
					showMessage(message);
				}
			}
		}).applyJoinGroup(req);
	}

	/**
	 * Starts the screen for a result, with the group under SELECT_ITEM, the key initRes reads.
	 */
	public static void jump(Activity activity, GroupJson groupJson, int code) {
		Intent intent = new Intent();
		intent.setClass(activity, GroupInfoActivity.class);
		intent.putExtra("SELECT_ITEM", groupJson);
		activity.startActivityForResult(intent, code);
	}
	
	/**
	 * Same launch without a result, so any Context can start it.
	 */
	public static void jump(Context context, GroupJson groupJson) {
		Intent intent = new Intent();
		intent.setClass(context, GroupInfoActivity.class);
		intent.putExtra("SELECT_ITEM", groupJson);
		context.startActivity(intent);
	}
	
	/**
	 * Comma-separated member nicknames built by getGroupMemberData and shown in the member row;
	 * empty until the first reply arrives.
	 */
	private String memberStr = "";
	/**
	 * Set in refreshUI and reused in onActivityResult to show the newly picked avatar.
	 */
	private RoundImageView groupAvatar;
	/**
	 * Title-bar action button whose tag selects dissolve or quit.
	 */
	private Button button;
	
	/**
	 * Handles the avatar result, then on every return refetches the group by id and redraws, so
	 * edits made in screens started from here appear.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 105 carries urlPath, which is sent to the server as the new photo, and locPath, the
		// local file that is shown at once.
		if (resultCode == 105) {
			String urlPath = data.getStringExtra("urlPath");
			final String locPath = data.getStringExtra("locPath");
			
			if (!ValidatorUtil.isEmpty(locPath)) {
				MispBaseReqJson<GroupJson> req = new MispBaseReqJson<GroupJson>();
				groupJson.setGroup_photo(urlPath);
				req.setObj(groupJson);
				WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						if (message.isSuccess()) {
							MispBaseRspJson<GroupJson> rsp = (MispBaseRspJson<GroupJson>) message.getMessage().obj;
							groupJson = rsp.GetReqCommonField(GroupJson.class);
							// Wrapping the local path in the file scheme lets the loader show the
							// picked image without downloading the uploaded copy.
							String imgPath = ImageDownloader.Scheme.FILE.wrap(locPath);
							LoadImageUtil.getInstance().loadImage(groupAvatar, imgPath);
							showMessage("修改成功");
							// Reloads the cached groups so other screens see the new photo.
							ChatCache.instance.loadGroup();
						}else {
							log.info("update group img failed");
							showMessage("修改失败");
						}
					}
				}).updateGroup(req);
			}
		}
		// Runs for every request and result code; when this reply and the photo update reply both
		// arrive, whichever lands last sets groupJson.
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(String.valueOf(groupJson.getGroup_id()));
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler(){
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<GroupJson> rsp = (MispBaseRspJson<GroupJson>) message.getMessage().obj;
					groupJson = rsp.GetReqCommonField(GroupJson.class);
					refreshUI();
				}
			}
		}).getGroupById(req);
	}
	
	/**
	 * Fetches the group's members, appends their nicknames to memberStr and redraws; a failed
	 * request only logs. memberStr is not reset here, so names are added to its current text.
	 */
	public void getGroupMemberData(){
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(String.valueOf(groupJson.getGroup_id()));
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler(){
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<MispPageDataJson<GroupMemberJson>> rsp = 
							 (MispBaseRspJson<MispPageDataJson<GroupMemberJson>>) message.getMessage().obj;
					MispPageDataJson<GroupMemberJson> groupMemberJson = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<GroupMemberJson>>(){});
					if (groupMemberJson != null && groupMemberJson.getRows() != null) {
						boolean isFirst = true;
						for (GroupMemberJson member : groupMemberJson.getRows()) {
							// Names are appended while the text is under 10 characters, so the
							// last one can pass that length: Alice, Bob, Carol gives Alice (5),
							// Alice,Bob (9), then Alice,Bob,Carol (15), and later names are
							// skipped.
							if (memberStr.length() < 10) {
								// isFirst keeps the separator off the front of the first name.
								if (isFirst) {
									memberStr += member.getGr_member_user_nickname();
									isFirst = false;
								}else {
									memberStr = new StringBuilder(String.valueOf(memberStr)).append(",").append(member.getGr_member_user_nickname()).toString();
								}
							}
						}
					}
					// Redraws even when the reply has no rows, leaving memberStr as it was.
					refreshUI();
				}else {
					log.info("get group member img failed");
				}
			}
		}).getGroupMembersByGroupId(req);
	}
}
