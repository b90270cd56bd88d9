// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: result callback of login and sendMessage.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
