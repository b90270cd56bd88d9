/*
 * A plain bean for one menu entry, with img and background holding resource ids. Unlike the other
 * beans it does not implement Serializable, so it can not travel as a Serializable Intent extra.
 */
package com.telvinix.warmtime.webservice.json;

/**
 * 个人中心菜单项: a name, an icon and a background drawable id, and the item's own id.
 */
public class ProfileJson {
	private String name;
	private int img;
	private int background;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
