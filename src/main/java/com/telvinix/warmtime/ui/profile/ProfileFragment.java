/*
 * Builds the profile tab: a header with avatar, nickname, points and a QR code for the user, a
 * daily sign-in button, and a six-entry grid that opens other screens. The header is filled from
 * the user held in AppCache, and loadUser refetches that user from the server and redraws it on
 * each resume. Whether today's sign-in is done is decided twice, in onCreateView and again in
 * onResume. It compares today's date text with a date kept in SharedPreferences and with the
 * server's last check-in time. The button's own text then serves as the signed-in flag that
 * onClick reads.
 */
package com.telvinix.warmtime.ui.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListFragment;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.constant.ErrorMessageConst;
import com.telvinix.warmtime.ui.home.activity.ActivityListActivity;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;
import com.telvinix.warmtime.ui.profile.setting.IntegShopActivity;
import com.telvinix.warmtime.ui.profile.setting.MyIntegActivity;
import com.telvinix.warmtime.ui.profile.setting.SetActivity;
import com.telvinix.warmtime.ui.profile.setting.ShardAppActivity;
import com.telvinix.warmtime.ui.profile.setting.UpgradeActivity;
import com.telvinix.warmtime.ui.profile.user.BigImgActivity;
import com.telvinix.warmtime.ui.profile.user.UserInfoActivity;
import com.telvinix.warmtime.util.qrcode.QrCodeUtil;
import com.telvinix.warmtime.webservice.json.ProfileJson;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileFragment extends MispListFragment <ProfileJson>{
	private View rootView;
	private ImageView ivphoto, ivqrcode;
	private TextView tvinter, tvnickname;
	/**
	 * Passed unchanged as the list-type argument to ActivityListActivity.jump and
	 * HealthyListActivity.jump.
	 */
	private int myHealth = 2, myActivity = 2;
	/**
	 * Starts as the default head drawable's id in string form, so refreshUI can tell "showing the
	 * default" apart from a server photo path.
	 */
	private String photo_img = String.valueOf(R.drawable.app_head), 
							lastCheckinStr,  // 上次签到时间
							nowtime; // 本地记录的签到日期
	private String todayStr; // 今日日期
	private Button btsign; // 签到按钮
	private SharedPreferences my_rmb_data;
	private ProgressDialog pd;

	/**
	 * Name of the SharedPreferences file; TodayTime is the key inside it that stores the date text
	 * of the last successful sign-in.
	 */
	private String MY_RMBCost = "MY_RMBCost";
	private String TodayTime = "TodayTime";
	
	
	@Override
	public void initRes() {
		fragmentRes.setImage(R.drawable.tab_icon_profile);
		fragmentRes.setFragmentView(R.layout.fragment_profile);
		fragmentRes.setName(R.string.tabbar_album);
		//签
		fragmentRes.getButtonIDList().add(R.id.profile_sign);
		//收藏和活动列表
		listViewRes.setListType(2);
		listViewRes.setListView(R.id.profile_gridview);
		listViewRes.setListItemView(R.layout.profile_gridview_item);
		fragmentRes.getButtonIDList().add(R.id.profile_main_headimg);
		fragmentRes.getButtonIDList().add(R.id.profile_qrcode);
		fragmentRes.getButtonIDList().add(R.id.profile_integ_detail);
		// Clearing first keeps the grid at six entries if initRes runs more than once.
		getDataList().clear();
		getDataList().addAll(getdata());
	}
	
	
	private void refreshUI(){
		// Only reloads the avatar when the cached photo path changed. A null path never equals the
		// stored string, so with no photo the default image is loaded again on every call.
		if (!photo_img.equals(AppCache.getInstance().getUser().getUser_photo())) {
			photo_img = AppCache.getInstance().getUser().getUser_photo();
			if (photo_img == null) {
				photo_img = String.valueOf(R.drawable.app_head);
				LoadImageUtil.getInstance().loadImage(ivphoto, photo_img);
			} else {
				// Server photo fields hold a relative path; the image base URL from MemoryCache is
				// prefixed.
				LoadImageUtil.getInstance().loadImage(ivphoto,
						MemoryCache.getImageUrl() + photo_img);
			}
		}
		tvinter.setText(String.valueOf(AppCache.getInstance().getUser()
				.getUser_integral()));
		tvnickname.setText(AppCache.getInstance().getUser().getUser_nickname());
		
		// The QR payload is operation type "1" plus the user id. It is redrawn at 400x400,
		// replacing the 100x100 image drawn in onCreateView.
		QrCodeInfoJson qrcode = new QrCodeInfoJson();
		qrcode.setOperType("1");
		qrcode.setObjID(String.valueOf(AppCache.getInstance().getUser().getUser_id()));
		ivqrcode.setImageBitmap(QrCodeUtil.createImage(qrcode, 400, 400));
		
	}
	

	/**
	 * Fetches the current user by id. On success the cache is updated, keeping the existing token,
	 * and the header is redrawn; on failure nothing changes.
	 */
	private void loadUser() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(String.valueOf(AppCache.getInstance().getUser().getUser_id()));
		WebServiceContext.getInstance().getUserRest(new MispHttpHandler() {

			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					@SuppressWarnings("unchecked")
					MispBaseRspJson<UserJson> rsp = (MispBaseRspJson<UserJson>) message
							.getMessage().obj;
					UserJson user = rsp.GetReqCommonField(UserJson.class);
					AppCache.getInstance().update(MemoryCache.getToken(), user);
					refreshUI();
				}

			}
		}).getUserInfoById(req);

	}
	

	/**
	 * 取数据，判断签不签到
	 */
	@Override
	public void onResume() {
		my_rmb_data = getActivity().getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
		Time t=new Time();
		t.setToNow(); // 取得系统时间。
		// Time.month counts from 0, so January (month 0) is written as 1. The result is year,
		// month and day joined with the Chinese unit characters.
		todayStr = t.year+"年"+(t.month+1)+"月"+t.monthDay+"日"; //今天的时间
		Date last_checkin_ts = AppCache.getInstance().getUser().getUser_last_checkin_ts();
		lastCheckinStr = DateUtil.DateToString(last_checkin_ts); // 上次签到的时间
		// Empty string when this device has never recorded a sign-in, which never matches
		// todayStr.
		nowtime = my_rmb_data.getString(TodayTime, "").toString();
		// Plain string matches, so the server date only counts when DateUtil.DateToString yields
		// exactly the same text as todayStr. Either source alone marking today is enough to show
		// "已签到".
		if (!nowtime.equals(todayStr)&&!lastCheckinStr.equals(todayStr)) { // 如果两个时间都不是今天，就可以签到
			btsign.setText("签到");
		} else {
			btsign.setText("已签到");
		}
		
		// The sign-in state above comes from the cached user. The refreshed user from loadUser
		// only updates the header, not the button text.
		loadUser();
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		// The view is built once and reused on later calls, so the lookups, the first QR image and
		// the sign-in check run only the first time.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			ivphoto = (ImageView) rootView.findViewById(R.id.profile_main_headimg);
			tvinter = (TextView) rootView.findViewById(R.id.profile_integ);
			tvnickname = (TextView) rootView.findViewById(R.id.profile_nikename);
			ivqrcode = (ImageView) rootView.findViewById(R.id.profile_qrcode);
			btsign = (Button) rootView.findViewById(R.id.profile_sign);
			
			QrCodeInfoJson qrcode = new QrCodeInfoJson();
			qrcode.setOperType("1");
			qrcode.setObjID(String.valueOf(AppCache.getInstance().getUser().getUser_id()));
			ivqrcode.setImageBitmap(QrCodeUtil.createImage(qrcode, 100, 100));
			
			my_rmb_data = getActivity().getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
			Time t=new Time();
			t.setToNow(); // 取得系统时间。
			todayStr = t.year+"年"+(t.month+1)+"月"+t.monthDay+"日"; //今天的时间
			Date last_checkin_ts = AppCache.getInstance().getUser().getUser_last_checkin_ts();
			lastCheckinStr = DateUtil.DateToString(last_checkin_ts); // 上次签到的时间
			nowtime = my_rmb_data.getString(TodayTime, "").toString();
			if (!nowtime.equals(todayStr)&&!lastCheckinStr.equals(todayStr)) { // 如果两个时间都不是今天，就可以签到
				btsign.setText("签到");
			} else {
				btsign.setText("已签到");
			}

			refreshUI();

		}
		// A reused view may still be attached to the container from the previous pass; a View can
		// have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView); // fragment要添加或移除接上或去掉指定的view
		}
		return rootView;
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.profile_main_headimg:
			UserInfoActivity.jump(getActivity());
			break;
			
		case R.id.profile_integ_detail:
			MyIntegActivity.jump(getActivity());
			break;
			
			
		// Opens the large QR screen with the same payload fields used for the small image.
		case R.id.profile_qrcode:
			QrCodeInfoJson qrCode = new QrCodeInfoJson();
			qrCode.setOperType("1");
			qrCode.setObjID(String.valueOf(AppCache.getInstance().getUser().getUser_id()));
			BigImgActivity.jump(getActivity(), qrCode);
			break;

		case R.id.profile_sign:
			my_rmb_data = getActivity().getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
			// The button text is the only sign-in flag checked here; a click while it reads "已签到"
			// sends no request.
			if (btsign.getText().toString().equals("已签到")) {
				showMessage("今日已签到！");
			} else {
				MispBaseReqJson<String> req = new MispBaseReqJson<String>();
				String UserId = String.valueOf(AppCache.getInstance().getUser().getUser_id());
				req.setObj(UserId);
				pd = ProgressDialog.show(getActivity(), null, getResources()
						.getString(R.string.progress_msg_processing));
				WebServiceContext.getInstance()
						.getUserRest(new MispHttpHandler() {
							@Override
							public void handle(MispHttpMessage message) {
								// The dialog is closed before either branch so it never stays up
								// after a reply.
								if (pd != null && pd.isShowing())
									pd.dismiss();
								if (message.isSuccess()) {
									// commit writes synchronously, so a resume right after this
									// already finds today's date locally, even before the server's
									// last check-in time is refetched.
									my_rmb_data.edit()
											.putString(TodayTime, todayStr)
											.commit();
									btsign.setText("已签到");
									// loadUser replies later. The integral set just below still
									// shows the cached value until refreshUI rewrites it from the
									// refetched user.
									loadUser();
									tvinter.setText(String.valueOf(AppCache
											.getInstance().getUser()
											.getUser_integral()));
									showMessage("签到成功");
								} else {
									// If the server reports the user already checked in, the
									// button is switched as well, so the next click is blocked
									// locally.
									if (message.getErrorCode() == ErrorMessageConst.ERROR_ALREADY_CHECK_IN) {
										btsign.setText("已签到");
									}
									showMessage(message);
								}
							}
						}).checkin(req);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View getListItemView(View view, ProfileJson item) {
		// Binds the drawable id and label of one getdata entry onto the grid cell.
		ImageView iv = (ImageView) view.findViewById(R.id.profile_gridview_iv_img);
        iv.setImageResource(item.getImg());
        TextView tv = (TextView) view.findViewById(R.id.profile_gridview_tv_name);
        tv.setText(item.getName());
		return view;
	}
	@Override
	public List<ProfileJson> loadListRecv(Object obj) {
		return null;
	}

	@Override
	public void loadSendList() {
		
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id, ProfileJson item) {
		// The id is the entry's index from getdata, so these cases follow the array order there;
		// reordering those arrays changes which screen each cell opens.
		int profileType = item.getId();
		switch (profileType) {
		//活动
        case 0:
        	ActivityListActivity.jump(getActivity(), myActivity);
			break;
		//收藏
		case 1:
			HealthyListActivity.jump(getActivity(), myHealth, 0, "我的收藏");
			break;
		//积分
		case 2:
			IntegShopActivity.jump(getActivity());
			break;
		//分享
		case 3:
			ShardAppActivity.jump(getActivity());
			break;
		//设置
		case 4:
			SetActivity.jump(getActivity());
			break;
		//关于
		case 5:
			checkVersion();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * waitDailog is inherited; it is shown here and closed in the handler before the result is
	 * examined.
	 */
	private void checkVersion() {
		waitDailog.show();
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance()
				.getHomeRest(new MispHttpHandler() {
					@Override
					public void handle(MispHttpMessage message) {
						if (waitDailog.isShowing())
							waitDailog.dismiss();
						if (message.isSuccess()) {
							@SuppressWarnings("unchecked")
							MispBaseRspJson<ClientVersionJson> rsp = (MispBaseRspJson<ClientVersionJson>) message
									.getMessage().obj;
							ClientVersionJson newVerInfo = rsp
									.GetReqCommonField(ClientVersionJson.class);

							// Without server version info, a record of the installed version code
							// and name is built, so UpgradeActivity always receives a non-null
							// object on success.
							if (newVerInfo != null) {
								
								UpgradeActivity.jump(getActivity(),
										newVerInfo);
							} else {
								ClientVersionJson myVerInfo = new ClientVersionJson();
								myVerInfo.setVersion_code(MemoryCache
										.getVersionCode());
								myVerInfo.setVersion_name(MemoryCache
										.getVersionName());
								UpgradeActivity.jump(getActivity(),
										myVerInfo);
							}
						} else {
							showMessage(message);
						}
					}
				}).getNewVersion(req);
	}



	/**
	 * Builds the grid entries from two parallel arrays. The loop length comes from imageIds, so
	 * names must have at least as many entries, and each entry's id is its index (0 to 5).
	 */
	private List<ProfileJson> getdata(){
		List<ProfileJson> list = new ArrayList<ProfileJson>();
		int []imageIds = new int[]{R.drawable.myself_icon_activty, R.drawable.myself_icon_collection, 
				R.drawable.myself_icon_grade, R.drawable.myseld_icon_share, R.drawable.myself_icon_setting, R.drawable.myself_icon_aboutus};
		String []names = new String[]{"我的活动", "我的收藏", "积分商城" , "分享", "设置", "关于"};
		 int length = imageIds.length;
	        for (int i = 0; i < length; i++) {
	        	ProfileJson profile = new ProfileJson();
	        	profile.setName(names[i]);
	        	profile.setImg(imageIds[i]);
	        	profile.setId(i);
	            list.add(profile);
	        } 
		return list;
	}
}
