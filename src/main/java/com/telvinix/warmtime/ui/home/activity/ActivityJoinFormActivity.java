/*
 * Collects a title, a text and a picked image for a new vote entry in the activity passed as
 * SELECT_ITEM, and submits them with createVote. Before submitting, it checks in order that the
 * user has not joined yet, that the name is non-empty and at most 20 characters, that the content
 * is non-empty and at most 220 characters, and that an image was picked. The image comes back from
 * ImgSelectActivity in onActivityResult, is kept in urlPath and is shown by uploadImageView. On
 * success the activity is marked joined, and backOnClick returns that flag to the caller through
 * RETURN_DATA.
 */
package com.telvinix.warmtime.ui.home.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispHttpActivtiy;
import cn.weltavex.misp.ui.common.edit.MispEditParameter;
import cn.weltavex.misp.ui.common.edit.MispTextEditActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.util.imgcrop.ImgSelectActivity;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

/**
 * 活动报名表单
 */
public class ActivityJoinFormActivity extends MispHttpActivtiy {
	private ProgressDialog pd;
	/** 报名列表项，传递过来的activity */
	ActivityJson activityJs;
	
	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(R.string.wxsg_title_activityjoinform));
		activityRes.setAvtivityView(R.layout.activity_activityjoinform);
		activityRes.getButtonIDList().add(R.id.join_form_submit);
		// Both the submit button and the image area are registered, so onClick receives taps on
		// either one.
		activityRes.getButtonIDList().add(R.id.activityjoinform_layout_image);
		activityJs = (ActivityJson) getIntent().getSerializableExtra("SELECT_ITEM");
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.join_form_submit) {
			if(activityJs.isIs_join()){
				showMessage("请勿重复参与！");
			}else
			{	
				EditText etName = (EditText) findViewById(R.id.activityjoinform_et_name);
				// The name is trimmed, so a name of only spaces counts as empty.
				String name = etName.getText().toString()
						.trim();// 名称
				
				EditText etContent = (EditText) findViewById(R.id.activityjoinform_et_content);
				String content = etContent.getText().toString()
						.trim();// 描述
				
				if(ValidatorUtil.isEmpty(name)){
					showMessage(MispErrorCode.ERROR_INPUT_EMPTY);
					return;
				}
				// Lengths are counted on the trimmed text, so a 21-character name is rejected and
				// a 20-character one passes.
				if(20 < name.length()){
					showMessage("名称过长！重新输入");
					return;
				}
				if(ValidatorUtil.isEmpty(content)){
					showMessage(MispErrorCode.ERROR_INPUT_EMPTY);
					return;
				}
				if(220 < content.length()){
					showMessage("内容过长！重新输入");
					return;
				}
				
				// urlPath stays null until an image result arrives in onActivityResult.
				if(urlPath == null){
					showMessage("图片不能为空");
					return;
				}
				
				MispBaseReqJson<ActivityVoteJson> req = new MispBaseReqJson<ActivityVoteJson>();
				ActivityVoteJson obj = new ActivityVoteJson();
				obj.setActivity_id(activityJs.getActivity_id());
				obj.setActivity_vote_desc("ddddddd");
				obj.setActivity_vote_content(content);
				obj.setActivity_vote_title(name);
				obj.setActivity_vote_img(urlPath);
				// Needs a logged-in user in AppCache, whose id becomes the owner of the entry.
				obj.setOwner_user_id(AppCache.getInstance().getUser().getUser_id());
				req.setObj(obj);
				
				pd = ProgressDialog.show(this, null,
						getResources().getString(R.string.progress_msg_processing));

				// This request gets its own handler rather than using this activity's handle
				// method.
				WebServiceContext.getInstance().getActivityRest(new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						
						if(message.isSuccess()){
							showMessage("参与成功");
							// Marking the activity joined here makes backOnClick return true, and
							// any later submit shows the repeat message.
							activityJs.setIs_join(true);
							backOnClick();
						}else{
							showMessage(message);
						}

					}
				}).createVote(req);
			}
		}
		// Checked separately from the submit id; the two ids differ, so at most one branch runs,
		// and super.onClick follows in either case.
		if(id == R.id.activityjoinform_layout_image){
			// 图片选择
			ImgSelectActivity.jump(this, 1080, 1080, null);
		}
		super.onClick(v);
	}
	
	public static void jump(Activity context,ActivityJson activity) {
		Intent i = new Intent();
		i.setClass(context, ActivityJoinFormActivity.class);
		i.putExtra("SELECT_ITEM", activity);
		context.startActivityForResult(i, 1);
	}

	@Override
	public void handle(MispHttpMessage message) {
		
		if(message.isSuccess()){
			finish();
		}
		
		showMessage(message);
	}
	
	@Override
	public void backOnClick() {
		Intent intent = new Intent();
		intent.putExtra(RETURN_DATA, activityJs.isIs_join());
		// Sends result code 1 with the joined flag, which the detail screen reads in its
		// onActivityResult.
		setResult(1 , intent);
		super.backOnClick();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only a result with code 105 and no MispTextEditActivity.JUMP_DATA extra is taken as an
		// image pick.
		if (resultCode == 105) {
			if (data != null) {
				MispEditParameter result_value = (MispEditParameter) data
						.getSerializableExtra(MispTextEditActivity.JUMP_DATA);
				if (result_value == null) {
					// 图片的
					urlPath = data.getStringExtra("urlPath");
					data.getStringExtra("locPath");
					this.uploadImageView(urlPath);
				}
			}
		}
	}
	
	String urlPath;

	/**
	 * Hides the camera icon and hint text, then shows the picked image loaded from the image base
	 * URL joined with the path. The parameter shadows the field of the same name.
	 */
	private void uploadImageView(String urlPath) {
		ImageView iv = (ImageView) findViewById(R.id.iv_camera);
		iv.setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(R.id.tv_text);
		tv.setVisibility(View.GONE);
		ImageView ivPhone = (ImageView) findViewById(R.id.activityjoinform_iv_myimg);
		ivPhone.setVisibility(View.VISIBLE);
		// 加载图片
		LoadImageUtil.getInstance().loadImage(ivPhone,
				MemoryCache.getImageUrl() + urlPath);
	}
}
