/*
 * Collects a group, a description, a visibility choice and one local video, then uploads the video
 * and publishes a group album entry that points at the uploaded file. The video and group choices
 * come back through onActivityResult, told apart by result code 105 for a video and 104 for a
 * group. Those results fill the shared fields filePath, file, videoTime, videoSize and mGroup.
 * saveOnClick checks the inputs and calls upLoadVideo, which shows a horizontal ProgressDialog;
 * the completion handler stores the returned string in VideoPath and then calls ReleaseVideoMsg.
 * Visibility is kept only as the text of tvOpen and is mapped to a publish type when the entry is
 * built.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.pop.MispDataSelector;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.util.TextFormater;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.qiniu.QiniuUtil;
import com.telvinix.warmtime.util.videoUtil.VideoSelectActivity;
import com.telvinix.warmtime.webservice.constant.AlbumContentTypeEnum;
import com.telvinix.warmtime.webservice.constant.AlbumPublishTypeEnum;
import com.telvinix.warmtime.webservice.json.album.AlbumVideoJson;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GroupCreateAlbumVideoActivity extends MispBaseActivtiy {

	/**
	 * Whole seconds of the picked video: the MediaPlayer duration in milliseconds divided by 1000
	 * and truncated, so 12500 ms gives 12. It keeps its previous value if preparing the player
	 * throws.
	 */
	private int videoTime ;
	private GroupJson mGroup;
	private TextView tvTime;
	private TextView tvSize;
	private TextView tvOpen;
	private TextView tvGroup;
	private ImageView ivBitmap;
	private TextView tvDesc;
	private String filePath;
	private TextView tvClear;
	private ImageView ivPlay;
	private String videoSize;
	/**
	 * Non-null only while a video is selected; saveOnClick uses it as its "video added" check.
	 */
	private File file;
	private ProgressDialog progress;
	/**
	 * String returned by the upload completion handler; sent as the video name in the album
	 * request.
	 */
	private String VideoPath;
	/**
	 * Visibility row, shown only when the current user owns the group.
	 */
	private RelativeLayout rlOpen;


	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_album_create_video_layout);
		activityRes.setName(getResources().getString(R.string.group_chat_trends_video));
		// onClick switches on the ids registered here.
		activityRes.getButtonIDList().add(R.id.album_create_video_img);
		activityRes.getButtonIDList().add(R.id.album_create_selected_group);
		activityRes.getButtonIDList().add(R.id.content_clear);
		activityRes.getButtonIDList().add(R.id.album_create_is_open);
		// Group passed by jump(Activity, GroupJson); the other two jump overloads pass none, so
		// this is null and a group must be picked through selectGroup.
		mGroup = (GroupJson) getIntent().getSerializableExtra("jump_data");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initView reads mGroup, so it relies on initRes having already read it from the intent.
		initView();
	}
	
	private void initView() {
		ivBitmap = (ImageView) findViewById(R.id.album_create_video_img);
		tvTime = (TextView)findViewById(R.id.album_create_video_content_time);
		tvSize = (TextView)findViewById(R.id.album_create_video_content_size);
		tvOpen = (TextView)findViewById(R.id.album_create_to_see);
		tvGroup = (TextView) findViewById(R.id.selected_group_content);
		tvDesc = (TextView)findViewById(R.id.input_album_desc);
		tvClear = (TextView)findViewById(R.id.content_clear);
		ivPlay = (ImageView)findViewById(R.id.album_create_video_img_play);
		rlOpen = (RelativeLayout)findViewById(R.id.album_create_is_open);
		if(mGroup!=null){
			tvGroup.setText(mGroup.getGroup_nickname());
			// An owner starts with the first visibility label and can change it through the row.
			// Any other member gets the second label and the row is hidden, so they cannot change
			// it.
			if(mGroup.getOwner_user_id()==AppCache.getInstance().getUser().getUser_id()){
				tvOpen.setText("\u6240\u6709\u4eba\u53ef\u89c1");
				rlOpen.setVisibility(View.VISIBLE);
			}else{
				tvOpen.setText("\u7fa4\u5185\u53ef\u89c1");
				rlOpen.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id =  v.getId();
		switch (id) {
		case R.id.album_create_selected_group:
			selectGroup();
			break;
		case R.id.album_create_is_open:
			selectOpen();
			break;
		case R.id.album_create_video_img:
			// The picker hands back its chosen path under result code 105.
			VideoSelectActivity.jump(this,800,800,"");
			break;
		case R.id.content_clear:
			cleanVideo();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the screen to its empty state. It makes this activity the thumbnail's click listener
	 * again, replacing the playback listener set in onActivityResult, so a tap opens the picker
	 * once more.
	 */
	private void cleanVideo() {
		ivBitmap .setImageBitmap(null);
		ivBitmap.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		ivBitmap.setImageResource(R.drawable.picadd);
		ivBitmap.setOnClickListener(this);
		filePath = null;
		file = null;
		tvTime.setText("");
		tvSize.setText("");
		ivPlay.setVisibility(View.GONE);
		tvClear.setVisibility(View.INVISIBLE);
	}

	@Override
	public void saveOnClick(View v) {
		// Checks run in order (group, description, video), and only the first missing item is
		// reported. The group check reads the label text, not mGroup.
		if (tvGroup.getText().toString().trim().length() == 0) {
			showMessage("\u8bf7\u9009\u62e9\u7fa4");
		}else if(tvDesc.getText().toString().trim().length() == 0){
			showMessage("\u8bf7\u586b\u5199\u89c6\u9891\u63cf\u8ff0");
		}else if(file==null){
			showMessage("\u8bf7\u6dfb\u52a0\u89c6\u9891");
		}else{
			upLoadVideo();
		}	
	}

	/**
	 * 带群信息
	 * @param context
	 * @param group
	 */
	public static void jump(Activity context,GroupJson group){
		Intent intent = new Intent();
		intent.setClass(context, GroupCreateAlbumVideoActivity.class);
		intent.putExtra("jump_data", group);
		context.startActivityForResult(intent, 1);
	}
	public static void jump(Activity context ){
		Intent intent = new Intent();
		intent.setClass(context, GroupCreateAlbumVideoActivity.class);
		context.startActivityForResult(intent, 1);
	}
	public static void jump(Fragment context ){
		Intent intent = new Intent();
		intent.setClass(context.getActivity(), GroupCreateAlbumVideoActivity.class);
		context.startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; each result is recognised by its resultCode alone.
		if(resultCode == 105 && data != null){
			filePath = data.getStringExtra("filePath");
			ivBitmap.setImageBitmap(getBitmap(filePath));
			ivBitmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
			file = new File(filePath);
			// This temporary player is prepared only to read the duration. It is released whether
			// or not an exception was caught.
			MediaPlayer mp = new MediaPlayer();  
			try {  
			   mp.setAudioStreamType(AudioManager.STREAM_MUSIC);  
			   mp.setDataSource(filePath);  
			   mp.prepare();  
			   videoTime = mp.getDuration()/1000; 
			} catch (IllegalArgumentException e) {  
			   e.printStackTrace();  
			} catch (SecurityException e) {  
			   e.printStackTrace();  
			} catch (IllegalStateException e) {  
			   e.printStackTrace();  
			} catch (IOException e) {  
			   e.printStackTrace();  
			}  
			mp.release();
			// file.length() is in bytes; TextFormater turns it into display text.
			videoSize = TextFormater.getDataSize(file.length());
			initVideoView();
			// From now on a tap on the thumbnail plays the file in an external viewer instead of
			// opening the picker, until cleanVideo resets it.
			ivBitmap.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//========================播放本地视频===============================//
					if(!filePath.equals("")){
					  final Intent intents = new Intent(Intent.ACTION_VIEW);
					  intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  intents.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
					  startActivity(intents);
					}
				}
			});
		}
		// The chosen group comes from SelectGroupActivity. The label and row are reset with the
		// same owner rule as initView.
		if(resultCode == 104 && data != null){
			mGroup = (GroupJson)data.getSerializableExtra("GroupJson");
			tvGroup.setText(mGroup.getGroup_nickname());
			if(mGroup.getOwner_user_id()==AppCache.getInstance().getUser().getUser_id()){
				tvOpen.setText("\u6240\u6709\u4eba\u53ef\u89c1");
				rlOpen.setVisibility(View.VISIBLE);
			}else{
				tvOpen.setText("\u7fa4\u5185\u53ef\u89c1");
				rlOpen.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 视频上传到服务器
	 */
	private void upLoadVideo() {
		// The dialog is created and shown before the upload starts, so both handlers can use
		// progress.
		initProgress();
		
		MispHttpHandler handleProgress = new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					MispBaseRspJson<Double> rsp = (MispBaseRspJson<Double>)message.getMessage().obj;
					double progressNumb = rsp.getObj().doubleValue();
		            // The upload reports a fraction, which is scaled and truncated: 0.456 becomes
		            // 45.
		            int mprogress = (int)(progressNumb * 100);
					progress.setProgress(mprogress);
				}
			}
		};
		
		MispHttpHandler handleComplete = new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if(message.isSuccess()){
					MispBaseRspJson<String> rsp = (MispBaseRspJson<String>)message.getMessage().obj;
					// Publishing starts only after the upload has succeeded, using the returned
					// string as the video name.
					VideoPath = rsp.getObj();
					System.out.println(VideoPath);
					progress.dismiss();
					ReleaseVideoMsg();
				}else{//进行了取消操作或上传失败
					showMessage("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u5e03\uff01");
					progress.dismiss();
					progress.cancel();
				}
			}
		};
		// Uploads the same file that saveOnClick checked; the two handlers receive progress
		// updates and the final result.
		QiniuUtil.instance.upload(file, handleProgress, handleComplete);
	}

	private void initProgress(){
		progress = new ProgressDialog(this);
		progress.setTitle("\u6b63\u5728\u4e0a\u4f20...");
		// Back and outside touches cannot close the dialog. The negative button only sets the
		// cancel flag on QiniuUtil.instance.
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				QiniuUtil.instance.setCancelled(true);
			}
		});
		progress.show();
	}


	private void initVideoView( ) {
			// Shows the values computed in onActivityResult.
			tvTime.setText(videoTime+" 秒");
			tvSize.setText(videoSize);
			tvClear.setVisibility(View.VISIBLE);
			ivPlay.setVisibility(View.VISIBLE);
	}
	public Bitmap getBitmap(String imgPath){
		//=======================获取视频的缩略图==========================//
           	return ThumbnailUtils.createVideoThumbnail(imgPath, MediaStore.Images.Thumbnails.MINI_KIND);
         }
	private void selectGroup(){
		SelectGroupActivity.jump(this);
	}
	private void selectOpen(){
		// The chosen label is written into tvOpen, which initAlbumPublicType reads when
		// publishing.
		List<String> list = getOpenData();
		MispDataSelector.getInstance().selectItem("是否公开",this,new MispPopWindowListener() {
					
					@Override
					public void onConfirmClick(String value) {
						tvOpen.setText(value);
					}
				},list,tvOpen);
	}
	private List<String> getOpenData(){
		// These literals must match those in initView, onActivityResult and initAlbumPublicType,
		// because visibility is compared as text.
		List<String> list = new ArrayList<String>();
		String IsOpen = "\u6240\u6709\u4eba\u53ef\u89c1";
		String NoOpen = "\u7fa4\u5185\u53ef\u89c1";
		list.add(IsOpen);
		list.add(NoOpen);
		return list;
	}
	
	/**
	 * 发布视频消息
	 */
	private void ReleaseVideoMsg(){
		MispBaseReqJson<GroupAlbumJson> req = new MispBaseReqJson<GroupAlbumJson>();
		GroupAlbumJson gaj = new GroupAlbumJson ();
		// Builds an entry of the video type with a one-element video list holding VideoPath, for
		// the group in mGroup.
		gaj.setAlbum_type(AlbumContentTypeEnum.Content_Type_Video.getIntValue());
		int publicType = initAlbumPublicType();
		gaj.setAlbum_publish_type(publicType);
		gaj.setAlbum_content(tvDesc.getText().toString());
		List<AlbumVideoJson> videoList = new ArrayList<AlbumVideoJson>();
		AlbumVideoJson videoJson = new AlbumVideoJson();
		videoJson.setAlbum_video_name(VideoPath);
		videoList.add(videoJson);
		gaj.setAlbum_video_json_list(videoList);
		gaj.setGr_id(mGroup.getGroup_id());
		req.setObj(gaj);
		WebServiceContext.getInstance().getAlbumRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				// The activity closes only on success. On failure it stays open, and pressing save
				// again uploads the video a second time.
				if(message.isSuccess()){
					finish();
				}else{
					showMessage(message);
				}
			}
		}).createGroupAlbum(req);
	}
	private int initAlbumPublicType() {
		// Any text other than the first label, including empty text, maps to the private publish
		// type.
		return tvOpen.getText().toString().equals("\u6240\u6709\u4eba\u53ef\u89c1")?AlbumPublishTypeEnum.Publish_Type_Public.getIntValue():AlbumPublishTypeEnum.Publish_Type_Private.getIntValue() ;
	}
}
