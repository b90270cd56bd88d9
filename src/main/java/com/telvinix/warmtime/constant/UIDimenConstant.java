/*
 * Fixed UI sizes: two ratios given as fractions and two heights in dp.
 */
package com.telvinix.warmtime.constant;

public class UIDimenConstant {

	
	public static final double HOME_BTN_L_W_RATIO = 0.2125;
	
	public static final double AD_L_W_RATIO = 0.4;
	
	public static final int TAB_BAR_HEIGHT_DP = 50;
	
	
	public static final int TITLE_HEIGHT_DP = 50;
}
