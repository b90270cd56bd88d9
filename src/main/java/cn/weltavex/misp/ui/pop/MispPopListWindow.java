/*
 * Builds a new PopupWindow from misp_pop_list_window on every showWindow call. The window is
 * focusable and can be closed by tapping outside it. Rows show dataSource entries and tick the one
 * equal to current. A tap calls the listener with that text and then dismisses the window.
 * setTitle and setLocation are read only inside showWindow, so they must be called before it.
 */
package cn.weltavex.misp.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.weltavex.misp.R;

import java.util.List;

/**
 * A pop-up list of strings with a title; the current value is ticked. Tapping a row passes its
 * text to the listener and closes the window.
 */
public class MispPopListWindow {

	private final Activity context;
	private final MispPopWindowListener listener;
	private final List<String> dataSource;
	/**
	 * A null title shows as empty text.
	 */
	private String title;
	/** 0: at the bottom of the screen; otherwise below the anchor. */
	private int location;

	public MispPopListWindow(Activity context, MispPopWindowListener listener, List<String> dataSource) {
		this.context = context;
		this.listener = listener;
		this.dataSource = dataSource;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void showWindow(View anchor, final String current) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.misp_pop_list_window, null);
		((TextView) content.findViewById(R.id.pop_window_title)).setText(title);

		// The fourth argument makes the window focusable so it takes touches and Back. The
		// background drawable set next is what lets older Android versions dismiss it on outside
		// taps.
		final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);

		ListView list = (ListView) content.findViewById(R.id.misp_pop_list);
		// dataSource is read on every call without a copy, so the list given to the constructor is
		// what is shown.
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return dataSource.size();
			}

			@Override
			public Object getItem(int position) {
				return dataSource.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = LayoutInflater.from(context).inflate(R.layout.misp_list_item_pop, parent, false);
				String text = dataSource.get(position);
				((TextView) row.findViewById(R.id.item_title)).setText(text);
				((ImageView) row.findViewById(R.id.img)).setImageResource(
						text.equals(current) ? R.drawable.icon_select : R.drawable.icon_unselect);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is called before the window closes, while the window is still
				// showing.
				listener.onConfirmClick(dataSource.get(position));
				popupWindow.dismiss();
			}
		});

		// At location 0, the default, the window slides up at the screen bottom and the anchor
		// only supplies the window token. Any other value drops it just below the anchor.
		if (location == 0) {
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.showAsDropDown(anchor);
		}
	}
}
