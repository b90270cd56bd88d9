/*
 * Holds one media name and a list of media paths; the constructor creates an empty path list, so a
 * freshly built object never returns null from getMediaPath.
 */
package com.telvinix.warmtime.webservice.json;

import java.util.ArrayList;
import java.util.List;

public class MediaJson {
	private String MediaDataName; //媒体文件名称和相册名称
	private List<String> MediaPath;  //媒体文件地址
	
	public MediaJson(){
		this.MediaPath = new ArrayList<String>();
	}
	
	public String getMediaDataName() {
		return MediaDataName;
	}
	public void setMediaDataName(String mediaDataName) {
		MediaDataName = mediaDataName;
	}
	public List<String> getMediaPath() {
		return MediaPath;
	}
	public void setMediaPath(List<String> mediaPath) {
		MediaPath = mediaPath;
	}
	
	
}
