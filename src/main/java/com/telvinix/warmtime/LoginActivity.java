/*
 * Signs a user in with a phone number and an SMS code. jump starts it with the screen to show
 * afterwards, and initRes reads that screen and the type back from the intent. The code button
 * runs requestSmsCode and the submit button runs login, both first checking the number with
 * getPhoneNum. A successful login stores the token and user in AppCache, then startMain starts
 * chat and push and opens the chosen screen before closing this one.
 */
package com.telvinix.warmtime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.pop.MispDataSelector;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.MainTabbarActivity;
import com.telvinix.warmtime.ui.im.HuanXinUtil;
import com.telvinix.warmtime.util.jpush.JpushUtil;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.user.SmsCodeJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.Map;

/**
 * 登录：手机号和短信验证码。登录成功后打开传入的界面
 */
public class LoginActivity extends MispBaseActivtiy {

	private EditText txtPhoneNum;		// 手机号
	private EditText txtVerifyCode;		// 验证码
	private Button btnVerifyCode;		// 获取验证码

	private Class<?> nextClass;			// 登录后打开的界面
	/**
	 * 1 when the extra is missing, or 2; passed on to MainTabbarActivity.jump, where 2 again makes
	 * the tab host the root of a new task.
	 */
	private int type;

	/**
	 * next is the screen to open after login: an activity, or the tab host MainTabbarActivity or
	 * one of its fragments. type 2 makes the login screen the root of a new task, so the screens
	 * of a logged-out user are gone.
	 */
	public static void jump(Context context, Class<?> next, int type) {
		Intent i = new Intent();
		i.setClass(context, LoginActivity.class);
		i.putExtra("SELECT_ITEM", next);
		i.putExtra("type", type);
		// FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, hence
		// both; any other type just stacks the login screen on the current ones.
		if (type == 2) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		context.startActivity(i);
	}

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_login);
		activityRes.setName(getResources().getString(R.string.wxsg_title_login));
		activityRes.getButtonIDList().add(R.id.login_btn_verifyCode);
		activityRes.getButtonIDList().add(R.id.login_btn_submit);
		activityRes.getButtonIDList().add(R.id.login_iv_more_account);

		// Written by jump; a Class is Serializable, so it travels as the SELECT_ITEM extra and is
		// read back with a cast.
		nextClass = (Class<?>) getIntent().getSerializableExtra("SELECT_ITEM");
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtPhoneNum = (EditText) findViewById(R.id.login_txt_phoneNum);
		txtVerifyCode = (EditText) findViewById(R.id.login_txt_verify_code);
		btnVerifyCode = (Button) findViewById(R.id.login_btn_verifyCode);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_btn_verifyCode:
			requestSmsCode();
			break;
		case R.id.login_btn_submit:
			login();
			break;
		case R.id.login_iv_more_account:
			// 常用账号：选中的号码填入手机号
			MispDataSelector.getInstance().selectItem("常用账号", this,
					AppCache.getInstance().getAccount().getComment_account(), txtPhoneNum);
			break;
		default:
			break;
		}
	}

	/**
	 * @return the number typed, or null after telling the user that it is empty or not a mobile
	 *         number
	 */
	private String getPhoneNum() {
		// Trimmed so spaces around the number do not fail the mobile check.
		String phone = txtPhoneNum.getText().toString().trim();
		if (!ValidatorUtil.isMobile(phone)) {
			showMessage(getResources().getString(R.string.msg_mobile_is_wrong));
			return null;
		}
		return phone;
	}

	/**
	 * 获取短信验证码
	 */
	private void requestSmsCode() {
		String phone = getPhoneNum();
		if (phone == null) {
			return;
		}
		SmsCodeJson sms = new SmsCodeJson();
		sms.setUser_mobilePhone(phone);
		MispBaseReqJson<SmsCodeJson> req = new MispBaseReqJson<SmsCodeJson>();
		req.setObj(sms);
		// Only the success reply is handled here, by relabelling the button as resend; the request
		// carries just the phone number, with no code.
		WebServiceContext.getInstance().getUserRest(new Reply() {
			@Override
			public void done(MispHttpMessage message) {
				btnVerifyCode.setText(R.string.btn_resend_verify_code);
			}
		}).requestSmsCode(req);
	}

	/**
	 * 登录
	 */
	private void login() {
		String phone = getPhoneNum();
		if (phone == null) {
			return;
		}
		// An empty code is refused locally with the generic empty-input message, so no request is
		// sent.
		String code = txtVerifyCode.getText().toString().trim();
		if (ValidatorUtil.isEmpty(code)) {
			showMessage(MispErrorCode.ERROR_INPUT_EMPTY);
			return;
		}
		SmsCodeJson sms = new SmsCodeJson();
		sms.setUser_mobilePhone(phone);
		sms.setUser_smsCode(code);
		MispBaseReqJson<SmsCodeJson> req = new MispBaseReqJson<SmsCodeJson>();
		req.setObj(sms);
		WebServiceContext.getInstance().getUserRest(new Reply() {
			@SuppressWarnings("unchecked")
			@Override
			public void done(MispHttpMessage message) {
				// The reply's obj is read twice: once as UserJson for the user's fields and once
				// as a raw Map to pull out the token.
				MispBaseRspJson<UserJson> rsp = (MispBaseRspJson<UserJson>) message.getMessage().obj;
				UserJson user = rsp.GetReqCommonField(UserJson.class);
				// The server sends the new token in obj, next to the user's fields.
				AppCache.getInstance().update((String) rsp.GetReqCommonField(Map.class).get("token"), user);
				// The number just used is kept as the account.
				AppCache.getInstance().setAccount(phone);
				// Called only after AppCache holds the user, since startMain reads the user id
				// from it for the push alias.
				startMain();
			}
		}).login(req);
	}

	/**
	 * The loads StartActivity does for a logged-in user, then the screen given to jump.
	 */
	private void startMain() {
		// 环信登录
		HuanXinUtil.instance.login();
		// 拉取联系人和会话消息
		ChatCache.instance.loadRelationNotify();
		ChatCache.instance.loadConversation();
		// 极光推送
		JpushUtil.setAlias(String.valueOf(AppCache.getInstance().getUser().getUser_id()), this);

		// The tab host and its tabs open through the host's jump; for the host class itself the
		// host falls back to its first tab.
		if (nextClass == MainTabbarActivity.class || Fragment.class.isAssignableFrom(nextClass)) {
			// type is passed on, so with 2 the tab host replaces the whole task; a fragment class
			// that is not one of its tabs opens the first tab, as WTTabbarActivity maps unknown
			// classes to index 0.
			MainTabbarActivity.jump(this, nextClass, type);
		} else {
			// Any other class is started as a plain activity in the current task, without the type
			// flags.
			Intent i = new Intent();
			i.setClass(this, nextClass);
			startActivity(i);
		}
		// Closing the login screen keeps it off the back stack, so pressing back on the next
		// screen does not return here.
		finish();
	}
}
