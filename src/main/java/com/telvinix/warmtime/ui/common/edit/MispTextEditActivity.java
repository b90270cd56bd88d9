/*
 * Edits one text field of the user's profile; UserInfoActivity opens it through jump and waits for
 * a result. saveOnClick checks the text with the framework's result rules, writes it into the
 * cached user and sends the whole user with updateUserInfo. The reply's done then stores the
 * server's user and closes with the result, while failed reloads the cache and shows the error.
 */
package com.telvinix.warmtime.ui.common.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.common.edit.MispEditParameter;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.profile.user.UserInfoActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

/**
 * 修改个人资料中的一项文字（昵称、真实姓名、地址、推荐人）。
 * The framework editor, except that save also stores the value: the data key (the row title of
 * UserInfoActivity) picks the field of the cached user, the user is sent to the server, and on
 * success the server's copy goes into AppCache before the edit result (105, JUMP_DATA) is
 * returned. UserInfoActivity rebuilds its rows from AppCache.
 */
public class MispTextEditActivity extends cn.weltavex.misp.ui.common.edit.MispTextEditActivity {

	public static void jump(Activity activity, MispEditParameter data, int requestCode) {
		Intent intent = new Intent(activity, MispTextEditActivity.class);
		intent.putExtra(JUMP_DATA, data);
		// Started for a result, so the caller's onActivityResult gets the edit only once saving
		// has succeeded.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void saveOnClick(View v) {
		String data = txt_info.getText().toString().trim();
		// Invalid text shows the rule's own message and sends nothing.
		if (!result.isValid(data)) {
			showMessage(result.getErrorMsg());
			return;
		}
		// Stored before the request, so the result returned on success carries the trimmed text.
		result.setDataValue(data);

		UserJson user = AppCache.getInstance().getUser();
		String key = result.getDataKey();
		// Keys are compared with the row titles as resource strings; a key matching no row leaves
		// the user unchanged, and the request still goes out.
		if (key.equals(getResources().getString(UserInfoActivity.NICK_NAME))) {
			user.setUser_nickname(data);
		} else if (key.equals(getResources().getString(UserInfoActivity.REAL_NAME))) {
			user.setUser_realname(data);
		} else if (key.equals(getResources().getString(UserInfoActivity.ADDRESS))) {
			user.setUser_address(data);
		} else if (key.equals(getResources().getString(UserInfoActivity.RECOMMEND))) {
			user.setRecommend_user_mobilephone(data);
		}

		MispBaseReqJson<UserJson> req = new MispBaseReqJson<UserJson>();
		// The whole user goes out, not just the edited field; the token is left empty for the
		// proxy to fill.
		req.setObj(user);
		WebServiceContext.getInstance().getUserRest(new Reply() {
			@Override
			public void done(MispHttpMessage message) {
				@SuppressWarnings("unchecked")
				MispBaseRspJson<UserJson> rsp = (MispBaseRspJson<UserJson>) message.getMessage().obj;
				// The current login token is kept; only the user is replaced by the server's copy.
				AppCache.getInstance().update(MemoryCache.getToken(), rsp.GetReqCommonField(UserJson.class));
				showMessage("修改成功");
				activityFinish(result);
			}

			@Override
			public void failed(MispHttpMessage message) {
				// 恢复缓存中未修改的用户
				AppCache.getInstance().load();
				showMessage(message);
			}
		}).updateUserInfo(req);
	}
}
