package cn.weltavex.misp.webservice.up.model.base;

import java.io.Serializable;

/**
 * 表结构元数据
 *
 */
public class TableMetaJson implements Serializable{


	/**
	 * Fixed serialization id. Leave it unchanged so instances serialized earlier still deserialize
	 * after fields are added.
	 */
	private static final long serialVersionUID = -3908228539468161279L;

	/**
	 * Java serialization records fields by name, so renaming any of these snake_case fields breaks
	 * reading older serialized data.
	 */
	private int meta_id;
	private String table_name;
	private int sort_id;
	private String field_name;
	/**
	 * Unset int fields such as field_type, sort_id and is_filter read as 0, never null.
	 */
	private int field_type;
	private String label_name;
	private int is_filter;
	/**
	 * 最小值
	 */
	private String min_value;
	/**
	 * Limits, defaults and initial values are held as strings, not numbers. Users must parse them
	 * and handle null.
	 */
	private String default_value;
	/**
	 * 最大值
	 */
	private String max_value;
	private String unit_label;
	private String group_name;
	/**
	 * 校验提示
	 */
	private String hint_label;
	/**
	 * 字段初始值
	 */
	private String field_value;
	private String style_color;

	/**
	 * An unset enum key reads as 0, so a key of 0 cannot be told apart from a missing one.
	 */
	private int default_enum_key;
	
	/**
	 * @return the meta_id
	 */
	public int getMeta_id() {
		return meta_id;
	}
	/**
	 * @param meta_id the meta_id to set
	 */
	public void setMeta_id(int meta_id) {
		this.meta_id = meta_id;
	}
	/**
	 * @return the table_name
	 */
	public String getTable_name() {
		return table_name;
	}
	/**
	 * @param table_name the table_name to set
	 */
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	/**
	 * @return the sort_id
	 */
	public int getSort_id() {
		return sort_id;
	}
	/**
	 * @param sort_id the sort_id to set
	 */
	public void setSort_id(int sort_id) {
		this.sort_id = sort_id;
	}
	/**
	 * @return the field_name
	 */
	public String getField_name() {
		return field_name;
	}
	/**
	 * @param field_name the field_name to set
	 */
	public void setField_name(String field_name) {
		this.field_name = field_name;
	}
	/**
	 * @return the field_type
	 */
	public int getField_type() {
		return field_type;
	}
	/**
	 * @param field_type the field_type to set
	 */
	public void setField_type(int field_type) {
		this.field_type = field_type;
	}
	/**
	 * @return the label_name
	 */
	public String getLabel_name() {
		return label_name;
	}
	/**
	 * @param label_name the label_name to set
	 */
	public void setLabel_name(String label_name) {
		this.label_name = label_name;
	}
	/**
	 * @return the is_filter
	 */
	public int getIs_filter() {
		return is_filter;
	}
	/**
	 * @param is_filter the is_filter to set
	 */
	public void setIs_filter(int is_filter) {
		this.is_filter = is_filter;
	}
	/**
	 * @return the min_value
	 */
	public String getMin_value() {
		return min_value;
	}
	/**
	 * @param min_value the min_value to set
	 */
	public void setMin_value(String min_value) {
		this.min_value = min_value;
	}
	/**
	 * @return the default_value
	 */
	public String getDefault_value() {
		return default_value;
	}
	/**
	 * @param default_value the default_value to set
	 */
	public void setDefault_value(String default_value) {
		this.default_value = default_value;
	}
	/**
	 * @return the max_value
	 */
	public String getMax_value() {
		return max_value;
	}
	/**
	 * @param max_value the max_value to set
	 */
	public void setMax_value(String max_value) {
		this.max_value = max_value;
	}
	/**
	 * @return the unit_label
	 */
	public String getUnit_label() {
		return unit_label;
	}
	/**
	 * @param unit_label the unit_label to set
	 */
	public void setUnit_label(String unit_label) {
		this.unit_label = unit_label;
	}
	/**
	 * @return the group_name
	 */
	public String getGroup_name() {
		return group_name;
	}
	/**
	 * @param group_name the group_name to set
	 */
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	/**
	 * @return the hint_label
	 */
	public String getHint_label() {
		return hint_label;
	}
	/**
	 * @param hint_label the hint_label to set
	 */
	public void setHint_label(String hint_label) {
		this.hint_label = hint_label;
	}
	/**
	 * @return the field_value
	 */
	public String getField_value() {
		return field_value;
	}
	/**
	 * @param field_value the field_value to set
	 */
	public void setField_value(String field_value) {
		this.field_value = field_value;
	}
	/**
	 * @return the style_color
	 */
	public String getStyle_color() {
		return style_color;
	}
	/**
	 * @param style_color the style_color to set
	 */
	public void setStyle_color(String style_color) {
		this.style_color = style_color;
	}
	/**
	 * @return the default_enum_key
	 */
	public int getDefault_enum_key() {
		return default_enum_key;
	}
	/**
	 * @param default_enum_key the default_enum_key to set
	 */
	public void setDefault_enum_key(int default_enum_key) {
		this.default_enum_key = default_enum_key;
	}
	
	
	/**
	 * Declared after the accessors, but still an ordinary serialized field like the ones above.
	 */
	private int field_enum_key;

	/**
	 * @return the field_enum_key
	 */
	public int getField_enum_key() {
		return field_enum_key;
	}
	/**
	 * @param field_enum_key the field_enum_key to set
	 */
	public void setField_enum_key(int field_enum_key) {
		this.field_enum_key = field_enum_key;
	}
	
	
}
