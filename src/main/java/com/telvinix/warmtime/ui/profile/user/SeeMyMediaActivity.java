/*
 * Lets the user browse the .jpg files in one of two folders, grouped by day, and pick files to
 * delete. getPictures lists the folder. getGroupPic reads each file name as milliseconds, sorts
 * the paths into pictureList by day, and returns the day labels newest first as list rows.
 * getListItemView then builds one grid per day. The radio group switches folder and MediaType, the
 * save action toggles edit mode, and the clean button deletes the paths stored in MyMediaDataCache
 * and then reloads.
 */
package com.telvinix.warmtime.ui.profile.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.misp.ui.list.MispListActivity;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.ui.widget.MediaGridViewAdapter;
import com.telvinix.warmtime.util.WTFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SeeMyMediaActivity extends MispListActivity<String> {

	private RadioGroup rgSelect;
	private Button btClean;

	/**
	 * This is the folder for MediaType 1; videoPath is the folder for MediaType 2.
	 */
	String filePath = MainActivity.FILE_LOCAL.getPath();
	String videoPath = new File(Environment.getExternalStorageDirectory(), "温馨时光").getPath();

	/**
	 * Holds the day labels. getGroupPic clears and refills this same object and returns it, so
	 * callers share it.
	 */
	List<String> mlistDate = new ArrayList<String>();

	/**
	 * Edit mode. It sets whether the clean button and the day checkboxes are visible, and it is
	 * passed to every grid adapter.
	 */
	boolean IONedit = false;

	/**
	 * Chooses the folder: 1 means filePath and 2 means videoPath. It is passed to deleteFiles and
	 * to each adapter.
	 */
	int MediaType = 1;

	// 图片
	Map<String, List<String>> pictureList = new HashMap<String, List<String>>();

	@Override
	public void initRes() {
		// 活动
		activityRes.setAvtivityView(R.layout.activity_see_my_photoandvideo);
		// ListView
		listViewRes.setListView(R.id.see_my_media_Listview);
		listViewRes.setListItemView(R.layout.item_listview_myphoto);
		getDataList().clear();
		if (getGroupPic(getPictures(filePath)) != null) {
			// The rows are day labels only; each row's files are looked up later in pictureList.
			getDataList().addAll(getGroupPic(getPictures(filePath)));
		}
		// 按钮
		activityRes.getButtonIDList().add(R.id.see_my_media_bt_clean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The cache is a singleton and may still hold paths from an earlier visit, so each visit
		// starts with no selection.
		MyMediaDataCache.instance.clear();
		initView();
		initData();
	}

	private void initView() {
		rgSelect = (RadioGroup) findViewById(R.id.activity_radiogroup);//单选按钮
		btClean = (Button) findViewById(R.id.see_my_media_bt_clean);//清空按钮
	}

	private void initData() {
		rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//监听单选按钮
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.activity_activity://活动照片
						// Edit mode and the selection are reset before the folder changes.
						// Otherwise paths picked in one folder could be deleted with the other
						// folder's MediaType.
						switchAct();
						if(mlistDate!=null){
							mlistDate.clear();
						}
						mlistDate = getGroupPic(getPictures(filePath));
						MediaType = 1;
						break;
					case R.id.activity_public://公共照片
						switchAct();
						if(mlistDate!=null){
							mlistDate.clear();
						}
						mlistDate = getGroupPic(getPictures(videoPath));
						MediaType = 2;
						break;
					default:
						break;
				}
				refreshList (mlistDate );
			}
		});
	}

	@Override
	public void saveOnClick(View v) {
		// Redrawing rebuilds every row, so each grid gets an adapter with the new edit flag.
		// Leaving edit mode also drops the selection.
		IONedit = !IONedit;
		refreshList(mlistDate);
		if(IONedit){
			btClean.setVisibility(View.VISIBLE);
		}
		else{
			btClean.setVisibility(View.GONE);
			MyMediaDataCache.instance.clear();
		}
	}

	@Override
	public void onClick(View v) {// 单击事件
		int id = v.getId();
		switch (id) {
		case R.id.see_my_media_bt_clean://清空照片按钮
			Set<String> deleteList = MyMediaDataCache.instance.getSelectedSet();
			// 执行文件删除
			WTFileUtils.deleteFiles(deleteList,MediaType);
			MyMediaDataCache.instance.clear();
			// The clean button is only visible in edit mode, so this toggle always switches edit
			// mode off.
			saveOnClick(v);
			// Reloads from the folder that matches the current MediaType, so the deleted files
			// disappear from the list.
			refreshList(getGroupPic(getPictures(MediaType == 2 ? videoPath : filePath)));
			break;
		default:
			break;
		}
	}

	/**
	 * 查询指定路径下照片
	 * @return
	 */
	private List<String> getPictures(String filePath) {

		File file = new File(filePath);
		List<String> listPath = new ArrayList<String>();

		File[] allfiles = file.listFiles();
		if (allfiles == null) {
			return listPath;
		}
		for (int k = 0; k < allfiles.length; k++) {
			final File fi = allfiles[k];
			if (fi.isFile()) {
				// The dot is searched for in the whole path. A value of -1 (no dot) or 0 skips the
				// file. The comparison ignores case, so ".JPG" also matches.
				int idx = fi.getPath().lastIndexOf(".");
				if (idx <= 0) {
					continue;
				}
				String suffix = fi.getPath().substring(idx);
				if (suffix.toLowerCase().equals(".jpg")) {
					listPath.add(fi.getPath());
				}
			}
		}
		return listPath;
	}

	/**
	 * 按文件名中的时间将照片按日期分组
	 */
	private List<String> getGroupPic(List<String> fileList) {

		// A null input returns null. An empty list gives an empty label list and an empty map.
		if (fileList != null) {

			Map<String, List<String>> map = new HashMap<String, List<String>>();

			// 文件保存未按时间排序
			if(mlistDate !=null){
				mlistDate.clear();
			}
			for (String fileName : fileList) {

				try {
					String dateName = fileName.substring(
							fileName.lastIndexOf("/") + 1,
							fileName.lastIndexOf("."));
					// A name like 1500000000000.jpg gives 1500000000000 here. Names that are not
					// numbers throw NumberFormatException, and the catch below skips them.
					long milliseconds = Long.valueOf(dateName);//将文件名转化成long型
					// 年月日
					String days = DateUtil.DateToString(new Date(milliseconds), "yyyy年MM月dd日");
					List<String> childList = map.get(days);//以“年月日”为主键，将文件分组
					if (childList == null) {
						childList = new ArrayList<String>();
						// Only the first file of a day creates its bucket and label, so each label
						// appears once.
						map.put(days, childList);
						// 分组显示时间
						mlistDate.add(days);
						childList.add(fileName);
					} else {
						childList.add(fileName);
					}
				} catch (NumberFormatException e) {
					// 文件名不是时间（不是本应用保存的文件），跳过
				}
			}
			if(mlistDate!=null){
				// The labels are zero-padded with a four-digit year, so reverse string order is
				// the same as newest day first.
				Collections.sort(mlistDate, Collections.reverseOrder());//按日期逆序，最新照片放在前边
			}
			pictureList.clear();
			pictureList = map;

		} else {
			return null;
		}

		return mlistDate;
	};

	@Override
	public View getListItemView(View view, String item) {
		// item is a day label, and piclist is its bucket from the most recent grouping.
		final List<String> piclist = pictureList.get(item);
		final MediaGridViewAdapter gridViewAdapter = new MediaGridViewAdapter(
				this, piclist,IONedit,MediaType);
		GridView gvimg = (GridView) view
				.findViewById(R.id.item_listview_myphoto_gv_photo);
		CheckBox cbButton = (CheckBox) view.findViewById(R.id.item_listview_myphoto_cbox_date);
		if(IONedit){
			cbButton.setVisibility(View.VISIBLE);
			// Each redraw starts the checkbox unchecked, before the new listener is attached.
			cbButton.setChecked(false);
		}
		else{
			cbButton.setVisibility(View.GONE);
		}
		//照片全选
		cbButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 更新每个item中的数据
				MyMediaDataCache.instance.update(piclist, isChecked);
				gridViewAdapter.notifyDataSetChanged();// 更新列表
			}
		});
		TextView tvName = (TextView) view.findViewById(R.id.item_listview_myphoto_tv_name);
		tvName.setText(item);
		gvimg.setAdapter(gridViewAdapter);

		return view;
	}
	public static void jump(Context context) {
		Intent i = new Intent();
		i.setClass(context, SeeMyMediaActivity.class);
		context.startActivity(i);
	}

	@Override
	public void loadSendList() {

	}

	@Override
	public List<String> loadListRecv(Object obj) {
		return null;
	}
	/**
	 * Leaves edit mode and drops the selection. It uses btClean, so it must only run after
	 * initView.
	 */
	public void switchAct(){
		IONedit = false;
		MyMediaDataCache.instance.clear();
		btClean.setVisibility(View.GONE);
	}

}
