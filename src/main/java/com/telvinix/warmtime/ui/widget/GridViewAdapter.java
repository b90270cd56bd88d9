/*
 * Binds a list of AlbumPhotoJson to a grid, one ImageView per photo, loaded from its
 * album_photo_url.
 */
package com.telvinix.warmtime.ui.widget;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.album.AlbumPhotoJson;

/**
 * 相册图片 gridview: one thumbnail per photo, loaded from its album_photo_url.
 */
public class GridViewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list itself, not a copy, so the caller's later changes show once the grid
	 * redraws.
	 */
	private List<AlbumPhotoJson> mList;

	public GridViewAdapter(Context context, List<AlbumPhotoJson> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid, so getItem and getView are not asked for any position.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated against the parent without attaching, so the grid's layout params apply;
			// otherwise the recycled view is reused.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_img, parent, false);
		}
		ImageView ivImg = (ImageView) view.findViewById(R.id.item_gridview_iv_img);
		// Every bind reloads the URL, so a recycled cell shows its new photo.
		LoadImageUtil.getInstance().loadImage(ivImg, mList.get(position).getAlbum_photo_url());
		return view;
	}
}
