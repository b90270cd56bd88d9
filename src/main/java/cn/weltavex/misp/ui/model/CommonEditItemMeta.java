/*
 * Serializable holder for one edit item, keeping its title, value, arbitrary content object and an
 * int layout code.
 */
package cn.weltavex.misp.ui.model;

import java.io.Serializable;

public class CommonEditItemMeta implements Serializable {
	private String title;
	private String value;
	private Object content;
	private int layoutType;

	public static final int ITEM_TYPE_COUNT = 6;
	/**
	 * Layout codes each add one to the previous, so they run 0 to 5, and the six codes match
	 * ITEM_TYPE_COUNT.
	 */
	public static final int TEXT_EDIT = 0;
	public static final int LARGE_TEXT_ITEM = TEXT_EDIT + 1;
	public static final int SELECT_ITEM = LARGE_TEXT_ITEM + 1;
	public static final int DATE_ITEM = SELECT_ITEM + 1;
	public static final int DIVIDER_ITEM = DATE_ITEM + 1;
	public static final int SUBMIT_BUTTON = DIVIDER_ITEM + 1;
}
