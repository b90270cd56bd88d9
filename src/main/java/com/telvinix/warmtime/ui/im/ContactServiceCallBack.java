/*
 * Receives the outcome of a ContactService call, either the server's reply or an error-coded
 * response built locally.
 */
package com.telvinix.warmtime.ui.im;

import cn.weltavex.misp.webservice.json.MispBaseRspJson;

/**
 * @ClassName: ContactServiceCallBack
 * @Description: app与环信交互操作回调类
 */
public interface ContactServiceCallBack {
	
	public void callBack(MispBaseRspJson rsp);
}
