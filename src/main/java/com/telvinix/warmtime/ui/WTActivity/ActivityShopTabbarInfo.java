package com.telvinix.warmtime.ui.WTActivity;

/**
 * Activity的Tabbar定义
 */
public class ActivityShopTabbarInfo {

    /**
     * Array order defines each tab's index.
     */
    private static Class[] fragments = {
            ActivityMainFragment.class
            , ActivityShowFragment.class
    };

    /**
     * 根据Class 获得 Index
     *
     * @param clazz Fragment 的 Class 对象
     * @return Fragment 的索引值
     */
    public static int getIndexByClass(Class clazz) {
        for (int i = 0; i < fragments.length; i++) {
            if (clazz == fragments[i]) {
                return i;
            }
        }
        // An unknown class also gets index 0, the same as the first fragment.
        return 0;
    }

    /**
     * 获得所有的ActivityShopFragment的Class列表
     *
     * @return ActivityShopFragment的Class[]对象
     */
    public static Class[] getFragments() {
        return fragments;
    }
}
