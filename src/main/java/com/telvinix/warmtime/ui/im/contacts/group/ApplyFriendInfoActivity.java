/*
 * Shows one group member's profile, passed in as a GroupMemberJson extra, and lets the viewer act
 * on that membership. initRes stores the extra in groupMemberJson before onCreate fills the views,
 * and the click handlers and requests read that same field. The member's relation status decides
 * which actions appear: agree and refuse for a pending application, and a delete button for the
 * group owner once the member has joined by either route. Agree and delete first call the group
 * REST service. On success they update the chat group through EMGroupManager on a worker thread
 * and post results back with runOnUiThread, along with a relation-change broadcast.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.widget.RoundImageView;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMGroupManager;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.ui.profile.user.BigImgActivity;
import com.telvinix.warmtime.util.qrcode.QrCodeUtil;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class ApplyFriendInfoActivity extends MispBaseActivtiy{

	
	/**
	 * Written to only when an EMGroupManager call throws, in deleteMember or aggreeJoinGroup.
	 */
	private FuegoLog log=FuegoLog.getLog(getClass());
	
	/**
	 * Member record read from the "SELECT_ITEM" extra in initRes, then read by onCreate, the click
	 * handlers and every request body; agreeApplyButton's callback shadows it with the server's
	 * copy.
	 */
	private GroupMemberJson groupMemberJson;
	
	/**
	 * Runs before the base activity builds the screen: it picks the layout and registers the three
	 * IDs whose clicks reach onClick. The save button gets an empty label here, and onCreate then
	 * hides or relabels it. The title is set from the nickname only when the extra is present.
	 */
	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_family_message_group);
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_agree_applybtn);
		activityRes.getButtonIDList().add(R.id.contact_friend_detail_message_refuse_applybtn);
		activityRes.getButtonIDList().add(R.id.contact_frien_detail_message_erweima);
		
		groupMemberJson=(GroupMemberJson) this.getIntent().getSerializableExtra("SELECT_ITEM");
		activityRes.setSaveBtnName("");
		if(groupMemberJson!=null){
			activityRes.setName(groupMemberJson.getGr_member_user_nickname());
		}
	}
	
	
	
	
	/**
	 * The save button serves as the owner's delete action. Ownership is checked again here, so a
	 * non-owner's tap does nothing. On server success it broadcasts, starts the chat-side removal
	 * and closes; on failure it shows the server's message and stays open.
	 */
	@Override
	public void saveOnClick(View v) {
		
		if(groupMemberJson.getGr_owner_user_id()==AppCache.getInstance().getUser().getUser_id()){

    		MispBaseReqJson<GroupMemberJson> req=new MispBaseReqJson<GroupMemberJson>();
    		req.setObj(groupMemberJson);
    		// Shows the waiting state; waitDismiss at the top of the handler clears it whether the
    		// request succeeds or fails.
    		waiting();
    		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
    			
    			@Override
    			public void handle(MispHttpMessage message) {
    				waitDismiss();
    				if(message.isSuccess()){
    					
    					   BroadCastUtil.sendBroadCast(ApplyFriendInfoActivity.this, "com.telvinix.relation.change");
    					   // deleteMember reports its own result and closes the screen through
    					   // runOnUiThread. Its chat call blocks, so it runs off the UI thread.
    					   new Thread(new Runnable() {
    						   @Override
    						   public void run() {
    							   deleteMember(groupMemberJson);
    						   }
    					   }).start();
						   ApplyFriendInfoActivity.this.finish();
    				}else{
    					showMessage(message);
    				}
    			}
    		}).removeMemberFromGroup(req);
    		
    		

		}
		
		
		
	}
	
	/**
	 * super.onCreate must come first because it inflates the layout chosen in initRes;
	 * findViewById only works after that. Each view is then filled from groupMemberJson.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 RoundImageView avatar=(RoundImageView) this.findViewById(R.id.contact_friend_detail_message_remark_avatar);
	        String photo_img=null;
	        // A stored photo is a relative path joined onto MemoryCache.getImageUrl(), so a path
	        // "a/b.jpg" loads from the base URL plus "a/b.jpg". With no photo, the resource id of
	        // R.drawable.user is passed as a string instead.
	        if(!ValidatorUtil.isEmpty(groupMemberJson.getGr_member_user_photo())){
	        	photo_img=MemoryCache.getImageUrl()+groupMemberJson.getGr_member_user_photo();
	        	 LoadImageUtil.getInstance().loadImage(avatar,photo_img);
	        }else{
	        	photo_img=String.valueOf(R.drawable.user);
		        LoadImageUtil.getInstance().loadImage(avatar,photo_img);
	        }
	       
	     
	        
	        TextView nickName=(TextView) this.findViewById(R.id.contact_friend_detail_message_nickname_nickn);
	        // The label is built as HTML so that only the value after the colon is drawn in the
	        // given font colour; Html.fromHtml turns it into styled text.
	        String strNick=getResources().getString(R.string.wxsg_info_user_nickname)+"："+"<font color='#33312e'>"+groupMemberJson.getGr_member_user_nickname()+"</font>";
	        nickName.setText(Html.fromHtml(strNick));
	        
	        TextView desc=(TextView) this.findViewById(R.id.contact_friend_detail_message_remark_desc);
	        // The remark row is hidden entirely when empty, whereas an empty sex or address leaves
	        // those views with their layout text.
	        if(!ValidatorUtil.isEmpty(groupMemberJson.getGr_member_user_desc())){
	        	 desc.setVisibility(View.VISIBLE);
	        	  String strDesc=getResources().getString(R.string.friend_detai_remark)+"："+"<font color='#33312e'>"+groupMemberJson.getGr_member_user_desc()+"</font>";
	        	  desc.setText(Html.fromHtml(strDesc));
	        }else{
	        	 desc.setVisibility(View.GONE);
	        }
	        
	        ImageView qrCodeImg=(ImageView) this.findViewById(R.id.contact_frien_detail_message_erweima);
	        // The QR payload is oper type "1" plus the member's user id, drawn at 100x100; onClick
	        // builds the same payload to open it enlarged.
	        QrCodeInfoJson qrcode=new QrCodeInfoJson();
	        qrcode.setOperType("1");
	        qrcode.setObjID(String.valueOf(groupMemberJson.getGr_member_user_id()));
	        qrCodeImg.setImageBitmap(QrCodeUtil.createImage(qrcode, 100, 100));
	        
	        TextView friendPhone=(TextView) this.findViewById(R.id.contact_friend_detail_message_cellphone);
	        friendPhone.setText(groupMemberJson.getGr_member_user_mobilephone());
	        
	        TextView friendSex=(TextView) this.findViewById(R.id.contact_friend_detail_message_sex_name);
	        if(!ValidatorUtil.isEmpty(groupMemberJson.getGr_member_user_sex())){
	        	friendSex.setText(groupMemberJson.getGr_member_user_sex());
	        }
	        
	        
	        TextView friendAddress=(TextView) this.findViewById(R.id.contact_friend_detail_message_address_name);
	        
	        if(!ValidatorUtil.isEmpty(groupMemberJson.getGr_member_user_address())){
	        	friendAddress.setText(groupMemberJson.getGr_member_user_address());
	        }
	        
	        Button agreeApplyeBtn=(Button) this.findViewById(R.id.contact_friend_detail_message_agree_applybtn);
	        Button refuseApplyBtn=(Button) this.findViewById(R.id.contact_friend_detail_message_refuse_applybtn);
	        
	        // Save starts hidden. Only the two joined states (agreeing apply, agreed invite) show
	        // it again with a new label, and only when the current user owns the group.
	        getSaveButton().setVisibility(View.GONE);
	        // Status to buttons: APPLYED shows agree and refuse; AGREEING_APPLY and AGREED_INVITE
	        // show only the owner's delete; INVITING and any other value show no action buttons.
	        if(groupMemberJson.getGr_relation_status()==RelationStatusEnum.R_STATUS_APPLYED.getIntValue()){
	        	 agreeApplyeBtn.setVisibility(View.VISIBLE);
	             refuseApplyBtn.setVisibility(View.VISIBLE);
	        }else if(groupMemberJson.getGr_relation_status()==RelationStatusEnum.R_STATUS_AGREEING_APPLY.getIntValue()){
	    		agreeApplyeBtn.setVisibility(View.GONE);
	    		refuseApplyBtn.setVisibility(View.GONE);
	    		if(groupMemberJson!=null&&groupMemberJson.getGr_owner_user_id()==AppCache.getInstance().getUser().getUser_id()){
		    		getSaveButton().setText("删除");
		    		getSaveButton().setVisibility(View.VISIBLE);
		    	}
	        }else if(groupMemberJson.getGr_relation_status()==RelationStatusEnum.R_STATUS_INVITING.getIntValue()){
	        	agreeApplyeBtn.setVisibility(View.GONE);
	             refuseApplyBtn.setVisibility(View.GONE);
	        }else if(groupMemberJson.getGr_relation_status()==RelationStatusEnum.R_STATUS_AGREED_INVITE.getIntValue()){
	        	agreeApplyeBtn.setVisibility(View.GONE);
	             refuseApplyBtn.setVisibility(View.GONE);
	             
	             if(groupMemberJson!=null&&groupMemberJson.getGr_owner_user_id()==AppCache.getInstance().getUser().getUser_id()){
		    		getSaveButton().setText("删除");
		    		getSaveButton().setVisibility(View.VISIBLE);
		    	}
	             
	        }else{
	        	agreeApplyeBtn.setVisibility(View.GONE);
	             refuseApplyBtn.setVisibility(View.GONE);
	             
	    		
	        }
	        
		
	}
	
	
	/**
	 * Handles the IDs registered in initRes after the base class's own click handling. The QR
	 * image opens BigImgActivity with the member's code, and agree and refuse start their
	 * requests.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.contact_frien_detail_message_erweima:
			QrCodeInfoJson qrCode=new QrCodeInfoJson();
			qrCode.setOperType("1");
			qrCode.setObjID(String.valueOf(groupMemberJson.getGr_member_user_id()));
			BigImgActivity.jump(this, qrCode);
	        break;
		case R.id.contact_friend_detail_message_agree_applybtn:
			agreeApplyButton();
			break;
		case R.id.contact_friend_detail_message_refuse_applybtn:
			refuseApplyButton();
		default:
			break;
		}
	}

	/**
	 * Only the server is told; there is no chat-side call and no broadcast. It closes on success
	 * and stays open with an error on failure, and it shows no waiting state.
	 */
	private void refuseApplyButton() {
		
		MispBaseReqJson<GroupMemberJson> req=new MispBaseReqJson<GroupMemberJson>();
		req.setObj(groupMemberJson);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					showMessage("已拒绝");
					ApplyFriendInfoActivity.this.finish();
				}else{
					showMessage("拒绝失败");
				}
			}
		}).rejectJoinGroupApplication(req);
		
	}

	/**
	 * Agreement takes two steps: the server call here, then acceptance in the chat service from
	 * aggreeJoinGroup on a worker thread. The screen stays open until that second step reports
	 * back.
	 */
	private void agreeApplyButton() {
		MispBaseReqJson<GroupMemberJson> req=new MispBaseReqJson<GroupMemberJson>();
		req.setObj(groupMemberJson);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					
					MispBaseRspJson<GroupMemberJson>rsp=(MispBaseRspJson<GroupMemberJson>) message.getMessage().obj;
					// This local shadows the field, so the worker uses the record from the server
					// response rather than the one from the intent.
					final GroupMemberJson groupMemberJson=rsp.GetReqCommonField(GroupMemberJson.class);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// This broadcast goes out before the chat acceptance is attempted;
							// aggreeJoinGroup sends another one only if that acceptance succeeds.
							BroadCastUtil.sendBroadCast(ApplyFriendInfoActivity.this, "com.telvinix.relation.change");
							aggreeJoinGroup(groupMemberJson);					
						}
					}).start();
				}else{
					showMessage("同意失败");
				}
			}
		}).agreeJoinGroupApplication(req);
	}

	
	/**
	 * Takes the member out of the chat group identified by gr_im_register_id. On success it
	 * broadcasts, confirms and closes on the UI thread. On any exception it logs the error and
	 * shows only a failure message, with no broadcast.
	 */
	public void deleteMember(GroupMemberJson groupMemberJson){
		
		
		String[] members=new String[1];
		members[0]=groupMemberJson.getGr_member_user_im_register_id();
		try {
			EMGroupManager.getInstance().removeUserFromGroup(groupMemberJson.getGr_im_register_id(), groupMemberJson.getGr_member_user_im_register_id());
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					BroadCastUtil.sendBroadCast(ApplyFriendInfoActivity.this, "com.telvinix.relation.change");
					showMessage("删除成功");
					finish();
				}
			});
		} catch (final Exception e) {
			 
			log.error("e",e);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showMessage("删除失败");
				}
			});
		}
	}
	
	/**
	 * acceptApplication takes the applicant's IM id first and the group's IM id second, the
	 * reverse of removeUserFromGroup's group-first order. On failure the error is logged and the
	 * screen stays open, so the user can tap agree again.
	 */
	public void aggreeJoinGroup(GroupMemberJson groupMemberJson){
		
		
		
		try {
			EMGroupManager.getInstance().acceptApplication(groupMemberJson.getGr_member_user_im_register_id(), groupMemberJson.getGr_im_register_id());
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					BroadCastUtil.sendBroadCast(ApplyFriendInfoActivity.this, "com.telvinix.relation.change");
					showMessage("同意成功");
					ApplyFriendInfoActivity.this.finish();
				}
			});
		} catch (final Exception e) {

			log.error("e",e);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showMessage("同意失败");
				}
			});
		}
		
	}
	
	
 


	/**
	 * Puts the member under "SELECT_ITEM", the key initRes reads, as a Serializable extra, and
	 * starts the screen with request code 1.
	 */
	public static void jump(final Activity activity,GroupMemberJson groupMemberJson){
		Intent intent=new Intent();
		intent.setClass(activity, ApplyFriendInfoActivity.class);
		intent.putExtra("SELECT_ITEM", groupMemberJson);
		activity.startActivityForResult(intent, 1);
	}
	
	
}
