/*
 * Adds the app's numeric error codes, 101 to 109, to those inherited from the base class, so both
 * sets are reachable through this one type.
 */
package com.telvinix.warmtime.constant;

import cn.weltavex.misp.constant.MispErrorCode;

/**
 * Codes are plain ints, so two constants with the same value could not be told apart by any
 * comparison.
 */
public class ErrorMessageConst extends MispErrorCode {

	/**
	 * 用户输入格式不合法
	 */
	public static final int ERROR_INPUT_FORMAT_INVALID = 101;
	
	/**
	 * 用户输入验证码失效
	 */
	public static final int ERROR_SMSCODE_INVALID = 102;
	
	/**
	 * 活动已经结束
	 */
	public static final int ERROR_ACTIVITY_END = 103;
	
	/**
	 * 还没加入活动
	 */
	public static final int ERROR_NOT_JION_ACTIVITY = 104;
	
	/**
	 * 已经投过票了
	 */
	public static final int ERROR_VOTE_DONE = 105;
	
	
	/**
	 * 推荐人不存在
	 */
	public static final int ERROR_RECOMMEND_USER_NOT_EXIST = 106;
	
	/**
	 * 已经签到了
	 */
	public static final int ERROR_ALREADY_SIGN_IN_ACTIVITY = 107;
	
	/**
	 * 已经加入了活动了
	 */
	public static final int ERROR_ALREADY_JION_ACTIVITY = 108;
	
	/**
	 * 已经签到
	 */
	public static final int ERROR_ALREADY_CHECK_IN = 109;
	
	
}
