/*
 * Collects a group album post: a description, a visibility choice and up to 9 photos, each
 * compressed and uploaded as soon as it is picked. The shared static list Bimp.tempSelectBitmap
 * holds the picks, compressList holds the compressed file paths, and photoList gathers the URLs
 * returned by the uploader. uploadStatus, isSubmiting and uploadRound link the upload callbacks to
 * the submit button. When the user submits before uploads finish, the last successful upload sends
 * the album request itself. A failure clears every URL, and the next submit uploads all compressed
 * paths again in a new round.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.common.upload.UploadUtil;
import cn.weltavex.misp.ui.pop.MispDataSelector;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.im.localimg.Bimp;
import com.telvinix.warmtime.ui.im.localimg.ImageItem;
import com.telvinix.warmtime.util.imgcrop.BitmapHelper;
import com.telvinix.warmtime.webservice.constant.AlbumContentTypeEnum;
import com.telvinix.warmtime.webservice.constant.AlbumPublishTypeEnum;
import com.telvinix.warmtime.webservice.json.album.AlbumPhotoJson;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择群相册发布的 图片界面
 */
public class GroupCreateAlbumImgActivity extends MispBaseActivtiy implements UploadUtil.OnUploadProcessListener {

	// <editor-fold desc="成员变量">
	private FuegoLog log = FuegoLog.getLog(this.getClass());
	/** 当前群 */
	private GroupJson groupJson;
	/** 照片上传成功 */
	private List<AlbumPhotoJson> photoList = new CopyOnWriteArrayList<AlbumPhotoJson>();
	/**
	 * Request code for the photo picker, matched in onActivityResult to tell picked photos apart
	 * from the group chooser's result.
	 */
	private static final int SELECT_IMAGE_CODE = 100;

	/**
	 * Upload states: start before any result, uploading while a round runs, failed after any bad
	 * response, and success once the URL count matches the selection count.
	 */
	private static final int upload_status_start   = 0;
	private static final int upload_status_failed   = 1;
	private static final int upload_status_success = 2;
	private static final int upload_status_uploading = 3;
	/** 标记图片上传状态*/
	private int uploadStatus = upload_status_start;
	/** 标记是否正式提交*/
	private boolean isSubmiting;
	/** 压缩成功*/
	private List<String> compressList = new CopyOnWriteArrayList<String>();
	/** Upload round: a retry (uploadAll) starts a new one, and results of an older round are not counted. */
	private volatile int uploadRound;


