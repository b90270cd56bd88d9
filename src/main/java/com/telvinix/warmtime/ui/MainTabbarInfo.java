/*
 * Holds the ordered fragment classes for the main tabs and maps a class to its tab index, falling
 * back to 0 when the class is not found.
 */
package com.telvinix.warmtime.ui;

import com.telvinix.warmtime.ui.home.HomeFragment;
import com.telvinix.warmtime.ui.profile.ProfileFragment;

public class MainTabbarInfo {
	private static Class[] fragments={
			HomeFragment.class,
			ProfileFragment.class,
	};

	public static int getIndexByClass(Class clazz) {
		for (int i = 0; i < fragments.length; i++) {
			if (clazz==fragments[i]) {
				return i;
			}
		}
        return 0;
    }

	public static Class[] getFragments() {
        return fragments;
    }
}
