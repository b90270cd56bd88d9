/*
 * Holds the media tab bar's fragment classes in tab order, photos first and videos second, and
 * maps a fragment class back to its tab index.
 */
package com.telvinix.warmtime.ui.profile;

/**
 * 媒体TabBar的UI配置类
 */
public class MMediaTabbarInfo {
	
	private static Class[] fragments = {MPhotoFragment.class,MVideoFragment.class};
	
	/**
	 * 根据FragmentClass获得Index
	 * @param fragment
	 * @return (如果没找到，返回0)
	 */
	public static int getIndexByClass(Class fragment) {
		for (int i = 0; i < fragments.length; i++) {
			if (fragment == fragments[i]) {
				return i;
			}
		}
		return 0;
	}
	
	public static Class[] getFragments() {
		return fragments;
	}

}
