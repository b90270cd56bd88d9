/*
 * Shows a drop-down action menu under a given view. The CommonItemMeta rows (an icon resource id
 * held as text, plus a title) are rendered in a PopupWindow, and choosing a row passes its title
 * to the MispPopWindowListener and closes the menu. While the menu is shown the host activity
 * window is dimmed to 40% alpha, and it is restored on dismiss. The popup is built on the first
 * showWindow call and discarded on dismiss, so the next call builds it again.
 */
package com.telvinix.warmtime.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;

import com.telvinix.warmtime.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角操作弹框
 */
public class OperatePopup {

	private PopupWindow 						popupWindow = null;
	private ListView							listView = null;
	private List<CommonItemMeta> 			dataList = new ArrayList<CommonItemMeta>();
	
	private int									width;
	private int									height;
	
	private Activity								contex;
/**
 * 菜单选择监听器
 */
	private MispPopWindowListener		listener= null;

	public OperatePopup(Activity context, MispPopWindowListener listener, List<CommonItemMeta> dataList) {
		// Width is 111 dp converted to pixels, e.g. density 2.0 gives 222 px; the height wraps the
		// list.
		this.width = (int) (111 * MemoryCache.getDensity());
		this.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.contex = context;
		this.dataList = dataList;
		this.listener = listener;
	}

	public void showWindow(View parent, int offsetX, int offsetY) {
		// popupWindow is null on first use and after each dismiss, so the window, list and adapter
		// are rebuilt then.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.fragment_contacts_layout_title_right, null);
			listView = (ListView) view.findViewById(R.id.contact_title_right_list);
			
			ArrayAdapter<CommonItemMeta> adapter = new ArrayAdapter<CommonItemMeta>(contex, R.id.contact_title_right_list, dataList) {
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Each row is inflated anew instead of reusing convertView.
					View view = LayoutInflater.from(contex).inflate(R.layout.fragment_contact_layout_title_right_item, null);
					CommonItemMeta meta = getItem(position);
					// 加载图标
					ImageView avatar = (ImageView) view.findViewById(R.id.contact_title_right_avatar);
					// titleImage carries a drawable resource id as decimal text; a value that is
					// not a number makes parseInt throw NumberFormatException.
					avatar.setImageResource(Integer.parseInt(meta.getTitleImage()));
					TextView name = (TextView) view.findViewById(R.id.cpntact_title_right_text);
					name.setText(meta.getTitle());
					return view;
				}
				
				@Override
				public int getItemViewType(int position) {
					// All rows share one layout, so a single view type is reported.
					return 1;
				}
				
				@Override
				public int getViewTypeCount() {
					return 1;
				}
			};
			listView.setAdapter(adapter);
			
			popupWindow = new PopupWindow(view, width, height);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A non-null background, together with the focusable and outside-touchable settings,
			// lets a tap outside the popup or the back key close it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		
		WindowManager.LayoutParams lp = contex.getWindow().getAttributes();
		// Dims the whole activity window behind the menu; onDismiss sets it back to full opacity.
		lp.alpha = 0.4f;
		contex.getWindow().setAttributes(lp);
		
		popupWindow.showAsDropDown(parent, offsetX, offsetY);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = contex.getWindow().getAttributes();
				lp.alpha = 1f;
				contex.getWindow().setAttributes(lp);
				// Clearing the field makes the next showWindow build a new popup.
				popupWindow = null;
			}
		});
		
		// 列表项点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The listener receives the row's title, not its position, and the menu closes
				// after each choice.
				listener.onConfirmClick(dataList.get(position).getTitle());
				popupWindow.dismiss();
			}
			
		});
	}
	
	
}
