/*
 * Callback given the confirmed item string, for example to fill a TextView.
 */
package cn.weltavex.misp.ui.pop;

public abstract class MispPopWindowListener {
	public abstract void onConfirmClick(String itemStr);
}
