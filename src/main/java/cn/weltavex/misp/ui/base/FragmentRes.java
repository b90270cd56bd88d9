/*
 * Holder that a fragment fills in initRes and MispBaseFragment reads in onCreateView. Unlike
 * ActivityRes, it holds resource ids rather than text.
 */
package cn.weltavex.misp.ui.base;

import java.util.ArrayList;
import java.util.List;

/**
 * What a fragment declares in initRes: its layout, the name and image its tab shows (string and
 * drawable ids) and the ids of the views whose clicks go to the fragment's onClick.
 */
public class FragmentRes {
	private int fragmentView;
	private int name;
	private int image;
	private List<Integer> buttonIDList = new ArrayList<Integer>();

	public int getFragmentView() {
		return fragmentView;
	}

	public void setFragmentView(int fragmentView) {
		this.fragmentView = fragmentView;
	}

	public int getName() {
		return name;
	}

	/**
	 * A string resource id; 0, the default, leaves the layout's title text as it is.
	 */
	public void setName(int name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public List<Integer> getButtonIDList() {
		return buttonIDList;
	}
}
