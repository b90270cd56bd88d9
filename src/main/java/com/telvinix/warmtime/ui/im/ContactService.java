/*
 * Leaves a group in two stages. quitGroup first asks the app server to remove the current user's
 * membership. Only when that succeeds does it exit the matching chat-SDK group on a new thread. It
 * then returns to the UI thread to invoke the callback and broadcast a relation change. The
 * Activity given to the constructor supplies both the UI thread and the broadcast sender.
 */
package com.telvinix.warmtime.ui.im;

import android.app.Activity;

import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

/**
 * @ClassName: ContactService
 * @Description: app与环信交互操作类
 */
public class ContactService {

	private Activity context;

	public ContactService(Activity context) {
		super();
		this.context = context;
	}

	/**
	 * @Title: quitGroup
	 * @Description: 退出群组
	 * @param groupJson
	 *            要退出的群组
	 * @param callBack
	 *            服务器回调函数
	 * @return void
	 */
	public void quitGroup(final GroupJson groupJson,
			final ContactServiceCallBack callBack) {
		
		// The request carries the group id and the current user's id, so AppCache must hold a
		// logged-in user.
		MispBaseReqJson<GroupMemberJson> req=new MispBaseReqJson<GroupMemberJson>();
		GroupMemberJson groupMember=new GroupMemberJson();
		groupMember.setGr_id(groupJson.getGroup_id());
		groupMember.setGr_member_user_id(AppCache.getInstance()
				.getUser().getUser_id());
		req.setObj(groupMember);
		WebServiceContext.getInstance()
				.getGroupRest(new MispHttpHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void handle(MispHttpMessage message) {
						final MispBaseRspJson rsp = (MispBaseRspJson<GroupJson>) message
								.getMessage().obj;
						if (message.isSuccess()) {
							// The SDK exit runs on its own thread, so it does not run on the
							// thread that delivered the server reply.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										// 注销环信群组，通过im_register_id
										EMGroupManager.getInstance()
												.exitFromGroup(
														groupJson.getIm_register_id());
										// 将回调函数放在主线程中
										context.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The callback is optional; the relation-change
												// broadcast is sent either way.
												if (callBack != null) {
													// 对服务器返回请求的处理
													callBack.callBack(rsp);
												}
												// 发送广播，更新会话界面
												BroadCastUtil.sendBroadCast(
														context,
														BroadCastUtil.relation_change);
											}
										});
									} catch (EaseMobException e) {
										// 将回调函数放在主线程中
										context.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (callBack != null) {
													// 对服务器返回请求的处理
													MispBaseRspJson rspError = new MispBaseRspJson();
													rspError.setErrorCode(MispErrorCode.ERROR);
													callBack.callBack(rspError);
												}
											}
										});
									}
								}

							}).start();
						} else {
							// On server failure the chat group is left untouched, and the server's
							// own response goes to the callback on the handler's thread.
							if (callBack != null) {
								// 对服务器返回请求的处理
								callBack.callBack(rsp);
							}
						}
					}
				}).quitFromGroup(req);
		}

}
