// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: connection listener.
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
