/*
 * Shows one vote entry passed in through the intent extra "SELECT_ITEM" and lets the user cast a
 * single vote for it. initRes stores the entry in vote, and onCreate reads it to fill the title,
 * content, image and count, so vote must already be set when the body of onCreate runs. Tapping
 * the vote area sends the entry's id to the server. On success the screen switches to the voted
 * style, and the count and the is_vote flag are updated locally.
 */
package com.telvinix.warmtime.ui.home.activity;

import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.activity.ActivityVoteJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

public class ActivityVoteDetailActivity extends MispBaseActivtiy {

	// [属性定义]
	private ProgressDialog pd;

	TextView tvContent;

	TextView tvTitle;
	TextView tvcontent;
	ImageView ivimg;
	TextView tvparse;
	TextView tvparsename;
	TextView tvtitle;
	ImageView ivparse;
	RelativeLayout relaty;

	// 定义vote
	ActivityVoteJson vote;

	@Override
	public void initRes() {
		// 设置页面标题
		activityRes
				.setName(getResources().getString(R.string.wxsg_title_activitycontestant));
		activityRes.setAvtivityView(R.layout.activity_activityvotedetail);
		// onCreate dereferences vote without a null check, so this extra must be present.
		vote = (ActivityVoteJson) getIntent().getSerializableExtra(
				"SELECT_ITEM");

		// The id added here is the same one onClick switches on.
		activityRes.getButtonIDList().add(
				R.id.activityvotedetail_layout_parse);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The findViewById calls below come after super.onCreate.
		super.onCreate(savedInstanceState);

		relaty = (RelativeLayout)findViewById(R.id.activityvotedetail_layout_parse);
		ivparse = (ImageView) findViewById(R.id.activityvotedetail_parse_voteimg);
		tvparse = (TextView) findViewById(R.id.activityvotedetail_vote_tv_votenumb);
		ivimg = (ImageView) findViewById(R.id.activityvotedetail_vote_iv_voteimg);
		// The full URL is the cached image base URL with the item's image path appended.
		LoadImageUtil.getInstance().loadImage(
				ivimg,
				MemoryCache.getImageUrl() + vote.getActivity_vote_img());
		tvtitle = (TextView) findViewById(R.id.activityvotedetail_tv_title);
		tvtitle.setText(vote.getActivity_vote_title());
		tvparsename = (TextView) findViewById(R.id.activityvotedetail_vote_tv_votenumb_name);
		tvcontent = (TextView) findViewById(R.id.activityvotedetail_tv_content);
		tvcontent.setText(vote.getActivity_vote_content());
		tvparse.setText(String.valueOf(vote.getActivity_vote_count()));
		// An item that has already been voted for opens in the same voted style that a successful
		// vote applies.
		if (vote.isIs_vote()) {
			Resources res = getBaseContext().getResources();
			Drawable draw = res.getDrawable(R.drawable.btn_orange_02);
			relaty.setBackgroundDrawable(draw);
			ivparse.setImageDrawable(res.getDrawable(R.drawable.icon_vote_4));
			ColorStateList csl = res.getColorStateList(R.color.white);
			tvparse.setTextColor(csl);
			tvparsename.setTextColor(csl);
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.activityvotedetail_layout_parse:

			// This guard relies only on the local is_vote flag, which is set below after a
			// successful vote.
			if (vote.isIs_vote()) {
				showMessage("请勿重复投票！");
			} else {
				// 构建参数
				MispBaseReqJson<String> req = new MispBaseReqJson<String>();
				// The request body is just the vote id as a string.
				req.setObj(String.valueOf(vote.getActivity_vote_id()));
				pd = ProgressDialog
						.show(this,
								null,
								getResources().getString(
										R.string.progress_msg_processing));
				WebServiceContext
						.getInstance()
						.getActivityRest(new MispHttpHandler() {
							@Override
							public void handle(MispHttpMessage message) {
								// The dialog is dismissed before the result is handled, whether or
								// not the vote succeeded.
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								// 正确
								if (message.isSuccess()) {
									Resources res = getBaseContext()
											.getResources();
									Drawable draw = res
											.getDrawable(R.drawable.btn_orange_02);
									relaty.setBackgroundDrawable(draw);
									String numb = tvparse.getText()
											.toString();
									// The new count comes from the text already displayed, so "12"
									// becomes 13; it is not fetched again from the server.
									int parsenum = Integer.parseInt(numb) + 1;

									tvparse.setText(String.valueOf(parsenum));

									ivparse.setImageDrawable(res
											.getDrawable(R.drawable.icon_vote_4));
									ColorStateList csl = res
											.getColorStateList(R.color.white);
									tvparse.setTextColor(csl);
									tvparsename.setTextColor(csl);

									// Marking the item as voted makes a later tap show the
									// duplicate-vote message.
									vote.setIs_vote(true);
									showMessage("支持一票");
								} else {
									showMessage(message);
								}
							}
						}).supportVote(req);
			}

			break;
		}

	}
}
