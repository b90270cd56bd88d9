/*
 * A single static, mutable list of picked ImageItems that every reader shares.
 */
package com.telvinix.warmtime.ui.im.localimg;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选本地图片: the images picked for the album being written, shared by its screen and its grid.
 */
public class Bimp {

	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
