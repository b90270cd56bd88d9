/*
 * Serializable holder for one gesture_pwd string; the fixed serialVersionUID keeps stored forms
 * readable while the class stays compatible.
 */
package com.telvinix.warmtime.dao;

import java.io.Serializable;

public class ConfigInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public ConfigInfo(){}
	
	private String gesture_pwd;

	public String getGesture_pwd() {
		return gesture_pwd;
	}

	public void setGesture_pwd(String gesture_pwd) {
		this.gesture_pwd = gesture_pwd;
	}
	
	
	
}
