/*
 * Shows a list of CommonItemMeta rows in an activity that gets its request handling from
 * MispHttpActivtiy. onCreate binds an anonymous MispListBinder to the view that listViewRes names.
 * From then on the binder builds each row through getListItemView and sends clicks on non-divider
 * rows to onItemListClick. Subclasses replace the rows with refreshList, or edit the list from
 * getDataList and then call repaint. If the named view is not found, bind gets null, attaches
 * nothing, and the list stays empty on screen.
 */
package cn.weltavex.misp.ui.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.misp.R;
import cn.weltavex.misp.ui.base.ListViewRes;
import cn.weltavex.misp.ui.base.MispHttpActivtiy;
import cn.weltavex.misp.ui.list.MispListBinder;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import java.util.List;

/**
 * A screen of information rows (CommonItemMeta), filled by the subclass through getDataList. The
 * default row for each layout type: 1 title and text, 3 title, value and arrow, 4 title and image,
 * 5 divider (not clickable); any other type is drawn as type 1.
 */
public abstract class MispInfoListActivity extends MispHttpActivtiy {

	/**
	 * These values are compared with item.getLayoutType(). Type 1 has no constant because it is
	 * simply the default branch.
	 */
	private static final int TYPE_BUTTON = 3;
	private static final int TYPE_IMAGE = 4;
	private static final int TYPE_DIVIDER = 5;

	protected ListViewRes listViewRes = new ListViewRes();

	/**
	 * Returning false from areAllItemsEnabled makes the list ask isEnabled for each position.
	 * ListView does not deliver clicks for disabled positions, so divider rows never reach
	 * onItemListClick.
	 */
	private final MispListBinder<CommonItemMeta> binder = new MispListBinder<CommonItemMeta>() {
		@Override
		protected View getRow(LayoutInflater inflater, ViewGroup parent, CommonItemMeta item) {
			return getListItemView(inflater, item);
		}

		@Override
		protected void itemClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
			onItemListClick(parent, view, id, item);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Reads dataList directly, so position must be within the current row count.
			return getItem(position).getLayoutType() != TYPE_DIVIDER;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binder.bind(findViewById(listViewRes.getListView()));
	}

	/**
	 * Every row is inflated with a null parent, so the row XML's own root layout params are
	 * dropped. The binder's height fitting then measures these rows with an unspecified height.
	 */
	public View getListItemView(LayoutInflater inflater, CommonItemMeta item) {
		View view;
		switch (item.getLayoutType()) {
		case TYPE_BUTTON:
			view = inflater.inflate(R.layout.misp_list_item_btntype, null);
			((TextView) view.findViewById(R.id.item_btntype_name)).setText(item.getTitle());
			// content may be any object and is shown through String.valueOf; when it is null, the
			// layout's default text stays.
			if (item.getContent() != null) {
				((TextView) view.findViewById(R.id.item_btntype_value)).setText(String.valueOf(item.getContent()));
			}
			break;
		case TYPE_IMAGE:
			view = inflater.inflate(R.layout.misp_list_item_imgtype, null);
			((TextView) view.findViewById(R.id.item_imgtype_name)).setText(item.getTitle());
			// The path goes through LoadImageUtil.wrapPath, so digits name a drawable and other
			// text is a URI or a server-relative path. An empty or null titleImage leaves the
			// layout's own image in place.
			if (!TextUtils.isEmpty(item.getTitleImage())) {
				LoadImageUtil.getInstance().loadImage((ImageView) view.findViewById(R.id.item_imgtype_img), item.getTitleImage());
			}
			break;
		case TYPE_DIVIDER:
			view = inflater.inflate(R.layout.misp_list_item_divider, null);
			((TextView) view.findViewById(R.id.list_divider_label)).setText(item.getTitle());
			break;
		// Layout type 1 lands here, as does every number not handled above, including the 0 of a
		// CommonItemMeta built without arguments.
		default:
			view = inflater.inflate(R.layout.misp_list_item_texttype, null);
			((TextView) view.findViewById(R.id.item_texttype_name)).setText(item.getTitle());
			if (item.getContent() != null) {
				((TextView) view.findViewById(R.id.item_texttype_text)).setText(String.valueOf(item.getContent()));
			}
			break;
		}
		return view;
	}

	/**
	 * Does nothing by default; override it to react to taps on the clickable rows.
	 */
	public void onItemListClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {
	}

	/**
	 * Returns the binder's live list, so edits show only after repaint or refreshList.
	 */
	public List<CommonItemMeta> getDataList() {
		return binder.getDataList();
	}

	public void refreshList(List<CommonItemMeta> list) {
		binder.refresh(list);
	}

	public void repaint() {
		binder.repaint();
	}
}
