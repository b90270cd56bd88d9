/*
 * Numbers the outcomes of framework operations and maps each to the Chinese text shown to users;
 * reply envelopes carry these numbers in their errorCode.
 */
package cn.weltavex.misp.constant;

/**
 * The framework's error codes (below 100); apps add their own from 101 up by extending this class.
 */
public class MispErrorCode {

	/** 成功 */
	public static final int SUCCESS = 0;

	/** 操作失败 */
	public static final int ERROR = 1;

	/** 未登录, or the token was taken over by another device */
	public static final int ERROR_NOT_LOGIN = 2;

	/** 数据不存在 */
	public static final int ERROR_DATA_NOT_EXIST = 3;

	/** 网络连接失败: the server could not be reached or did not answer */
	public static final int ERROR_NETWORK = 4;

	/** 服务器错误: a status other than 200, or a reply that is not the reply envelope */
	public static final int ERROR_SERVER = 5;

	/** 输入内容不能为空 */
	public static final int ERROR_INPUT_EMPTY = 10;

	/**
	 * @return the user text for a framework code; other codes give the generic failure text
	 */
	public static String getErrorMsg(int errorCode) {
		switch (errorCode) {
		case SUCCESS:
			return "操作成功";
		case ERROR_NOT_LOGIN:
			return "登录已失效，请重新登录";
		case ERROR_DATA_NOT_EXIST:
			return "数据不存在";
		case ERROR_NETWORK:
			return "网络连接失败，请检查网络";
		case ERROR_SERVER:
			return "服务器错误，请稍后再试";
		case ERROR_INPUT_EMPTY:
			return "输入内容不能为空";
		// ERROR (1) and every code not listed, such as an app's 101, fall through to the generic
		// 操作失败.
		default:
			return "操作失败";
		}
	}
}
