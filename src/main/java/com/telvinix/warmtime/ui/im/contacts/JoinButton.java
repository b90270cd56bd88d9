/*
 * Sets an action button's label, colour, background and clickability from a relation status code,
 * with one mapping for friend buttons and another for group buttons. The page index given at
 * construction matters only in the friend mapping: for refused or rejected statuses, the message
 * page shows a disabled "已拒绝", while other pages offer an enabled add or invite action. Both
 * methods compute a disable flag and finish through disbaleBtn.
 */
package com.telvinix.warmtime.ui.im.contacts;

import android.widget.Button;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;

public class JoinButton {

	/**
	 * Opaque ARGB colours for the label text in the disabled and enabled looks.
	 */
	private final static int color_disable = 0xffa4b0b8;
	private final static int color_enalbe = 0xffffffff;

	/**
	 * Compared only with page_message; any other value gets the labels for pages other than the
	 * message page.
	 */
	private int page_index = 0;

	public final static int page_message = 0;
	public final static int page_search = 1;
	public final static int page_information = 2;
	public final static int page_recomment=3;


	public JoinButton(int index) {
		this.page_index = index;
	}

	/**
	 * Statuses are checked in order against RelationStatusEnum int values. A status with no
	 * branch, such as an unknown code, leaves the button's current text in place, but disbaleBtn
	 * still runs with false, so the button ends up enabled. Example: R_STATUS_REFUSED on
	 * page_search shows "邀请" and is clickable, while on page_message it shows "已拒绝" and is not.
	 */
	public void setFriendButtonWithStatus(Button btn, int status) {
		boolean disable=false;

		if (status == RelationStatusEnum.R_STATUS_INVITED.getIntValue()) {
			btn.setText("同意");
		} else if (status == RelationStatusEnum.R_STATUS_INVITING.getIntValue()) {
			btn.setText("已邀请");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_REFUSING.getIntValue()) {
			if(page_index==page_message){
				btn.setText("已拒绝");
				disable=true;
			}else{
				btn.setText("加为好友");
				disable=false;
			}

		} else if (status == RelationStatusEnum.R_STATUS_REFUSED.getIntValue()) {
			if(page_index==page_message){
				btn.setText("已拒绝");
				disable=true;
			}else{
				btn.setText("邀请");
				disable=false;
			}

		} else if (status == RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue()) {
			btn.setText("已添加");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_AGREED_INVITE.getIntValue()) {
			btn.setText("已添加");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_APPLYING.getIntValue()) {
			btn.setText("已申请");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_APPLYED.getIntValue()) {
			btn.setText("同意");
		} else if(status==RelationStatusEnum.R_STATUS_REJUCTING.getIntValue()){

			if(page_index==page_message){
				btn.setText("已拒绝");
				disable=true;
			}else{
				btn.setText("邀请");
				disable=false;
			}

		}else if (status==RelationStatusEnum.R_STATUS_REJUCTED.getIntValue()) {

			if(page_index==page_message){
				btn.setText("已拒绝");
				disable=true;
			}else{
				btn.setText("邀请");
				disable=false;
			}

		}else if(status==RelationStatusEnum.R_STATUS_NULL.getIntValue()){
			btn.setText("邀请");
		}
		disbaleBtn(btn, disable);

	}

	/**
	 * Disabled buttons lose their background (resource 0) and stop taking clicks; enabled ones get
	 * the orange drawable and white text. Both branches set all three properties, so a reused
	 * button never keeps an earlier state.
	 */
	private void disbaleBtn(Button btn, boolean isDisable) {
		if (isDisable) {
			btn.setTextColor(color_disable);
			btn.setBackgroundResource(0);
			btn.setClickable(false);
		} else {
			btn.setTextColor(color_enalbe);
			btn.setBackgroundResource(R.drawable.friend_btn_orange);
			btn.setClickable(true);
		}
	}

	/**
	 * Unlike the friend mapping, each refused or rejected status disables the button on every
	 * page, and the two apply-agreement statuses also show as added.
	 */
	public void setGroupButtonWithStatus(Button btn, int status) {

		boolean disable=false;

		if (status == RelationStatusEnum.R_STATUS_INVITED.getIntValue()) {
			btn.setText("同意");
		} else if (status == RelationStatusEnum.R_STATUS_INVITING.getIntValue()) {
			btn.setText("已邀请");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_REFUSING.getIntValue()) {
			btn.setText("已拒绝");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_REFUSED.getIntValue()) {
			btn.setText("已拒绝");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_AGREEING_INVITE.getIntValue()) {
			btn.setText("已添加");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_AGREED_INVITE.getIntValue()) {
			btn.setText("已添加");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_APPLYING.getIntValue()) {
			btn.setText("已申请");
			disable=true;
		} else if (status == RelationStatusEnum.R_STATUS_APPLYED.getIntValue()) {
			btn.setText("同意");
		} else if(status==RelationStatusEnum.R_STATUS_REJUCTING.getIntValue()){
			btn.setText("已拒绝");
			disable=true;

		}else if (status==RelationStatusEnum.R_STATUS_REJUCTED.getIntValue()) {
			btn.setText("已拒绝");
			disable=true;

		}else if(status==RelationStatusEnum.R_STATUS_NULL.getIntValue()){
			btn.setText("邀请");
		}else if(status==RelationStatusEnum.R_STATUS_AGREEING_APPLY.getIntValue()){
			btn.setText("已添加");
			disable=true;
		}else if(status==RelationStatusEnum.R_STATUS_AGREED_APPLY.getIntValue()){
			btn.setText("已添加");
			disable=true;
		}

		disbaleBtn(btn, disable);
	}
}
