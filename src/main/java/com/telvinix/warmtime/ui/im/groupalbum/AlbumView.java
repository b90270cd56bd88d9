/*
 * Fills an already inflated group album row with one GroupAlbumJson: group avatar, group name,
 * text, formatted creation time, like and comment counts, then either a photo grid or a single
 * video thumbnail depending on the album type. The AlbumView instance itself is never shown; it
 * only keeps the context that the click listeners need later, and init returns the same row it was
 * given. Tapping the avatar fetches the group by id and opens its info page. Tapping the video
 * thumbnail plays the video or reports that it is still under review.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.ui.im.contacts.group.GroupInfoActivity;
import com.telvinix.warmtime.ui.widget.GridViewAdapter;
import com.telvinix.warmtime.util.time.TimeShowUtil;
import com.telvinix.warmtime.webservice.constant.AlbumContentTypeEnum;
import com.telvinix.warmtime.webservice.constant.AlbumVideoStatusEnum;
import com.telvinix.warmtime.webservice.json.album.AlbumVideoJson;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.Iterator;
import java.util.List;

public class AlbumView extends View {
	private Context context;

	public AlbumView(Context context) {
		super(context);
		this.context = context;
	}

	public View init(View view, final GroupAlbumJson item) {
		// 头像
		final ImageView ivAvatar = (ImageView) view.findViewById(R.id.layout_left_avatar);
		LoadImageUtil.getInstance().loadImage(ivAvatar, item.getGr_photo());
		// This listener is replaced when GroupAlbumFragment later sets its own avatar listener on
		// the same view.
		ivAvatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MispBaseReqJson<String> req = new MispBaseReqJson<String>();
				req.setObj(String.valueOf(item.getGr_id()));
				WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {

					@Override
					public void handle(final MispHttpMessage message) {
						// A failed lookup is silently ignored: no message is shown and nothing
						// opens.
						if (message.isSuccess()) {
							MispBaseRspJson<GroupJson> rsp = (MispBaseRspJson<GroupJson>) message.getMessage().obj;
							GroupJson groupinfo = rsp.GetReqCommonField(GroupJson.class);
							GroupInfoActivity.jump(context, groupinfo);
						}
					}
				}).getGroupById(req);
			}
		});

		// 群组名
		TextView tvGroupName = (TextView) view.findViewById(R.id.layout_right_title_name);
		tvGroupName.setText(item.getGr_nickname());

		// 内容text
		TextView tvContent = (TextView) view.findViewById(R.id.layout_middle_desc);
		tvContent.setText(item.getAlbum_content());

		// 时间
		TextView tvTime = (TextView) view.findViewById(R.id.layout_right_title_time);
		String time = TimeShowUtil.GroupTime(item.getCreate_ts());
		tvTime.setText(time);

		// 点赞数
		TextView tvPraise = (TextView) view.findViewById(R.id.layout_right_bottom_praise);
		// Appending an empty string passes a CharSequence. A bare int would choose the setText
		// overload that treats the number as a string resource id.
		tvPraise.setText(item.getAlbum_like_num() + "");

		// 评论数
		TextView tvCritique = (TextView) view.findViewById(R.id.layout_right_bottom_critique);
		tvCritique.setText(item.getAlbum_comment_num() + "");

		// 用户和时间
		LinearLayout llText = (LinearLayout) view.findViewById(R.id.layout_right_bottom_creater_all);
		// INVISIBLE rather than GONE keeps the creator line's space in the layout.
		// GroupAlbumFragment makes it visible again right after init.
		llText.setVisibility(View.INVISIBLE);

		// 图片展示内容
		if (item.getAlbum_type() == AlbumContentTypeEnum.Content_Type_Photo.getIntValue()) {
			// 开启图片展示
			GridView gvImg = (GridView) view.findViewById(R.id.layout_middle_img_gridview);
			gvImg.setVisibility(View.VISIBLE);
			gvImg.setClickable(false);
			gvImg.setPressed(false);
			// Disabling the grid, on top of making it non-clickable and unpressed, keeps it from
			// reacting to taps itself.
			gvImg.setEnabled(false);
			GridViewAdapter gridViewAdapter = new GridViewAdapter(context, item.getAlbum_photo_json_list());
			gvImg.setAdapter(gridViewAdapter);
		} else if (item.getAlbum_type() == AlbumContentTypeEnum.Content_Type_Video.getIntValue()) {// 视频展示内容
			// 开启视频展示
			FrameLayout flVideo = (FrameLayout) view.findViewById(R.id.layout_middle_video_fl);
			flVideo.setVisibility(View.VISIBLE);

			// 视频缩略图
			ImageView ivVideoImg = (ImageView) view.findViewById(R.id.layout_middle_video_img);
			ivVideoImg.setVisibility(View.VISIBLE);
			List<AlbumVideoJson> videoList = item.getAlbum_video_json_list();
			// 只展示第一个视频
			Iterator<AlbumVideoJson> iterator = videoList.iterator();
			// With an empty video list the frame and thumbnail are still made visible, but no
			// cover image is loaded and no click handler is set.
			if (iterator.hasNext()) {
				final AlbumVideoJson e = iterator.next();
				LoadImageUtil.getInstance().loadImage(ivVideoImg, e.getAlbum_video_img_cover());
				OnClickListener l = new OnClickListener() {

					@Override
					public void onClick(View v) {
						//// 跳转视频播放页面
						if (e.getAlbum_video_status() == AlbumVideoStatusEnum.Album_Video_Status_Ready.getIntValue()) {// 正常播放
							// A ready video with an empty URL does nothing when tapped.
							if (!ValidatorUtil.isEmpty(e.getAlbum_video_url())) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// The MIME type is fixed to video/mp4 so the system offers video
								// players for the URL whatever its extension.
								intent.setDataAndType(Uri.parse(e.getAlbum_video_url()), "video/mp4");
								context.startActivity(intent);
							}
						} else {// 审核中
							Toast.makeText(context, "视频审核中...", Toast.LENGTH_SHORT).show();
						}
					}
				};
				ivVideoImg.setOnClickListener(l);
			}

		}
		return view;
	}
}
