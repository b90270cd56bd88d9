/*
 * Splash screen that waits two seconds and then routes the user onward. A logged-in user is sent
 * to the main screen after starting chat login, loading contacts and conversations, and setting
 * the push alias from the user id. Anyone else is sent to login, and the splash finishes itself in
 * both cases.
 */
package com.telvinix.warmtime.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.telvinix.warmtime.LoginActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.HuanXinUtil;
import com.telvinix.warmtime.ui.main.MainActivity;
import com.telvinix.warmtime.util.jpush.JpushUtil;

/**
 * 启动画面
 */
public class StartActivity extends MispBaseActivtiy{

    public static boolean isForeground = false;
    private String TAG = "StartActivity";
    private CountDownTimer timer;
	/**
	 * 进入界面
	 * 两秒后判断用户是否已经登陆，已经登陆就进入MainActivity，否则就进入LoginActivity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 友盟在线参数
        MobclickAgent.updateOnlineConfig(this);

		// The splash waits 2000 ms and then calls startMain, unless it is destroyed first
		// (onDestroy cancels the timer). The 1000 ms ticks do nothing.
		timer = new CountDownTimer(2000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					
				}
				
				@Override
				public void onFinish() {
                    startMain();
				}
			}.start();

	}

    private void startMain() {
        if (MemoryCache.isLogined()) {
            // 环信登录
            HuanXinUtil.instance.login();
            // 拉取联系人和会话消息
            ChatCache.instance.loadRelationNotify();
            ChatCache.instance.loadConversation();
            // 极光推送
            JpushUtil.setAlias(
                    String.valueOf(AppCache.getInstance().getUser().getUser_id()), this);
            MainActivity.jump(this);
        } else {
            LoginActivity.jump(this,MainTabbarActivity.class,2);
        }
        // Build.VERSION.SDK is the API level as a string. The fade is applied only from ECLAIR on,
        // and must follow the jump so it animates that transition.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        // Finishing removes the splash from the back stack, so Back never returns to it.
        finish();
    }

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_start);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();

	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
	    super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops startMain from running after the splash is already gone. The timer is
		// always created in onCreate, so it is set here.
		timer.cancel();
		super.onDestroy();
	}
}
