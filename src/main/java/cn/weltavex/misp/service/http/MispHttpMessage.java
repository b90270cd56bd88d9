/*
 * Wraps an android Message that carries the reply envelope, and reads the envelope's error code
 * for the success and login checks.
 */
package cn.weltavex.misp.service.http;

import android.os.Message;

import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

/**
 * A server reply as listeners get it: getMessage().obj is the MispBaseRspJson.
 */
public class MispHttpMessage {

	private Message message;

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	/**
	 * @return true when the reply's errorCode is SUCCESS
	 */
	public boolean isSuccess() {
		return getErrorCode() == MispErrorCode.SUCCESS;
	}

	/**
	 * @return the reply's errorCode; ERROR when there is no reply envelope
	 */
	public int getErrorCode() {
		if (message != null && message.obj instanceof MispBaseRspJson) {
			return ((MispBaseRspJson<?>) message.obj).getErrorCode();
		}
		// With no message, or an obj that is not an envelope, the code is ERROR, so isSuccess is
		// false while verifyLogin still returns true.
		return MispErrorCode.ERROR;
	}

	/**
	 * @return false only when the server says the login is no longer valid
	 */
	public boolean verifyLogin() {
		return getErrorCode() != MispErrorCode.ERROR_NOT_LOGIN;
	}
}
