/*
 * Shows the shared Bimp.tempSelectBitmap list as a grid of thumbnails. getCount sizes the grid
 * from that list. getView loads each picked image from its file path and puts the add icon in the
 * cell just past the last pick. The list is read on every call, so the grid reflects whatever the
 * list holds when it is next drawn.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.im.localimg.Bimp;

/**
 * 发布相册的图片 gridview: the picked images (Bimp.tempSelectBitmap), then an "add" cell at index
 * size() while fewer than 9 are picked.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private static final int MAX_COUNT = 9;

	private Context mContext;

	public AlbumGridViewAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// One cell more than the picks, capped at MAX_COUNT: 3 picks give 4 cells with the add
		// cell at 3, while 9 picks give 9 cells and no add cell, since position then never reaches
		// size().
		return Math.min(Bimp.tempSelectBitmap.size() + 1, MAX_COUNT);
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item and yields null.
		return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, parent, false);
		}
		ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
		// Both branches set the image, so a recycled cell is always redrawn for its new position.
		if (position == Bimp.tempSelectBitmap.size()) {
			LoadImageUtil.getInstance().loadImage(image, R.drawable.picadd);
		} else {
			LoadImageUtil.getInstance().loadImage(image,
					ImageDownloader.Scheme.FILE.wrap(Bimp.tempSelectBitmap.get(position).getImagePath()));
		}
		return view;
	}
}
