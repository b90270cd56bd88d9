/*
 * Holds two strings that are serialized into a QR code's JSON. Both stay strings, so objID "12" is
 * text rather than a number. Nothing here checks operType against the listed types.
 */
package com.telvinix.warmtime.webservice.model;

import java.io.Serializable;

/**
 * 二维码内容: what the code names (constant.QrCodeType: "1" user, "2" group, "3" activity) and its id.
 * QrCodeUtil writes it into the code as its JSON text, {"operType":"1","objID":"12"}.
 */
public class QrCodeInfoJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String operType;
	private String objID;

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getObjID() {
		return objID;
	}

	public void setObjID(String objID) {
		this.objID = objID;
	}
}
