/*
 * Processing states of an album video: uploaded, transcoding, ready and failed, coded 1 to 4. Each
 * state has a text key, and lookups convert from either form.
 */
package com.telvinix.warmtime.webservice.constant;

public enum AlbumVideoStatusEnum {

	Album_Video_Status_Upload("album_video_status_upload",1),
	Album_Video_Status_Transcode("album_video_status_transcode",2),
	Album_Video_Status_Ready("album_video_status_ready",3),
	Album_Video_Status_Fail("album_video_status_fail",4);
	
	private AlbumVideoStatusEnum(String strValue,int intValue){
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
	 * 2 gives Album_Video_Status_Transcode, while 0 or 5 give null. Callers must handle null
	 * before switching on the result, because a switch on a null enum throws.
	 */
	public static AlbumVideoStatusEnum getEnumByInt(int value){
		AlbumVideoStatusEnum c = null;
		for(AlbumVideoStatusEnum e : AlbumVideoStatusEnum.values()){
			if(value==e.getIntValue()){
				c=e;
				break;
			}
		}
		return c;
	}
	
	/**
	 * Needs the exact lower-case key. A null argument throws NullPointerException.
	 */
	public static AlbumVideoStatusEnum getEnumByStr(String value){
		AlbumVideoStatusEnum c = null;
		for(AlbumVideoStatusEnum e : AlbumVideoStatusEnum.values()){
			if(value.equals(e.getStrValue())){
				c=e;
				break;
			}
		}
		return c;
	}
	
	
}
