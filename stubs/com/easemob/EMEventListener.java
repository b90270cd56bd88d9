// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: event listener (the app implements it
// but never registers it).
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
