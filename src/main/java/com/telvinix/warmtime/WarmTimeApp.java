/*
 * Prepares app-wide services when the application process starts. onCreate opens a database
 * handle, initializes shared preferences and reloads the cached login, then fills MemoryCache with
 * version, density and server settings. It then configures the image loader, creates media folders
 * on external storage, sets chat options and starts the chat SDK and JPush. Finally it registers a
 * receiver that refreshes the chat conversation cache on each new-message broadcast. The order
 * matters: SharedPreUtil must be initialized before AppCache.load and initHXOptions, because both
 * read from SharedPreUtil.getInstance().
 */
package com.telvinix.warmtime;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.dao.SharedPreUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class WarmTimeApp extends Application {

	private FuegoLog log = FuegoLog.getLog(getClass());
	/**
	 * Database handle created from this application in onCreate.
	 */
	private DbUtils db;

	@Override
	public void onCreate() {
		super.onCreate();
		db = DbUtils.create(this);
		// Must run before AppCache.load on the next line, which reads the token and user from
		// these preferences.
		SharedPreUtil.initSharedPreference(getApplicationContext());
    	AppCache.getInstance().load();
		initMemoryCache();
		initImageCache();
		initStorage();
		// Chat options are set before the SDK is initialized on the next line; they read the
		// vibrate and sound flags from the preferences initialized above.
		initHXOptions();
		initHuanXinSDK();
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);
        //注册广播
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // For an ordered broadcast, a higher priority value is delivered earlier than receivers
        // with lower values.
        intentFilter.setPriority(3);
        // msgReceiver is an instance field initialized at construction, so it is already non-null
        // when onCreate runs.
        registerReceiver(msgReceiver, intentFilter);
	}

	private void initStorage() {
		// 必须先检测SD卡状态
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String  path = sdcardDir.getPath()+"/UUSmartHome"+"/video";
			String  path1 = sdcardDir.getPath()+"/UUSmartHome"+"/screenshots";
			File pathvideo = new File(path);
			File pathscreenshots = new File(path1);
			// 检测视频存储目录是否存在，不存在则创建一个
			if (!pathvideo.exists()) {
				// mkdirs also creates the missing parent folder; its boolean result is not
				// checked.
				pathvideo.mkdirs();
			}
			// 检测截屏保存目录是否存在，不存在则创建一个
			if (!pathscreenshots.exists()) {
				pathscreenshots.mkdirs();
			}
		}
	}

	private void initMemoryCache() {
		PackageManager pm = getPackageManager();
		try {
			// Flag 0 requests only the basic package info, which is enough for the version code
			// and name.
			PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
			MemoryCache.setVersionCode(packInfo.versionCode);
			MemoryCache.setVersionName(packInfo.versionName);
            MemoryCache.setDensity(getResources().getDisplayMetrics().density);
		} catch (PackageManager.NameNotFoundException e) {
			log.info("can not get the package information");
			e.printStackTrace();
		}
		// 设置项目的名称，用于设置cookie等已数据保存和获取
 		MemoryCache.setProgramName("WarmTimeSvc");
 		// Server address and port come from system properties; the given defaults apply only when
 		// a property is not set.
 		MemoryCache.setServerIp(System.getProperty("warmtime.server.ip", "203.0.113.10"));
 		MemoryCache.setServerPort(System.getProperty("warmtime.server.port", "8080"));
	}

	private void initImageCache() {
		// The cache folder is named after the app_name string resource and placed under the app's
		// own cache directory.
		String romePath = getResources().getString(R.string.app_name);
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), romePath + "/imageloader/Cache");
		// Decoded images are capped at 480x800 and use 30 worker threads; LIFO order serves the
		// newest request first. Memory cache is 5*1024*1024 = 5,242,880 bytes, disc cache
		// 50*1024*1024 = 52,428,800 bytes, file names are MD5 hashes, and timeouts are 5 s to
		// connect and 30 s to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(30)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
				// 5 Mb
                .memoryCacheSize(5 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(500)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		// Must run before any ImageLoader display call elsewhere in the app.
		ImageLoader.getInstance().init(config);
	}

	//初始化 huanxinSDK
	private synchronized boolean initHuanXinSDK() {
		boolean success = false;
		int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // The SDK is initialized only in the process whose name equals the package name, ignoring
        // case. Any other process, or a null name from getAppName, skips initialization, logs a
        // warning and returns false.
        if(processAppName!=null && processAppName.equalsIgnoreCase("com.telvinix.warmtime")){
			EMChat.getInstance().init(getApplicationContext());
			EMChat.getInstance().setDebugMode(true);
			log.info("init haunxin sdk seccess");
			success = true;
		}else{
			log.warn("init huanxin sdk failure");
			success = false;
		}
		return success;
	}

	/**
	 * Returns the process name for pID, or null. A name that getApplicationInfo cannot resolve,
	 * such as "com.telvinix.warmtime:remote", throws; the exception is caught, so the method returns
	 * null.
	 */
	private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
		PackageManager pm = this.getApplicationContext().getPackageManager();
         // Walks the running processes until one matches pID; processes that do not match are
         // passed over.
         while (i.hasNext()) {
        	  ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
              try {
				if (info.pid == pID){
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					   processName = info.processName;
					   return processName;
				}
              } catch (Exception e) {
            	   e.printStackTrace();
              }
          }
		return processName;
        
    }

	BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras yield null strings, and type defaults to 0.
            String msgId = intent.getStringExtra("msgid");
            String msgFrom = intent.getStringExtra("from");
            int msgType = intent.getIntExtra("type", 0);
            Log.d("main", "new message id:" + msgId + " from:" +msgFrom +" type:" +msgType);
            // getMessage can return null for an unknown id, hence the null check below.
            EMMessage m = EMChatManager.getInstance().getMessage(msgId);
			EMChatManager.getInstance().getConversation(msgFrom);
			if (m != null && m.getChatType() == EMMessage.ChatType.GroupChat) {
			    m.getTo();
			}
			// Runs for every received message, whatever its type or chat type.
			ChatCache.instance.loadConversation();
        }
    };

	//初始化环信选项
	protected void initHXOptions(){
		log.info("init HuanXin Options");
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// Invitations are not auto-accepted, the roster is used, read acks are required but
		// delivery acks are not, and one message is loaded per conversation.
		options.setAcceptInvitationAlways(false);
		options.setUseRoster(true);
		options.setRequireAck(true);
		options.setRequireDeliveryAck(false);
		options.setNumberOfMessagesLoaded(1);

		// set notification options, will use default if you don't set it
		options.setShowNotificationInBackgroud(true);

		// set sound and vibrate mode in settings
		options.setNotifyBySoundAndVibrate(true);
		// A stored preference overrides the default of true; the stored value is cast to Boolean,
		// so it must have been saved as one.
		if(SharedPreUtil.getInstance().get("NoticedByVibrate") == null){
			options.setNoticedByVibrate(true);
		}else{
			options.setNoticedByVibrate((Boolean)SharedPreUtil.getInstance().get("NoticedByVibrate"));
		}
		if(SharedPreUtil.getInstance().get("NoticeBySound") == null){
			options.setNoticeBySound(true);
		}else{
			options.setNoticeBySound((Boolean)SharedPreUtil.getInstance().get("NoticeBySound"));
		}
	}
}
