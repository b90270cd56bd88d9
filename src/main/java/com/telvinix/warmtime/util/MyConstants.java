/*
 * Shared integer and string codes for album kinds, page types, list scopes, order states and media
 * kinds. Several unrelated codes share the value 2, so what a value means depends on which
 * constant the caller compares it with.
 */
package com.telvinix.warmtime.util;

/**
 * 常量类
 * 各种以整型定义的常量值
 * */
public interface MyConstants {

	public static final int Null = 0;
	
	/**
	 * WTFileUtils.deleteFiles compares its group_id argument with this value to decide whether a
	 * matching .mp4 is deleted too.
	 */
	public static final int GroupAlbum = 2;
	
	public static final int PublicAlbum = 1;
	
	public static final String HomeType = "0";
	
	public static final String ActivityType = "1";
	
	public static final String KnowledgeType = "2";
	
	public static final int AllKnowledge = 1;
	
	public static final int MyKnowLedge = 2;
	
	public static final int KnowledgeID = 2;
	
	public static final int ActivityID = 1;
	
    public static final int MyCollectionKnowledge = 2;
    
    public static final int MyJoinActivity = 2;
    
	public static final int Product_Order_Created = 1;
	
	public static final int Product_Order_Delivered = 2;
	
	public static final int Product_Order_Ended = 3;
	
	//视频
	public static final int MyVideo= 2;
	
	//图片
	public static final int MyPhoto= 1;
	
	//我的团体相册
	public static final int MyGroupAlbum = 3;
	
	
}