	private TextView 	 groupName;
	private EditText 	 albumDesc;
	private TextView	 tvOpen;
	private RelativeLayout rlOpen;
	private GridView 	 gridView;
	private AlbumGridViewAdapter adapter;

    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, "imgCache");
	// </editor-fold>
	// <editor-fold desc="初始化">
	@Override
	public void initRes() {
		// The ids added here are the views whose clicks are routed to onClick.
		activityRes.setAvtivityView(R.layout.fragment_album_create_img_layout);
		activityRes.setName(getResources().getString(R.string.group_chat_trends_img));
		activityRes.getButtonIDList().add(R.id.misp_title_save);
		activityRes.getButtonIDList().add(R.id.album_create_selected_group);
		activityRes.getButtonIDList().add(R.id.album_create_is_open);
		// Null when the screen was opened through a jump overload that passes no group; initView
		// then skips the group name and visibility setup.
		groupJson = (GroupJson) getIntent().getSerializableExtra("jump_data");
		// The static selection list is cleared so that picks left from an earlier screen don't
		// count toward the 9-photo cap or the completion check in onUploadDone.
		Bimp.tempSelectBitmap.clear();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		Button submit = (Button) findViewById(R.id.misp_title_save);
		submit.setText("提交");
		groupName = (TextView)findViewById(R.id.selected_group_content);
		albumDesc = (EditText)findViewById(R.id.input_album_desc);
		tvOpen = (TextView)findViewById(R.id.album_create_to_see);
		rlOpen = (RelativeLayout)findViewById(R.id.album_create_is_open);
		gridView = (GridView)findViewById(R.id.selected_album_img);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new AlbumGridViewAdapter(GroupCreateAlbumImgActivity.this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击末尾的添加项时选择图片
				if (position == Bimp.tempSelectBitmap.size()) {
					Intent intent = new Intent(GroupCreateAlbumImgActivity.this, PhotoSelectorActivity.class);
					// The picker is told its maximum, but onActivityResult still applies the
					// 9-photo cap against the photos already picked.
					intent.putExtra("key_max", 9);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivityForResult(intent, SELECT_IMAGE_CODE);
				}
			}
		});
		if(groupJson != null){
			groupName.setText(groupJson.getGroup_nickname());
			// Only the group owner sees the visibility row; other members keep the group-only
			// label, which initAlbumPublicType maps to private.
			if(groupJson.getOwner_user_id() == AppCache.getInstance().getUser().getUser_id()){
				tvOpen.setText("群内可见");
				rlOpen.setVisibility(View.VISIBLE);
			}else{
				tvOpen.setText("群内可见");
				rlOpen.setVisibility(View.GONE);
			}
		}
	}
	// </editor-fold>
	// <editor-fold desc="按钮监听">
	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
		case R.id.album_create_selected_group:
			// The chosen group comes back to onActivityResult with result code 104.
			SelectGroupActivity.jump(GroupCreateAlbumImgActivity.this);
			break;
		case R.id.album_create_is_open:
			selectOpen();
			break;
		case R.id.misp_title_save:
			sendQuest();
			break;
		default:
            break;
        }
    }
	// </editor-fold>
	// <editor-fold desc="业务">
	private void selectOpen() {
		final List<String> dataProvider = getOpenData();
		// The picked label is written into tvOpen, and initAlbumPublicType reads that text back
		// when the album is built.
		MispDataSelector.getInstance().selectItem("是否公开", GroupCreateAlbumImgActivity.this, new MispPopWindowListener() {
			@Override
			public void onConfirmClick(String data) {
				tvOpen.setText(data);
			}
		},
				dataProvider, tvOpen);
	}

	private List<String> getOpenData() {
		List<String> list = new ArrayList<String>();
		String IsOpen = "所有人可见";
		String NoOpen = "群内可见";
		list.add(IsOpen);
		list.add(NoOpen);
		return list;
	}

	public static void jump(Activity activity, GroupJson groupJson){
		Intent intent = new Intent();
		intent.setClass(activity, GroupCreateAlbumImgActivity.class);
		intent.putExtra("jump_data", groupJson);
		activity.startActivityForResult(intent, 1);
	}

	public static void jump(Activity activity){
		Intent intent = new Intent();
		intent.setClass(activity, GroupCreateAlbumImgActivity.class);
		activity.startActivityForResult(intent, 1);
	}

	public static void jump(Fragment fragment){
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), GroupCreateAlbumImgActivity.class);
		fragment.startActivityForResult(intent, 1);
	}

	/** 创建相册提交*/
	private void sendQuest(){
		// The checks run in order and stop at the first missing input: group, description, then at
		// least one photo.
		if(groupName.getText().toString().trim().length() == 0){
			showMessage("请选择群");
		} else if(albumDesc.getText().toString().trim().length() == 0){
			showMessage("请填写相册描述");
		} else if(ValidatorUtil.isEmpty(Bimp.tempSelectBitmap)){
			showMessage("请上传图片");
        } else {
			waiting();
			// Success submits at once and failed starts a new upload round. For start or uploading
			// nothing is sent here; because isSubmiting becomes true, onUploadDone submits when
			// the last URL arrives.
			if(uploadStatus == upload_status_success){
				submit();
			} else if(uploadStatus == upload_status_failed) {
				uploadAll();
			}
			isSubmiting = true;
		}
	}

	/** 构建数据请求*/
	private void submit(){
		GroupAlbumJson groupAlbumJson = new GroupAlbumJson();
		groupAlbumJson.setAlbum_type(AlbumContentTypeEnum.Content_Type_Photo.getIntValue());
		int publicType = initAlbumPublicType();
		groupAlbumJson.setAlbum_publish_type(publicType);
		groupAlbumJson.setAlbum_content(albumDesc.getText().toString().trim());
		// URLs are stored in the order their uploads complete, not the order of the grid.
		groupAlbumJson.setAlbum_photo_json_list(photoList);
		// groupJson must be set by now, either from the launching intent or from the group
		// chooser.
		groupAlbumJson.setGr_id(groupJson.getGroup_id());
		MispBaseReqJson<GroupAlbumJson> req = new MispBaseReqJson<GroupAlbumJson>();
        req.setObj(groupAlbumJson);
		WebServiceContext.getInstance().getAlbumRest(new MispHttpHandler(){
            @Override
            public void handle(MispHttpMessage message) {
				// The waiting dialog opened in sendQuest is closed whatever the outcome; only a
				// success closes the screen.
				waitDismiss();
				if (message.isSuccess()) {
					showMessage("提交成功");
					finish();
				} else {
					showMessage("提交失败");
				}
            }
        }).createGroupAlbum(req);
	}

	/** {@link AlbumPublishTypeEnum}*/
	private int initAlbumPublicType(){
		// Only the exact label "所有人可见" gives public, so the default "群内可见" set in initView gives
		// private.
		return tvOpen.getText().toString().equals("所有人可见") ? AlbumPublishTypeEnum.Publish_Type_Public.getIntValue()
				: AlbumPublishTypeEnum.Publish_Type_Private.getIntValue();
	}
	// </editor-fold>

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check ignores requestCode, so any result with code 104 and data replaces the group
        // and resets the visibility label.
        if (resultCode == 104 && data != null) {
			groupJson = (GroupJson) data.getSerializableExtra("GroupJson");
			groupName.setText(groupJson.getGroup_nickname());
			if(groupJson.getOwner_user_id() == AppCache.getInstance().getUser().getUser_id()){
				tvOpen.setText("群内可见");
				rlOpen.setVisibility(View.VISIBLE);
			}else{
				tvOpen.setText("群内可见");
				rlOpen.setVisibility(View.GONE);
			}
        }

		if(requestCode == SELECT_IMAGE_CODE && data != null && data.getExtras() != null){
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photos == null || photos.isEmpty()) return;
			for (PhotoModel p : photos) {
				// The cap counts photos already shown: with 7 selected and 4 newly picked, only
				// the first 2 are added.
				if(Bimp.tempSelectBitmap.size() < 9){
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(p.getOriginalPath());
					Bimp.tempSelectBitmap.add(takePhoto);
					adapter.notifyDataSetChanged();
				}
			}
			// The new picks still have to be uploaded before a submit can send them.
			if(uploadStatus == upload_status_success){
				// A completed round no longer covers the grid, so success is dropped and a submit
				// waits for the new URLs.
				uploadStatus = upload_status_uploading;
			}
			//先显示 再压缩
            compress(photos);
		}
    }

	private void compress(final List<PhotoModel> photos) {
		// Compression and upload start run on a fresh thread for each batch of picks, off the UI
		// thread.
		Thread thread = new Thread(){
			@Override
			public void run() {
				updateGridViewImg(photos);
			}
		};
		thread.start();
	}

	/** 上传 */
	private void uploadAll(){
		// Every path in compressList is uploaded again, so the retry covers photos that had
		// already succeeded.
		uploadStatus = upload_status_uploading;
		// URLs of the failed round that arrived after its failure are dropped too, and its uploads
		// still running report to their own round.
		uploadRound++;
		// Cleared so the count check in onUploadDone starts from zero for this round.
		photoList.clear();
		for (String path : compressList) {
			uploadImg(path);
		}
	}

	/** 压缩图片 */
	public void updateGridViewImg(List<PhotoModel> photoList) {
		for (PhotoModel p : photoList) {
			if(compressList.size() < 9){
				// The returned path is kept in compressList for later retries and is uploaded at
				// once.
				String path = BitmapHelper.compressBitmap(GroupCreateAlbumImgActivity.this, p.getOriginalPath(), 1280, 720, false);
				compressList.add(path);
                uploadImg(path);
			}
		}
    }

	private void uploadImg(String path){
		String fileKey = "upload";
		UploadUtil uploadUtil = UploadUtil.getInstance();
		// The singleton uploader hands each file's result to this activity's onUploadDone, unless a
		// retry has started a new round since.
		final int round = uploadRound;
		// Each call registers a new listener that holds the round current at that call; a callback
		// from an older round is dropped.
		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {  //设置监听器监听上传状态
			@Override
			public void onUploadDone(MispBaseRspJson message) {
				if (round == uploadRound) {
					GroupCreateAlbumImgActivity.this.onUploadDone(message);
				}
			}

			@Override
			public void onUploadProcess(int uploadSize) {}

			@Override
			public void initUpload(int fileSize) {}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", "111");
        uploadUtil.uploadFile(path, fileKey, MemoryCache.getUploadUrl(), params);
	}


    @Override
    public void onUploadDone(MispBaseRspJson message) {
		// Interface methods guard their UI changes with runOnUiThread; photoList and compressList
		// are copy-on-write lists that tolerate adds from other threads.
		if(message != null && message.isSucess()){
			final String url = (String)message.getObj();
			// A success response that carries no URL is handled the same way as a failed response.
			if(ValidatorUtil.isEmpty(url)){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						photoList.clear();
						uploadStatus = upload_status_failed;
						isSubmiting = false;
						waitDismiss();
						showMessage("图片上传失败");
						log.info("failed to upload file");
					}
				});
			} else {
				AlbumPhotoJson photoJson = new AlbumPhotoJson();
				photoJson.setAlbum_photo_url(url);
				photoList.add(photoJson);
				// Completion is measured against the grid: with 3 photos selected, the third URL
				// makes the sizes 3 and 3, so the round counts as done.
				if(photoList.size() == Bimp.tempSelectBitmap.size()){
					if(isSubmiting){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								submit();
							}
						});
					}
					// The submit has already been posted, so isSubmiting is reset and a later tap
					// on submit goes straight to submit().
					uploadStatus = upload_status_success;
					isSubmiting = false;
				}
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// All URLs are dropped, so the next submit calls uploadAll and uploads every
					// photo again.
					photoList.clear();
					uploadStatus = upload_status_failed;
					isSubmiting = false;
					waitDismiss();
					showMessage("图片上传失败");
					log.info("failed to upload file");
				}
			});
		}
    }

	@Override
	public void onUploadProcess(int uploadSize) {}

	@Override
	public void initUpload(int fileSize) {}
}
