/*
 * Plain holder that a screen fills in initRes and MispBaseActivtiy reads once in onCreate. A null
 * name or save text leaves the layout's own text in place.
 */
package cn.weltavex.misp.ui.base;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen declares in initRes: its layout, its title, the text of the save button and the
 * ids of the views whose clicks go to the screen's onClick.
 */
public class ActivityRes {
	/** 0 means the screen sets its content view itself. */
	private int avtivityView;
	private String name;
	private String saveBtnName;
	private List<Integer> buttonIDList = new ArrayList<Integer>();

	public int getAvtivityView() {
		return avtivityView;
	}

	public void setAvtivityView(int avtivityView) {
		this.avtivityView = avtivityView;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSaveBtnName() {
		return saveBtnName;
	}

	public void setSaveBtnName(String saveBtnName) {
		this.saveBtnName = saveBtnName;
	}

	/**
	 * Returns the live list and there is no setter, so initRes adds its ids to this list.
	 */
	public List<Integer> getButtonIDList() {
		return buttonIDList;
	}
}
