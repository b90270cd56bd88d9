/*
 * Backs a grid of local media files, one cell per path in the list. Each cell loads its thumbnail
 * from the file path. In edit mode each cell also shows a checkbox whose state is read from and
 * written to the shared MyMediaDataCache selection, so checks survive view recycling. Outside edit
 * mode a tap opens the image viewer for images (type 1) or hands a derived .mp4 file to the system
 * video player (type 2).
 */
package com.telvinix.warmtime.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.ImageSeeActivity;
import com.telvinix.warmtime.ui.profile.user.MyMediaDataCache;

import java.io.File;
import java.util.List;

/**
 * 个人中心发布媒体gridview控件
 */
public class MediaGridViewAdapter extends BaseAdapter {

	private Context					mContext;
	private List<String>		mList;
	/**
	 * When true the grid is in selection mode: checkboxes are shown, and taps on the image toggle
	 * them instead of opening the media.
	 */
	private boolean					IONedit;
	//1为图片，2为视频
	private int							MediaType;
	
	public MediaGridViewAdapter(Context context, List<String> mList,
			boolean IONedit,int mediaType) {
		super();
		this.mContext = context;
		this.mList = mList;
		this.IONedit=IONedit;
		this.MediaType=mediaType;
	}

	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mList == null) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Cells are recycled through a ViewHolder stored in the view tag, so the findViewById
		// lookups run only once per inflated cell.
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_mediagridview_img, null, false);
			viewHolder.ivImg = (ImageView) view.findViewById(R.id.item_gridview_iv_img);
			viewHolder.cbImg = (CheckBox) view.findViewById(R.id.item_gridview_cb);
			viewHolder.ivVideo = (ImageView) view.findViewById(R.id.item_gridview_iv_video);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		if (mList != null) {
			final String path = mList.get(position);
			final CheckBox cbImg = viewHolder.cbImg;
			if (cbImg != null && IONedit) {
				cbImg.setVisibility(View.VISIBLE);
				// 复用的视图仍带着上一项的监听器，先移除以免误改上一项的选中状态
				cbImg.setOnCheckedChangeListener(null);
				// The checked state comes from the shared selection cache rather than from the
				// recycled view, so a reused cell shows this path's own state.
				cbImg.setChecked(MyMediaDataCache.instance.isSelected(path));
				cbImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Every user or programmatic toggle is written back to the cache, which
						// stays the single record of which paths are selected.
						MyMediaDataCache.instance.update(path,isChecked);
					}
				});
			}
			
			if (viewHolder.ivImg != null) {
				// The raw path is wrapped as a file-scheme URI before it is given to the image
				// loader.
				LoadImageUtil.getInstance().loadImage(viewHolder.ivImg,ImageDownloader.Scheme.FILE.wrap(path));
				View.OnClickListener onClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (IONedit) {
							// Toggling the checkbox fires its listener, which records the new
							// state in the cache, so no separate cache update is needed here.
							cbImg.setChecked(cbImg.isChecked() ? false : true);
						}else {
							if (MediaType==1) {
								ImageSeeActivity.jump(mContext, path, 10, false);
							}else if (MediaType==2) {
								// Replaces everything from the last dot onward, e.g.
								// "/media/clip.jpg" becomes "/media/clip.mp4".
								String vPath = path.substring(0, path.lastIndexOf("."))+ ".mp4";
								Intent intents = new Intent(Intent.ACTION_VIEW);
								// The new-task flag lets startActivity work when mContext is not
								// an Activity.
								intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intents.setDataAndType( Uri.fromFile(new File(vPath)), "video/*");
								mContext.startActivity(intents);
							}
						}
						
					}
				};
				viewHolder.ivImg.setOnClickListener(onClickListener);
			}
			// The video badge is only made visible for type 2 grids.
			if (viewHolder.ivVideo!=null&&MediaType==2) {
				viewHolder.ivVideo.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	private class ViewHolder {
		ImageView ivImg;
		CheckBox cbImg;
		ImageView ivVideo;
	}

}
