/*
 * A bean carrying one local image's file path, read by the album grid.
 */
package com.telvinix.warmtime.ui.im.localimg;

/**
 * 本地图片
 */
public class ImageItem {

	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
