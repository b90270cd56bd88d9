/*
 * Callback that receives the position of a clicked item.
 */
package cn.weltavex.misp.ui.listener;

public abstract class MispItemClickListener {
	public abstract void onItemClick(int pos);
}
