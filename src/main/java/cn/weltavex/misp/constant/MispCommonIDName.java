/*
 * Republishes the framework's resource ids for the info-list rows as constants, so apps can refer
 * to the row layout and its views through this class instead of through the framework's R.
 */
package cn.weltavex.misp.constant;

import cn.weltavex.misp.R;

/**
 * The framework's own view and layout ids for the info-list rows, as apps refer to them.
 */
public class MispCommonIDName {

	public static final int item_btntype_name = R.id.item_btntype_name;

	public static final int item_btntype_value = R.id.item_btntype_value;

	public static final int item_imgtype_img = R.id.item_imgtype_img;

	public static final int item_imgtype_name = R.id.item_imgtype_name;

	public static final int layout_misp_list_item_imgtype = R.layout.misp_list_item_imgtype;
}
