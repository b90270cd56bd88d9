/*
 * Turns a list of CommonItemMeta entries into group chat rows, picking a row layout from each
 * entry's layout type. Type 3 rows show an album through AlbumView, with the owner's avatar and
 * nickname. Type 2 rows show a notice with its creation date and text. The list is kept by
 * reference, so later getCount and getView calls see any changes the caller makes to it.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.im.groupalbum.AlbumView;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.GroupNoticeJson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumAndTrendsAdapter extends BaseAdapter
{
	private List<CommonItemMeta> mMetaList;
	private Context mContext;

	public AlbumAndTrendsAdapter(Context context, List<CommonItemMeta> metaList)
	{
		this.mContext = context;
		this.mMetaList = metaList;
	}

	@Override
	public int getCount()
	{
		return mMetaList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mMetaList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommonItemMeta meta = mMetaList.get(position);
		// Type 3 entries must hold a GroupAlbumJson as content, or the cast throws
		// ClassCastException.
		if(meta.getLayoutType() == 3)
		{
			// A new row is inflated on each call instead of reusing convertView, and a null parent
			// means the layout's root ignores its XML layout params.
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.group_chat_layout_trends, null);
			AlbumView albumView = new AlbumView(mContext);
			final GroupAlbumJson album = (GroupAlbumJson) meta.getContent(); 
			albumView.init(itemView, album);
			
			//获取头像框
			ImageView avatarImageView = (ImageView) itemView.findViewById(R.id.layout_left_avatar);
			//显示头像
			LoadImageUtil
			.getInstance()
			.loadImage(avatarImageView,
					album.getAlbum_owner_user_photo());
			
			TextView ownerName = (TextView) itemView.findViewById(R.id.layout_right_title_name);
			ownerName.setText(album.getAlbum_owner_user_nickname());
			
			return itemView;
		}
		
		if(meta.getLayoutType() == 2)
		{
			View item = LayoutInflater.from(mContext).inflate(R.layout.group_chat_layout_notice, null);
			final GroupNoticeJson groupNoticeJson = (GroupNoticeJson) meta.getContent();
			TextView leftYeartime = (TextView) item.findViewById(R.id.left_year);
			TextView leftmonthtime = (TextView) item.findViewById(R.id.left_month);
			TextView middleContent = (TextView) item.findViewById(R.id.middle_content);
			
			Date date = groupNoticeJson.getCreate_ts();
			// Shows the year as four digits and the day as two-digit month and day joined by a
			// slash, using the default locale and time zone.
			SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdfMonth = new SimpleDateFormat("MM/dd");
			
			leftYeartime.setText(sdfYear.format(date));
			leftmonthtime.setText(sdfMonth.format(date));
			middleContent.setText(groupNoticeJson.getGr_notice_content());
			
			return item;
		}
		
		// Layout types other than 2 and 3 get no new view, and the recycled view is returned
		// unchanged.
		return convertView;
	}

}
