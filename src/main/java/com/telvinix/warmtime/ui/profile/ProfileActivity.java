/*
 * Shows the signed-in user's profile above a grid of five menu tiles. The profile is the avatar,
 * nickname, points, check-in state and a QR code built from the user id. initRes registers the
 * tile list and four clickable header views. onCreate binds the views and fills them from
 * AppCache. onResume asks AppCache to reload the user, and callBack refills the header through
 * initData when that load completes. A check-in tap sends a request and, on success, reruns
 * onResume to refresh the points; the fifth tile fetches version info before opening the upgrade
 * screen.
 */
package com.telvinix.warmtime.ui.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.widget.RoundImageView;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.constant.ErrorMessageConst;
import com.telvinix.warmtime.ui.home.activity.ActivityListActivity;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;
import com.telvinix.warmtime.ui.profile.setting.MyIntegActivity;
import com.telvinix.warmtime.ui.profile.setting.SetActivity;
import com.telvinix.warmtime.ui.profile.setting.UpgradeActivity;
import com.telvinix.warmtime.ui.profile.user.BigImgActivity;
import com.telvinix.warmtime.ui.profile.user.SeeMyMediaActivity;
import com.telvinix.warmtime.ui.profile.user.UserInfoActivity;
import com.telvinix.warmtime.util.qrcode.QrCodeUtil;
import com.telvinix.warmtime.webservice.json.ProfileJson;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends MispListActivity<ProfileJson> {

	private GridView gv;
	private RoundImageView ivHead;// 头像
	private TextView tvNickName;// 昵称
	private TextView tvIntger;// 积分
	private TextView tvSign;// 签到
	private ImageView ivQrcode;// 二维码
	private ProgressDialog pd;// 加载窗口

	/**
	 * Holds the avatar path. When the user has no photo, it holds the default head drawable's
	 * resource id as text.
	 */
	private String photo_img = String.valueOf(R.drawable.app_head);

	/**
	 * Registered with AppCache in onResume, so each completed user reload refreshes the header
	 * views.
	 */
	LoadDataReadyCallBack callBack = new LoadDataReadyCallBack() {
		@Override
		public void ready(MispHttpMessage message) {
			initData();
		}

	};

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_profile);
		activityRes.setName(getResources().getString(R.string.wxsg_title_profile));
		listViewRes.setListView(R.id.profile_gridview);
		listViewRes.setListItemView(R.layout.main_gridview_item);
		listViewRes.setListType(2);
		// Each id added here has a matching case in onClick.
		activityRes.getButtonIDList().add(R.id.profile_iv_headimg);
		activityRes.getButtonIDList().add(R.id.profile_linearlayout_sign);
		activityRes.getButtonIDList().add(R.id.profile_iv_qrcode);
		activityRes.getButtonIDList().add(R.id.profile_linearlayout_integ);

		getDataList().clear();
		// The grid content is the fixed list from getdata, since loadSendList and loadListRecv
		// here supply nothing.
		getDataList().addAll(getdata());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes to the views that initView
		// looks up.
		initView();
		initData();
	}

	private void initView() {
		gv = (GridView) this.findViewById(R.id.profile_gridview);
		ivHead = (RoundImageView) this.findViewById(R.id.profile_iv_headimg);
		tvNickName = (TextView) this.findViewById(R.id.profile_tv_nickname);
		tvIntger = (TextView) this.findViewById(R.id.profile_tv_intger);
		ivQrcode = (ImageView) this.findViewById(R.id.profile_iv_qrcode);
		tvSign = (TextView) this.findViewById(R.id.profile_tv_sign);
	}

	private void initData() {
		// A fully transparent selector hides the highlight when a grid cell is tapped.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tvNickName.setText(AppCache.getInstance().getUser().getUser_nickname());
		tvIntger.setText(String.valueOf(AppCache.getInstance().getUser()
				.getUser_integral()));
		// The label text doubles as the check-in state that onClick reads back.
		if (AppCache.getInstance().getUser().isIs_checkin()) {
			tvSign.setText("已签到");
		} else {
			tvSign.setText("签到");
		}
		// 二维码
		QrCodeInfoJson qrcode = new QrCodeInfoJson();
		// Sets the same operation type and user id that the QR click passes to BigImgActivity, so
		// the small code and the enlarged one encode the same payload.
		qrcode.setOperType("1");
		qrcode.setObjID(String.valueOf(AppCache.getInstance().getUser()
				.getUser_id()));
		ivQrcode.setImageBitmap(QrCodeUtil.createImage(qrcode, 400, 400));

		photo_img = AppCache.getInstance().getUser().getUser_photo();
		// With no photo on record, the default drawable id is passed to the loader as text.
		// Otherwise the stored path is appended to the image URL prefix from MemoryCache.
		if (photo_img == null) {
			photo_img = String.valueOf(R.drawable.app_head);
			LoadImageUtil.getInstance().loadImage(ivHead, photo_img);
		} else {
			LoadImageUtil.getInstance().loadImage(
					ivHead, String.valueOf(MemoryCache.getImageUrl()) + photo_img);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_iv_headimg:
			UserInfoActivity.jump(ProfileActivity.this);
			break;
		case R.id.profile_linearlayout_sign:
			// The label text, set by initData and by the check-in result, decides whether a
			// request is sent at all.
			if (tvSign.getText().toString().equals("已签到")) {
				showMessage("今日已签到");
			} else {
				MispBaseReqJson<String> req = new MispBaseReqJson<String>();
				String UserId = String.valueOf(AppCache.getInstance().getUser()
						.getUser_id());
				req.setObj(UserId);
				// The dialog is kept in pd so the response handler can dismiss it, whatever the
				// result.
				pd = ProgressDialog.show(ProfileActivity.this, null,
						getResources().getString(R.string.progress_msg_processing));
				WebServiceContext.getInstance()
						.getUserRest(new MispHttpHandler() {
							@Override
							public void handle(MispHttpMessage message) {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								if (message.isSuccess()) {
									tvSign.setText("已签到");
									// Running onResume reloads the user through AppCache, whose
									// callback runs initData and updates the points and label from
									// the server.
									ProfileActivity.this.onResume();
									showMessage("签到成功");
								} else {
									// An already-checked-in error still changes the label, so
									// later taps are answered locally without another request.
									if (message.getErrorCode() == ErrorMessageConst.ERROR_ALREADY_CHECK_IN) {
										tvSign.setText("已签到");
									}
									showMessage(message);
								}
							}
						}).checkin(req);

			}
			break;
		case R.id.profile_linearlayout_integ:
			MyIntegActivity.jump(ProfileActivity.this);
			break;
		case R.id.profile_iv_qrcode:
			QrCodeInfoJson qrCode = new QrCodeInfoJson();
			qrCode.setOperType("1");
			qrCode.setObjID(String.valueOf(AppCache.getInstance().getUser()
					.getUser_id()));
			BigImgActivity.jump(ProfileActivity.this, qrCode);
			break;
		default:
			break;
		}
	}

	@Override
	public View getListItemView(View view, ProfileJson item) {
		RelativeLayout rl = (RelativeLayout) view
				.findViewById(R.id.item_main_gridview_relative);
		rl.setBackgroundResource(item.getBackground());

		ImageView iv = (ImageView) view
				.findViewById(R.id.item_main_gridview_iv_imag);
		iv.setImageResource(item.getImg());

		TextView tv = (TextView) view
				.findViewById(R.id.item_main_gridview_tv_text);
		tv.setText(item.getName());
		return view;

	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			ProfileJson item) {
		// Ids are the tile indexes set in getdata, so values 0 to 4 follow the order of the names
		// array.
		int mainType = item.getId();

		switch (mainType) {
		case 0:// 我的活动
			ActivityListActivity.jump(this, 2);
			break;
		case 1:// 我的收藏
			HealthyListActivity.jump(ProfileActivity.this, 2, 0, "我的收藏");
			break;
		case 2:// 我的相册
			SeeMyMediaActivity.jump(ProfileActivity.this);
			break;
		case 3:// 我的设置
			SetActivity.jump(ProfileActivity.this);
			break;
		case 4:// 关于我们
			checkVersion();
			break;
		default:
			break;
		}
	}

	private void checkVersion() {
		// The handler calls waitDismiss before anything else, so the waiting state ends on both
		// success and failure.
		waiting();
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance().getHomeRest(new MispHttpHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handle(MispHttpMessage message) {
				waitDismiss();
				if (message.isSuccess()) {
					MispBaseRspJson<ClientVersionJson> rsp = (MispBaseRspJson<ClientVersionJson>) message
							.getMessage().obj;
					ClientVersionJson newVerInfo = rsp
							.GetReqCommonField(ClientVersionJson.class);
					// 不管有没有新版本都跳转到升级界面
					if (newVerInfo != null) {
						UpgradeActivity.jump(ProfileActivity.this, newVerInfo);
					} else {
						// When the server returns no version info, the app's own version from
						// MemoryCache is sent instead, so the upgrade screen still opens.
						ClientVersionJson myVerInfo = new ClientVersionJson();
						myVerInfo.setVersion_code(MemoryCache.getVersionCode());
						myVerInfo.setVersion_name(MemoryCache.getVersionName());
						UpgradeActivity.jump(ProfileActivity.this, myVerInfo);

					}

				} else {
					showMessage(message);
				}

			}
		}).getNewVersion(req);
	}

	@Override
	public void loadSendList() {

	}

	@Override
	public List<ProfileJson> loadListRecv(Object obj) {
		return null;
	}

	private List<ProfileJson> getdata() {
		List<ProfileJson> list = new ArrayList<ProfileJson>();
		// The three arrays are read together by index, and length comes from imageIds. Each array
		// therefore needs at least five entries in the same tile order.
		int[] imageIds = { R.drawable.mine_big01, R.drawable.mine_big02,
				R.drawable.mine_big03, R.drawable.mine_big05,
				R.drawable.mine_big06, };
		String[] names = { "我的活动", "我的收藏", "我的相册", "我的设置", "关于我们", };
		int[] backgroundIds = { R.drawable.percenter_activities,
				R.drawable.percenter_collection, R.drawable.percenter_album,
				R.drawable.percenter_my_set, R.drawable.percenter_about, };
		int length = imageIds.length;
		for (int i = 0; i < length; i++) {
			ProfileJson profile = new ProfileJson();
			profile.setName(names[i]);
			profile.setImg(imageIds[i]);
			profile.setBackground(backgroundIds[i]);
			profile.setId(i);
			list.add(profile);
		}
		return list;

	}

	public static void jump(Context context) {
		Intent i = new Intent();
		i.setClass(context, ProfileActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The callback is set before LoadUser so that the load's completion reaches this
		// activity's initData.
		AppCache.getInstance().setCallBack(callBack);
		AppCache.getInstance().LoadUser();
	}

}
