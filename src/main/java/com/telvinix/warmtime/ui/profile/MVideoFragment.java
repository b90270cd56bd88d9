/*
 * Shows the .3gp and .mp4 files of a folder on external storage as a grid of video thumbnails, and
 * tapping one opens it in an external video viewer. initRes fills the list data from getVideos and
 * leaves it empty when the folder cannot be listed. getListItemView builds each thumbnail and
 * click handler as its cell is drawn.
 */
package com.telvinix.warmtime.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.weltavex.misp.ui.list.MispListFragment;

import com.telvinix.warmtime.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MVideoFragment extends MispListFragment<String> {

	private View rootView;
	String filePath = new File(Environment.getExternalStorageDirectory(), "温馨时光").getPath();
	List<String> listDate = new ArrayList<String>();
	List<String> listPath = new ArrayList<String>();

	@Override
	public void initRes() {
		fragmentRes.setImage(R.drawable.tab_icon_order);
		fragmentRes.setFragmentView(R.layout.activity_see_my_video);
		fragmentRes.setName(R.string.tabbar_video);
		listViewRes.setListView(R.id.see_my_media_gridview);
		listViewRes.setListItemView(R.layout.item_gridview_myphoto);
		listViewRes.setListType(2);

		getDataList().clear();
		List<String> videos = getVideos();
		// getVideos returns null for a missing or unreadable folder. Skipping that case keeps the
		// list empty instead of passing null to addAll, which would throw.
		if (videos != null) {
			getDataList().addAll(videos);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 复用已创建的根视图，避免重复创建
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
		}
		// The cached root view may still belong to an earlier container. Detaching it avoids the
		// exception Android throws when a view that already has a parent is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private List<String> getVideos() {
		File file = new File(filePath);
		File[] allfiles = file.listFiles();
		if (allfiles != null) {
			for (int k = 0; k < allfiles.length; k++) {
				final File fi = allfiles[k];
				if (fi.isFile()) {
					int idx = fi.getPath().lastIndexOf(".");
					if (idx > 0) {
						String suffix = fi.getPath().substring(idx);
						// Lowercasing the suffix makes the check case-insensitive, so "clip.MP4"
						// is accepted.
						if (suffix.toLowerCase().equals(".3gp")
								|| suffix.toLowerCase().equals(".mp4")) {
							listPath.add(fi.getPath());
						}
					}

				}
			}
		} else {
			return null;
		}
		return listPath;
	}

	@Override
	public View getListItemView(View view, final String item) {
		ImageView ivPhoto = (ImageView) view
				.findViewById(R.id.item_gridview_myphoto_iv_img);
		// The thumbnail is decoded again on every call, on the thread that draws the cell, and it
		// may be null if the file cannot be decoded.
		ivPhoto.setImageBitmap(getBitmap(item));
		ivPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intents = new Intent("android.intent.action.VIEW");
				// NEW_TASK lets the viewer activity start in its own task.
				intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intents.setDataAndType(Uri.fromFile(new File(item)),
						"video/*");
				startActivity(intents);
			}
		});
		return view;
	}

	public Bitmap getBitmap(String imgPath) {
		// MICRO_KIND requests the smallest thumbnail size the platform offers.
		return ThumbnailUtils.createVideoThumbnail(imgPath,
				MediaStore.Video.Thumbnails.MICRO_KIND);
	}

	@Override
	public void loadSendList() {
	}

	@Override
	public List<String> loadListRecv(Object obj) {
		return null;
	}

}
