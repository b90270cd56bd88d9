/*
 * Logs the cached user into the chat SDK. login first registers a connection listener that only
 * logs connection events. Then, if the cached user has both a name and a password, it logs in with
 * them. On success it loads all groups and conversations and sets the SDK nickname from AppCache.
 */
package com.telvinix.warmtime.ui.im;

import cn.weltavex.common.log.FuegoLog;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.telvinix.warmtime.cache.AppCache;

/**
 * @ClassName: HuanXinUtil
 * @Description: 环信操作工具类
 */
public class HuanXinUtil {

	/**
	 * Single shared instance, created when the class loads; the private constructor stops any
	 * other instances.
	 */
	public static HuanXinUtil instance = new HuanXinUtil();

	private HuanXinUtil() {

	}

	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * 
	 * @Title: login
	 * @Description: 注册连接监听，并登录环信
	 * @return void
	 */
	public void login() {
		// 注册连接监听
		EMChatManager.getInstance().addConnectionListener(
				new EMConnectionListener() {

					@Override
					public void onDisconnected(int error) {
						// -1023: 用户被移除, -1014: 连接冲突
						if (error == -1023) {
							log.info("the USER is removed");
						} else if (error == -1014) {
							log.info("the USER is connected conflict");
						}
					}

					@Override
					public void onConnected() {
						log.info("the USER is connected success");

					}
				});

		String username = AppCache.getInstance().getUser().getUser_name();
		String password = AppCache.getInstance().getUser().getUser_pwd();
		// 判断用户是否有用户名
		if (username != null && password != null) {
			EMChatManager.getInstance().login(username, password,
					new EMCallBack() {

						@Override
						public void onSuccess() {
							// 初始化环信群组
							EMGroupManager.getInstance().loadAllGroups();
							// 初始化环信会话
							EMChatManager.getInstance()
									.loadAllConversations();
							// 修改用户昵称
							boolean result = EMChatManager.getInstance()
									.updateCurrentUserNick(
											AppCache.getInstance().getUser()
													.getUser_nickname());
							log.info("modify nick resutl is " + result);
							log.info("login huanxin sdk success");
						}

						@Override
						public void onProgress(int progress,
								String status) {

						}

						@Override
						public void onError(int code, String message) {
							// A login error is only logged; nothing retries it or reports it to
							// the caller.
							log.warn("login huanxin sdk failure");

						}
					});
		}
	}

}
