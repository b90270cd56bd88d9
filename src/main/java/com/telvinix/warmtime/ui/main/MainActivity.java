/*
 * The home screen builds a fixed six-tile feature grid, an ad carousel fed by HomeADCache, and a
 * title-bar popup for photo, short video and QR scan. initRes fills the grid from getdata,
 * registers the ad callback and starts the ad load; the callback's ready then starts the
 * MyImgScroll carousel. onCreate attaches the chat SDK contact and group listeners, registers a
 * broadcast receiver and starts a version check; onDestroy detaches all of these and clears the ad
 * callback. onResume and relation-change broadcasts call repaint, which refreshes the chat tile's
 * new-message badge.
 */
package com.telvinix.warmtime.ui.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.third.qrcode.zxing.CaptureActivity;
import com.telvinix.warmtime.LoginActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.cache.HomeADCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.constant.VersionStatusEnum;
import com.telvinix.warmtime.ui.Convenience.ConvenienceActivity;
import com.telvinix.warmtime.ui.IntegShop.IntegShopTabbarActivity;
import com.telvinix.warmtime.ui.IntegShop.ShopFragment;
import com.telvinix.warmtime.ui.WTActivity.ActivityMainFragment;
import com.telvinix.warmtime.ui.WTActivity.ActivityTabbarActivity;
import com.telvinix.warmtime.ui.WTKnowledge.KnowledgeMainActivity;
import com.telvinix.warmtime.ui.im.HXListener;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.ui.profile.ProfileActivity;
import com.telvinix.warmtime.ui.profile.setting.UpgradeActivity;
import com.telvinix.warmtime.ui.widget.MyImgScroll;
import com.telvinix.warmtime.ui.widget.OperatePopup;
import com.telvinix.warmtime.util.videoUtil.SmallRecodeVideoActivity;
import com.telvinix.warmtime.webservice.json.ProfileJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 主页
 * 
 */
public class MainActivity extends MispListActivity<ProfileJson>{

	/**
	 * Used only in onDestroy to record a failure to unregister the receiver.
	 */
	private FuegoLog log = FuegoLog.getLog(getClass());

