/*
 * Maps IM tab positions to fragment classes; the order of the array gives each tab its index.
 */
package com.telvinix.warmtime.ui.im;

import com.telvinix.warmtime.ui.im.contacts.ContactsFragment;
import com.telvinix.warmtime.ui.im.conversation.ConversationFragment;
import com.telvinix.warmtime.ui.im.groupalbum.GroupAlbumFragment;

/**
 * @ClassName: ImTabbarInfoActivity
 * @Description: IM子活动的类标识信息
 */
public class ImTabbarInfoActivity {

	@SuppressWarnings("rawtypes")
	private static Class[] fragments = {
		//会话fragment
		ConversationFragment.class,
		//群组fragment
		GroupAlbumFragment.class,
		//联系人fragment
		ContactsFragment.class };

	/**
	 * @Title: getIndexByClass
	 * @Description: 根据类找到指定下标
	 */
	@SuppressWarnings("rawtypes")
	public static int getIndexByClass(Class cla) {
		// Classes are compared by identity; a class not in the array falls back to index 0, the
		// conversation tab.
		for (int i = 0; i < fragments.length; i++) {
			if (cla == fragments[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Returns the array itself, so any change a caller makes alters the mapping for everyone.
	 */
	public static Class[] getFragments() {
		return fragments;
	}
}
