/*
 * Adapts the emoji grid: each item is a drawable name, and getView shows that drawable in a
 * reusable cell.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telvinix.warmtime.R;

import java.util.List;

/**
 * 表情格子：每项是表情图片的名字（"biaoqing_N"），显示同名的drawable。getItem返回该名字，
 * ChatActivity用它到BiaoqingUtils中取出表情的文字。
 */
public class BiaoqingAdapter extends ArrayAdapter<String> {

	/**
	 * textViewResourceId only goes to ArrayAdapter; getView below builds cells from its own layout
	 * instead.
	 */
	public BiaoqingAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A cell is inflated only when the grid offers none to recycle.
			convertView = View.inflate(getContext(), R.layout.chat_activity_biaoqing_row, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.chat_biaoqing_gridview_row);
		String filename = getItem(position);
		try {
			// 按文件名从R.drawable中取出图片
			int resId = R.drawable.class.getField(filename).getInt(null);
			imageView.setImageResource(resId);
		} catch (Exception e) {
			// A name with no drawable clears the image, so a recycled cell does not keep the
			// previous emoji.
			imageView.setImageDrawable(null);
		}
		return convertView;
	}
}
