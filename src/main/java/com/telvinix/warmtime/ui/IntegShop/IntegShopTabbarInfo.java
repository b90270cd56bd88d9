/*
 * Keeps the two shop tab fragment classes in tab order and maps a class to its position, giving 0
 * when not found.
 */
package com.telvinix.warmtime.ui.IntegShop;

public class IntegShopTabbarInfo {
	
	private static Class[] fragments = {
	ShopFragment.class,OrderFragment.class};
	
	/**根据Fragment类，获取该Fragment对应的索引**/
	public static int getIndexByClass(Class c){
		int i=0;
		for(int k=0;k<fragments.length;k++){
			if(c==fragments[k]){
				i=k;
				break;
			}
		}
		return i;
	}
	
	public static Class[] getFragments() {
		return fragments;
	}
}
