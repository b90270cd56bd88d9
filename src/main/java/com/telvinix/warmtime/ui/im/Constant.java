/*
 * Holds shared integer codes: message tab indices, contact relation states from 0 to 5, and a
 * debug flag.
 */
package com.telvinix.warmtime.ui.im;

/**
 * @ClassName: Constant
 * @Description: 环信系统固定量
 */
public class Constant {
	//消息分页值
	public static final int CHAT=1;
	
	public static final int NOTICE=2;
	
	public static final int TRENDS=3;
	
	//关系类型
	public static final int NO_RELATION_CONTACT=0;
	
	public static final int INVITING_CONTACT=1;  //面向邀请人，邀请好友状态
	public static final int INVITED_CONTACT=2;   //面向被邀请人和收藏家，邀请好友状态
	
	public static final int REFUSING_INVITE_CONTACT=3;//面向邀请人，邀请好友被拒绝状态
	public static final int REFUSED_INVITE_CONTACT=4;   //面向被邀请人，拒绝邀好友状态
	
	public static final int ALREADY_CONTACT=5;  //已经是好友
	
	/**
	 * Not final, so any code can switch it at runtime.
	 */
	public static boolean TAG = false; //调试标志
	
	
	
}
