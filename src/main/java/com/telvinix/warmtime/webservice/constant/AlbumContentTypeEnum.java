/*
 * Album content kinds, photo coded 1 and video coded 2, each with a text key. Both lookups scan
 * every constant and return null when none matches.
 */
package com.telvinix.warmtime.webservice.constant;

public enum AlbumContentTypeEnum {

	/**
	 * The photo key has a capital T while the video key is all lower case, so getEnumByStr needs
	 * the exact form of each.
	 */
	Content_Type_Photo("album_content_Type_photo",1),
	Content_Type_Video("album_content_type_video",2);
	
	private AlbumContentTypeEnum(String strValue,int intValue){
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
	 * Returns null for any code other than 1 or 2, unless a setter has changed a code.
	 */
	public static AlbumContentTypeEnum getEnumByInt(int value){
		AlbumContentTypeEnum c = null;
		for(AlbumContentTypeEnum e : AlbumContentTypeEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * A null argument throws NullPointerException rather than returning null.
	 */
	public static AlbumContentTypeEnum getEnumByStr(String value){
		AlbumContentTypeEnum c = null;
		for(AlbumContentTypeEnum e : AlbumContentTypeEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
