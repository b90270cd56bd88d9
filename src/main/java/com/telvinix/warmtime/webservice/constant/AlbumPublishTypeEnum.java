/*
 * Album visibility, public coded 1 and private coded 2. These are the same numbers as PublicAlbum
 * and GroupAlbum in MyConstants. Each constant can be looked up by its code or its text key.
 */
package com.telvinix.warmtime.webservice.constant;

public enum AlbumPublishTypeEnum {

	Publish_Type_Public("publish_type_public",1),
	Publish_Type_Private("publish_type_private",2);
	
	private AlbumPublishTypeEnum(String strValue,int intValue){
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
	 * getEnumByInt(2) gives Publish_Type_Private. Any code outside 1 and 2 returns null.
	 */
	public static AlbumPublishTypeEnum getEnumByInt(int value){
		AlbumPublishTypeEnum c = null;
		for(AlbumPublishTypeEnum e : AlbumPublishTypeEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * A null argument throws NullPointerException; a key with different case returns null.
	 */
	public static AlbumPublishTypeEnum getEnumByStr(String value){
		AlbumPublishTypeEnum c = null;
		for(AlbumPublishTypeEnum e : AlbumPublishTypeEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
