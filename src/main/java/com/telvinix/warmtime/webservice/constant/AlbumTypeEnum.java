/*
 * Album media kinds, photo coded 1 and video coded 2, the same values as MyPhoto and MyVideo in
 * MyConstants. Lookups by code or by key return null when nothing matches.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * 咪相册相册类型enum
 */
public enum AlbumTypeEnum {
	
	Album_Type_Photo("album_type_photo",1),//图片
	Album_Type_Video("album_type_video",2);//视频
	
	
	private AlbumTypeEnum(String strValue,int intValue){
		this.strValue=strValue;
		this.intValue=intValue;
	}
	
	private String strValue;
	
	private int intValue;
	
	public String getStrValue() {
		return strValue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

	public int getIntValue() {
		return intValue;
	}

	public void setIntValue(int intValue) {
		this.intValue = intValue;
	}

	/**
	 * Compares against each constant's current code, which setIntValue can change for the whole
	 * process.
	 */
	public static AlbumTypeEnum getEnumByInt(int value){
		AlbumTypeEnum c = null;
		for(AlbumTypeEnum e : AlbumTypeEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * Matches case-sensitively, so a null argument throws NullPointerException.
	 */
	public static AlbumTypeEnum getEnumByStr(String value){
		AlbumTypeEnum c = null;
		for(AlbumTypeEnum e : AlbumTypeEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