	// 图片前缀
	public static final String IMAGE_PATH = "WXSG";
	// SDCard目录
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	// 相对目录
	public static final File FILE_LOCAL = new File(FILE_SDCARD,
			IMAGE_PATH);
	// 拍照目录
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"");
	/**
	 * Request code passed with the camera intent in doGoToImg and matched in onActivityResult.
	 */
	public static final int FLAG_CHOOSE_PHONE = 6;
	/**
	 * Static so doGoToImg and onActivityResult share it: the first sets the timestamped file name,
	 * the second rebuilds the path from it.
	 */
	private static String localTempImageFileName = "";

	private ImageView ivImg;
	private HXListener hxListener;
	
	/**
	 * Holds either HomeADCache's ad list or a one-item placeholder list built in the ready
	 * callback.
	 */
	private List<AdJson> dataCache;
	MyImgScroll myPager; // 自定义的轮播广告栏
	LinearLayout ovalLayout; // 轮播广告栏的点

	/**
	 * Set by the checkVersion response handler and passed to UpgradeActivity when the user
	 * confirms the upgrade dialog.
	 */
	private ClientVersionJson newVerInfo;		// 新版本信息
	
	@Override
	public void initRes() {
		// 添加Activity界面资源，加载静态数据【strings.xml】，本Activity中不用加载
		activityRes.setAvtivityView(R.layout.activity_main);
		activityRes.setName(getResources().getString(R.string.app_name));

		// 列表界面资源设置，包括名称、界面、类型、静态数据【strings.xml】、测试数据
		listViewRes.setListView(R.id.main_gridview);
		listViewRes.setListItemView(R.layout.main_gridview_item);
		listViewRes.setListType(2);
		
		// The callback is set before initAdDate calls load, so the load result can reach this
		// activity; onDestroy sets it back to null.
		HomeADCache.instance.setCallBack(callBack);
		// Clearing before adding keeps the grid at six tiles if initRes runs more than once.
		getDataList().clear();
		getDataList().addAll(getdata());
		
		// 获取标题组件界面
		activityRes.getButtonIDList().add(R.id.misp_title_call);
		// 订阅主界面的Ad
		initAdDate();
		
	}
	
	
	
	
	/**
	 * 初始化Ad的数据
	 * 首页的Ad由广告接口获得
	 */
	private void initAdDate() {
		// 调用Ad接口获得广告

		HomeADCache.instance.load();

	}

	@Override
	public void onClick(View v) {

		// The only id handled is the title-bar button that initRes adds to the button list; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.misp_title_call:
			ToShowMore();
			break;
		default:
			break;
		}
	}

	
	

	/**
	 * 广告数据加载完成回调
	 */
	LoadDataReadyCallBack callBack = new LoadDataReadyCallBack() {

		@Override
		public void ready(MispHttpMessage message) {
			// A failed login check closes this screen and opens LoginActivity, passing this class
			// as the return target.
			if(!message.verifyLogin()){
				MainActivity.this.finish();
				LoginActivity.jump(MainActivity.this, MainActivity.this.getClass(), 1);
			}else{
				List<AdJson> adJsonList = HomeADCache.instance
						.getDataCache();

				// An empty ad list is swapped for one placeholder ad, so the carousel always gets
				// at least one item.
				if (adJsonList.size() == 0) {

					AdJson adJson = new AdJson();

					dataCache = new ArrayList<AdJson>();

					// The placeholder stores the drawable's resource id as a string in the image
					// field, not a URL.
					adJson.setAd_img(String.valueOf(R.drawable.standby));

					adJson.setAd_type(0);

					dataCache.add(adJson);
				} else {
					dataCache = HomeADCache.instance.getDataCache();
				}

				// The carousel views are looked up here, so myPager stays null until the first
				// ready call; the lifecycle methods below check for that.
				myPager = (MyImgScroll) findViewById(R.id.main_viewpager);
				ovalLayout = (LinearLayout) findViewById(R.id.point_group);
				if (MainActivity.this != null) {
					myPager.start(MainActivity.this, dataCache, 4000, ovalLayout,
							R.layout.ad_bottom_item, R.id.ad_item_v,
							R.drawable.dot_focused, R.drawable.dot_normal);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GridView gv = (GridView)findViewById(R.id.main_gridview);
		ivImg = (ImageView)findViewById(R.id.misp_title_call);
		// A transparent selector removes the default grid highlight on touch.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// 注册联系人和群组变动监听
		hxListener = new HXListener(this);
		// One HXListener serves both contact and group changes; both registrations are removed in
		// onDestroy.
		EMContactManager.getInstance().setContactListener(hxListener);
		EMGroupManager.getInstance().addGroupChangeListener(hxListener);

		// 新消息及关系变动广播
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		// A custom relation-change action is added beside the chat SDK's new-message action, so
		// both reach the same receiver.
		intentFilter.addAction("com.telvinix.relation.change");
		intentFilter.setPriority(3);
		registerReceiver(receiver, intentFilter);
		
		// 检测版本更新
		checkVersion();
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// New-message broadcasts are delivered here too, but only the relation-change action
			// leads to a repaint.
			if ("com.telvinix.relation.change"
					.equals(intent.getAction())) {
				repaint();
			}
		}
	};

	@Override
	public View getListItemView(View view, ProfileJson item) {
		
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.item_main_gridview_relative);
		rl.setBackgroundResource(item.getBackground());
		ImageView iv = (ImageView)view.findViewById(R.id.item_main_gridview_iv_imag);
		iv.setImageResource(item.getImg());
		TextView tv = (TextView)view.findViewById(R.id.item_main_gridview_tv_text);
		tv.setText(item.getName());
		View newMsg = view.findViewById(R.id.item_iv_update);
		// 畅聊天地界面特殊处理，显示新消息提醒图标
		if (item.getImg() == R.drawable.main_big01) {
			if (ChatCache.instance.isNewMessage()) {
				newMsg.setVisibility(View.VISIBLE);
			} else {
				newMsg.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			ProfileJson item) {
		// 通过点击项识别功能模块
		int mainType = item.getId();

		// The id is the tile's index from getdata; for example, id 3 opens ConvenienceActivity.
		// Ids outside 0 to 5 do nothing.
		switch (mainType) {
		case 0:
			IMTabbarActivity.jump(MainActivity.this,
					ConversationFragment.class, 1);
			break;
		case 1:
			ActivityTabbarActivity.jump(MainActivity.this, ActivityMainFragment.class, 1);
			break;
		case 2:
			KnowledgeMainActivity.jump(MainActivity.this);
			break;
		case 3:
			ConvenienceActivity.jump(MainActivity.this);
			break;
		case 4:
			ProfileActivity.jump(MainActivity.this);
			break;
		case 5:
			IntegShopTabbarActivity.jump(MainActivity.this,
						ShopFragment.class, 1);
			break;
		}
	}
	
	

	/**
	 * The grid data comes from getdata in initRes; this send hook sends nothing, and loadListRecv
	 * below returns null.
	 */
	@Override
	public void loadSendList() {

	}

	@Override
	public List<ProfileJson> loadListRecv(Object obj) {
		return null;
	}

	private List<ProfileJson> getdata(){
		List<ProfileJson> list = new ArrayList<ProfileJson>();
		// The three arrays are parallel, and the loop length comes from imageIds alone, so a
		// shorter names or backgroundIds array would throw. For example, i = 1 yields "精彩活动" with
		// main_big02 and main_life, and its id 1 opens ActivityTabbarActivity.
		int imageIds[] = {R.drawable.main_big01, R.drawable.main_big02, R.drawable.main_big03, R.drawable.main_big04, R.drawable.main_big05, R.drawable.main_big06};
		String names[] = {"畅聊天地", "精彩活动", "健康资讯", "便民服务","个人中心","积分商城"};
		int backgroundIds[] = {R.drawable.main_chat, R.drawable.main_life, R.drawable.main_healthy, R.drawable.main_service, R.drawable.main_mine, R.drawable.main_mall};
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
	
	
	
	
	public static void jump(Context context){
		Intent i = new Intent();
		i.setClass(context,
				MainActivity.class);
		context.startActivity(i);
	}
	
	/**
	 * 初始化HomePage的Ad页面
	 * 图片采用固定模式
	 */
	private List<View> listViews;
	/**
	 * Each ad gets one ImageView whose URL is MemoryCache's image base plus ad_img. With exactly
	 * two ads, the first loop also runs, giving four views in the order A, B, A, B; any other
	 * count gives one view per ad. A click shows a toast with the carousel's current index.
	 */
	private void InitViewPager() {
		listViews = new ArrayList<View>();
		if (dataCache.size() == 2) {
			for (AdJson js : dataCache) {
				ImageView img = new ImageView(this);
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Toast.makeText(MainActivity.this,
								"点击了:" + myPager.getCurIndex(),
								Toast.LENGTH_SHORT).show();
					}
				});
				
				LoadImageUtil.getInstance().loadImage(img, MemoryCache.getImageUrl()+js.getAd_img());
				
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				listViews.add(img);
			}
		}
		for (AdJson js : dataCache) {
			ImageView img = new ImageView(this);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Toast.makeText(MainActivity.this,
							"点击了:" + myPager.getCurIndex(), Toast.LENGTH_SHORT)
							.show();
				}
			});
			LoadImageUtil.getInstance().loadImage(img, MemoryCache.getImageUrl()+js.getAd_img());
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(img);
		}
	}

	

	
	
	/**
	 * 展示POp
	 */
	private void ToShowMore(){
		// create一个pop，拍照，拍视频，扫描
		OperatePopup operatePopup = new OperatePopup(this, new MispPopWindowListener() {

					@Override
					public void onConfirmClick(String value) {

						// The popup returns the chosen label, which is compared with the same
						// string resources used in getPopInitData, so the two must stay in sync.
						if(value.equals(getResources().getString(R.string.wxsg_main_camel))){ // 点击了拍照
							// 调用拍照功能
							doGoToImg();
						}else if(value.equals(getResources().getString(R.string.wxsg_main_video))){ // 点击小视频
							SmallRecodeVideoActivity
							.jump(MainActivity.this);
						}else if(value.equals(getResources().getString(R.string.wxsg_main_scan))){ // 点击扫描
							CaptureActivity.jump(MainActivity.this,
									1);
						}
					}
				}, getPopInitData());

		// 40 dp is converted to pixels and negated; at density 2.0 this gives -80, passed as the
		// first offset for showing the popup at ivImg.
		int w = -(int)(40*MemoryCache.getDensity());
		operatePopup.showWindow(ivImg, w, 0);
		
	}
	
	/**
	 * 初始化POP的数据
	 * @return
	 */
	private List<CommonItemMeta> getPopInitData() {
		List<CommonItemMeta> datas = new ArrayList<CommonItemMeta>();
		// Each popup item carries its icon as a drawable resource id turned into a string.
		CommonItemMeta meta0 = new CommonItemMeta(
				8, getResources()
						.getString(R.string.wxsg_main_camel), null,
						String.valueOf(R.drawable.group_chat_radio_img));
		CommonItemMeta meta1 = new CommonItemMeta(
				8, getResources()
						.getString(R.string.wxsg_main_video), null,
						String.valueOf(R.drawable.group_chat_radiod_video));
		CommonItemMeta meta2 = new CommonItemMeta(
				8, getResources()
						.getString(R.string.wxsg_main_scan), null,
						String.valueOf(R.drawable.icon_scan));
		datas.add(meta0);
		datas.add(meta1);
		datas.add(meta2);
		return datas;
	}
	
	/**
	 * 拍照
	 */
	private void doGoToImg() {
		// 调用拍照功能
		String status = Environment.getExternalStorageState();
		// Nothing happens if external storage is not mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			try {
				localTempImageFileName = "";
				// The file name is the current epoch time in milliseconds plus ".jpg", so each
				// capture gets a new name.
				localTempImageFileName = String.valueOf((new Date()).getTime())
						+ ".jpg";
				File filePath = FILE_PIC_SCREENSHOT;
				// The target folder is created on first use, because the camera app cannot write
				// into a missing directory.
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(filePath, localTempImageFileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				// EXTRA_OUTPUT asks the camera app to write the full image to this file rather
				// than return it in the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, FLAG_CHOOSE_PHONE);
			} catch (ActivityNotFoundException e) {
				// A missing camera app is only logged; the user gets no message.
				Log.w(this.getClass().getSimpleName(), "Activity Not Found");
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FLAG_CHOOSE_PHONE:
			if (resultCode == RESULT_OK) {
				// On success, the photo's File is rebuilt from the static name set in doGoToImg.
				File file = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
				break;
			}
			break;
		}
	}
	
	
	@Override
	protected void onRestart() {
		// The carousel timer restarts when the screen returns from being stopped and halts in
		// onStop.
		if (null != myPager) {
			myPager.startTimer();
		}
		super.onRestart();
	}

	@Override
	protected void onStop() {
		if (null != myPager) {
			myPager.stopTimer();
		}
		super.onStop();
	}

	/**
	 * 停止滚动
	 */
	public void stop(View v) {
		if (null != myPager) {
			myPager.stopTimer();
		}

	}

	@Override
	public void onResume() {
		// repaint runs on every resume, so the chat badge reflects ChatCache after returning from
		// other screens.
		repaint();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so the exception is caught
		// and logged, and the listener cleanup below still runs.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			log.info("onDestroy,unregisterReceiver" + e);
		}
		// Listeners and the ad callback are detached so the chat SDK and HomeADCache keep no
		// references to a destroyed activity.
		EMContactManager.getInstance().removeContactListener();
		EMGroupManager.getInstance().removeGroupChangeListener(hxListener);
		HomeADCache.instance.setCallBack(null);

		super.onDestroy();
	}

	/**
	 * 监控用户的点击事件
	 */
	android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE: // "确认"按钮退出程序

				// Confirming finishes the activity and then kills the whole process; the cancel
				// button falls through to default and just closes the dialog.
				finish();
				int nPid = android.os.Process.myPid();// 得到自己项目的pid
				android.os.Process.killProcess(nPid);// 关闭自己项目

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 监听Back键按下事件，弹出退出确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens an exit confirmation instead of leaving directly; both buttons go to
		// the listener above.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定要退出吗？");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();

		}
		return false;
	}
	
	/**
	 * 升级对话框按钮监听
	 */
	DialogInterface.OnClickListener updateListner = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Only the positive button opens UpgradeActivity with the version info stored by
			// checkVersion.
			case DialogInterface.BUTTON_POSITIVE: // "确认"按钮进入升级页面
				UpgradeActivity.jump(MainActivity.this, newVerInfo);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 检查当前Android软件版本
	 */
	private void checkVersion() {
		
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance().getHomeRest(new MispHttpHandler() {

			@Override
			public void handle(MispHttpMessage message) {
				
				// Failed requests are ignored, and no dialog is shown.
				if(message.isSuccess()) {
					@SuppressWarnings("unchecked")
					MispBaseRspJson<ClientVersionJson> rsp = (MispBaseRspJson<ClientVersionJson>)message.getMessage().obj;
					newVerInfo = rsp.GetReqCommonField(ClientVersionJson.class);
					
					// A dialog appears only if the server's version code is higher than the
					// installed one; for example, 12 against 11 shows it, 11 against 11 does not.
					if(newVerInfo != null && newVerInfo.getVersion_code() > MemoryCache.getVersionCode()) {
						// A MUST status gives a single-button dialog that cannot be cancelled, so
						// the user can only go to the upgrade page; any other status adds a cancel
						// button.
						if(VersionStatusEnum.MUST.getStrValue().equals(newVerInfo.getVersion_status())) { // 强制升级
							AlertDialog isExit = new AlertDialog.Builder(MainActivity.this).create();
							isExit.setTitle("系统升级");
							isExit.setMessage("发现新版本" + newVerInfo.getVersion_name() );
							isExit.setButton("确定", updateListner);
							isExit.setCancelable(false);
							isExit.show();
						} else {
							AlertDialog isExit = new AlertDialog.Builder(MainActivity.this).create();
							isExit.setTitle("系统升级");
							isExit.setMessage("发现新版本" + newVerInfo.getVersion_name() + ",确定进行升级？");
							isExit.setButton("确定", updateListner);
							isExit.setButton2("取消", updateListner);
							isExit.show();
						}
					}
					
				}
				
			}
		}).getNewVersion(req);
	}

}
