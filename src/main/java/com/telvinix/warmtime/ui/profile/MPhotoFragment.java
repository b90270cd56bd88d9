/*
 * Lists the .jpg files of the local media folder as rows grouped by day. initRes scans the folder
 * with getPictures. getGroupPic then files each path under a date label taken from its file name
 * and puts the date labels in the list data. The path buckets go into pictureList. getListItemView
 * draws one row per date label and looks up that date's paths in pictureList to fill the row's
 * grid.
 */
package com.telvinix.warmtime.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.misp.ui.list.MispListFragment;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.ui.widget.MediaGridViewAdapter;
import com.telvinix.warmtime.webservice.json.MediaJson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPhotoFragment extends MispListFragment<String> {

	private View rootView;
	String filePath = MainActivity.FILE_LOCAL.getPath();
	List<String> listDate = new ArrayList<String>();
	List<String> mlistDate = new ArrayList<String>();// 按时间记录图片
	List<String> listPath = new ArrayList<String>();// 存储路径
	List<MediaJson> mediajson = new ArrayList<MediaJson>();
	/**
	 * Maps each date label to its photo paths. getGroupPic replaces it, and getListItemView reads
	 * it, so rows only have pictures once initRes has run.
	 */
	Map<String, List<String>> pictureList = new HashMap<String, List<String>>();

	@Override
	public void initRes() {
		fragmentRes.setImage(R.drawable.tab_icon_order);
		fragmentRes.setFragmentView(R.layout.activity_see_my_media);
		fragmentRes.setName(R.string.tabbar_photo);
		listViewRes.setListView(R.id.see_my_media_Listview);
		listViewRes.setListItemView(R.layout.item_listview_myphoto);

		getDataList().clear();
		// getPictures returns null when the folder cannot be listed. getGroupPic then adds nothing
		// and returns an empty date list, so the list shows no rows.
		getDataList().addAll(getGroupPic(getPictures()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 复用已创建的根视图，避免重复创建
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
		}
		// A reused root view may still be attached to its previous container. Detaching it first
		// avoids the exception Android throws when a view that already has a parent is added
		// again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 获取所有照片
	 * 
	 * @return
	 */
	private List<String> getPictures() {
		File file = new File(filePath);
		File[] allfiles = file.listFiles();
		if (allfiles != null) {
			for (int k = 0; k < allfiles.length; k++) {
				final File fi = allfiles[k];
				if (fi.isFile()) {
					// idx > 0 skips paths without a dot. The suffix keeps the dot, and lowercasing
					// makes the match case-insensitive, so "a.JPG" gives ".jpg".
					int idx = fi.getPath().lastIndexOf(".");
					if (idx > 0) {
						String suffix = fi.getPath().substring(idx);
						if (suffix.toLowerCase().equals(".jpg")) {
							listPath.add(fi.getPath());
						}
					}

				}
			}
		} else {
			// Returns null, not an empty list, when the folder is missing or unreadable.
			return null;
		}
		return listPath;
	}

	/**
	 * 图片分组
	 * 
	 * @param listPath
	 * @return
	 */
	private List<String> getGroupPic(List<String> listPath) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		if (listPath != null) {
			for (String fileName : listPath) {
				try {
					// The file name without its extension must be a millisecond timestamp, e.g.
					// "WXSG/1420070400000.jpg" gives 1420070400000. Names that do not
					// parse as a long are skipped by the empty catch.
					String dateName = fileName.substring(
							fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
					Long milliseconds = Long.valueOf(dateName);
					String days = DateUtil.DateToString(
							new Date(milliseconds), "yyyy年MM月dd日");
					// A date label seen for the first time creates its bucket and is added to
					// mlistDate once. The date list therefore has no duplicates and follows the
					// order in which dates first appear.
					List<String> childList = map.get(days);
					if (childList == null) {
						childList = new ArrayList<String>();
						map.put(days, childList);
						mlistDate.add(days);
					}
					childList.add(fileName);
				} catch (Exception e) {
				}
			}
		}
		// Reversing puts the date first seen last at the top. For example, dates first seen as A,
		// B, C are shown as C, B, A.
		Collections.reverse(mlistDate);
		pictureList = map;
		return mlistDate;
	}

	/**
	 * 封装数据
	 * 
	 * @param map
	 * @param mlistDate
	 */
	private void initList(Map<String, List<String>> map, List<String> mlistDate) {
		// Builds one MediaJson per date label, pairing the label with its bucket of paths from
		// map.
		for (String date : mlistDate) {
			MediaJson mmedia = new MediaJson();
			List<String> path = new ArrayList<String>();
			path = map.get(date);
			mmedia.setMediaDataName(date);
			mmedia.setMediaPath(path);
			mediajson.add(mmedia);
		}
	}

	@Override
	public View getListItemView(View view, String item) {
		TextView tvName = (TextView) view
				.findViewById(R.id.item_listview_myphoto_tv_name);
		tvName.setText(item);

		// item is a date label from mlistDate, so this lookup finds the bucket built in
		// getGroupPic.
		List<String> piclist = pictureList.get(item);
		GridView gvimg = (GridView) view
				.findViewById(R.id.item_listview_myphoto_gv_photo);
		MediaGridViewAdapter gridViewAdapter = new MediaGridViewAdapter(
				getActivity(), piclist, true, 1);
		gvimg.setAdapter(gridViewAdapter);

		return view;
	}

	@Override
	public void loadSendList() {
	}

	@Override
	public List<String> loadListRecv(Object obj) {
		return null;
	}

}
