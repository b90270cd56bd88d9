/*
 * Serializable so it can travel as an Intent extra, both to the edit screen and back in that
 * screen's result.
 */
package cn.weltavex.misp.ui.common.edit;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What MispTextEditActivity edits and hands back: the title of the edit screen, the key of the
 * edited field, its value, the hint shown in the empty field and whether it may be changed.
 */
public class MispEditParameter implements Serializable {
	private String tilteName;
	private String dataKey;
	private String dataValue;
	private String pointOut;
	private boolean readOnly;

	public String getTilteName() {
		return tilteName;
	}

	public void setTilteName(String tilteName) {
		this.tilteName = tilteName;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

	public String getPointOut() {
		return pointOut;
	}

	public void setPointOut(String pointOut) {
		this.pointOut = pointOut;
	}

	/**
	 * When this is true, the edit screen disables the field and hides the save button.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/** A value is valid when it is not empty; getErrorMsg says why it is not. */
	public boolean isValid(String value) {
		// The edit screen passes trimmed text, so spaces alone are invalid. A subclass can
		// override this method and getErrorMsg together to apply a different rule.
		return !TextUtils.isEmpty(value);
	}

	public String getErrorMsg() {
		return "输入内容不能为空";
	}
}
