/*
 * Plain Serializable row model. It can therefore travel as the SELECT_ITEM intent extra. Only
 * layoutType and content can change after construction.
 */
package cn.weltavex.misp.ui.model;

import java.io.Serializable;

/**
 * One row of a list of mixed rows: the layout type picks how the row is drawn (each list gives the
 * numbers its own meaning), with a title, a content object and a title image (a drawable id as
 * text, or an image path).
 */
public class CommonItemMeta implements Serializable {
	/**
	 * The no-argument constructor leaves this at 0; MispInfoListActivity draws such a row as type
	 * 1.
	 */
	private int layoutType;
	private String title;
	/** content must hold a Serializable object (or null), otherwise serializing this item fails. */
	private Object content;
	private String titleImage;

	public CommonItemMeta() {
	}

	/**
	 * titleImage stays null, which MispInfoListActivity treats as having no image.
	 */
	public CommonItemMeta(int layoutType, String title, Object content) {
		this.layoutType = layoutType;
		this.title = title;
		this.content = content;
	}

	public CommonItemMeta(int layoutType, String title, Object content, String titleImage) {
		this(layoutType, title, content);
		this.titleImage = titleImage;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	public String getTitle() {
		return title;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public String getTitleImage() {
		return titleImage;
	}
}
