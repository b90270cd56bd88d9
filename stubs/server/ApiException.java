/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): a refused call, answered
 * with its error code and text in the reply envelope.
 */
package server;

import cn.weltavex.misp.constant.MispErrorCode;

class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	final int code;

	ApiException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	/** With the framework's own text for the code. */
	ApiException(int code) {
		this(code, MispErrorCode.getErrorMsg(code));
	}
}
