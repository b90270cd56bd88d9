/*
 * Shows the current user's group album posts as a paged list with pull-to-refresh at both ends.
 * Pulling down clears the accumulated rows and reloads page 1. Pulling up requests the next page
 * only while more than one page of items remains from the current page. loadSendList sends the
 * request with this fragment as handler, and the responses arrive in requestFinish and
 * loadListRecv, which append the rows to dataCache and return the whole cache. Rows are drawn by
 * AlbumView and then switched to show the poster. The title button opens a menu to create a video
 * or image post. Any activity result reloads from page 1.
 */
package com.telvinix.warmtime.ui.im.groupalbum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListFragment;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.WTActivity.ActivityShowDetailActivity;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.widget.OperatePopup;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class GroupAlbumFragment extends MispListFragment<GroupAlbumJson> {
	private PullToRefreshScrollView scrollView;

	private LinearLayout titleRight;
	private Button createButton;
	private ProgressDialog progressDialog;
	/**
	 * Items left from the start of the current page onward, set from the response total. For
	 * example, a total of 25 on page 2 gives 25 − 10 = 15, which is more than 10, so a pull-up
	 * loads page 3.
	 */
	private int currentPageSize;
	private GroupJson groupJson;
	private View rootView;
	private int pageIndex = 1;
	/**
	 * Never put into the request; it must match the server's page length for the remaining-count
	 * arithmetic to hold.
	 */
	private int pageSize = 10;
	/**
	 * True for loads started by pulling down; those skip the progress dialog because the pull
	 * header already shows progress.
	 */
	private boolean pullDown = false;
	/**
	 * Set while a pull-up load is pending, so repeated pulls do not stack requests. It is cleared
	 * when the response arrives (requestFinish), whether or not it carries rows.
	 */
	private boolean nextRefresh = false;
	/**
	 * Holds the rows of every page fetched since the last reset to page 1.
	 */
	private List<GroupAlbumJson> dataCache = new ArrayList<GroupAlbumJson>();

	@Override
	public void initRes() {
		this.fragmentRes.setFragmentView(R.layout.fragment_album_layout);
		this.fragmentRes.setName(R.string.album);
		this.fragmentRes.setImage(R.drawable.fragment_trends_bg_selector);
		this.listViewRes.setListView(R.id.album_layout_list);
		this.listViewRes.setListItemView(R.layout.group_chat_layout_trends);
		this.fragmentRes.getButtonIDList().add(R.id.misp_title_save);
		this.listViewRes.setClickActivityClass(ActivityShowDetailActivity.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		// The root view is built once and reused across view recreation. Only the first call wires
		// the title button, the scroll view and the refresh listener.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			titleRight = (LinearLayout) rootView.findViewById(R.id.misp_title_right);
			createButton = (Button) rootView.findViewById(R.id.misp_title_save);
			createButton.setText(getResources().getString(R.string.create_group_album));
			scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.album_layout_scollview);
			setAdapterForScrollView();
			scrollView.setMode(PullToRefreshBase.Mode.BOTH);
			scrollView.setOnRefreshListener(onRefreshListener);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view may have only one parent, so the cached root is detached from its old container
		// before being returned again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public View getListItemView(View view, final GroupAlbumJson item) {
		AlbumView albumView = new AlbumView(getActivity());
		albumView.init(view, item);
		LinearLayout llText = (LinearLayout) view.findViewById(R.id.layout_right_bottom_creater_all);
		llText.setVisibility(View.VISIBLE);
		// 用户
		TextView tvUserName = (TextView) view.findViewById(R.id.layout_right_bottom_creater);
		tvUserName.setText("群成员" + item.getAlbum_owner_user_nickname() + "发布");
		// 头像
		final ImageView ivAvatar = (ImageView) view.findViewById(R.id.layout_left_avatar);
		LoadImageUtil.getInstance().loadImage(ivAvatar, item.getAlbum_owner_user_photo());
		// Setting a listener replaces AlbumView's group-info listener, so in this list the avatar
		// opens the poster's profile instead.
		ivAvatar.setOnClickListener(new View.OnClickListener() {
			private ProgressDialog pd;

			@Override
			public void onClick(View v) {
				// Tapping the avatar on the user's own posts does nothing.
				if (item.getAlbum_owner_user_id() != AppCache.getInstance().getUser().getUser_id()) {
					MispBaseReqJson<String> req = new MispBaseReqJson<String>();
					String id = String.valueOf(item.getAlbum_owner_user_id());
					req.setObj(id);
					waiting();
					WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {
						@Override
						public void handle(MispHttpMessage message) {
							// The wait indicator is dismissed before the branch, so it closes on
							// both success and failure.
							waitDismiss();
							if (message.isSuccess()) {
								MispBaseRspJson<FriendJson> rsp = (MispBaseRspJson<FriendJson>) message.getMessage().obj;
								FriendJson friendinfo = rsp.GetReqCommonField(FriendJson.class);
								FriendInfoActivity.jump(getActivity(), friendinfo);
							} else {
								showMessage(message);
							}
						}
					}).getFriendByUserId(req);
				}
			}
		});
		return view;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id, GroupAlbumJson item) {
		ActivityShowDetailActivity.jump(getActivity(), item, 2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// This is the button id added to the button list in initRes.
		case R.id.misp_title_save:
			ToShowMore();
			break;
		}
	}

	private void ToShowMore() {
		OperatePopup operatePopup = new OperatePopup(getActivity(), new MispPopWindowListener() {
			@Override
			public void onConfirmClick(String value) {
				// The chosen value is matched against the same label strings that getPopInitData
				// put in the menu, so the labels themselves identify the option.
				if (getResources().getString(R.string.group_chat_trends_video).equals(value)) {
					GroupCreateAlbumVideoActivity.jump(GroupAlbumFragment.this);
				} else if (getResources().getString(R.string.group_chat_trends_img).equals(value)) {
					GroupCreateAlbumImgActivity.jump(GroupAlbumFragment.this);
				}
			}
		}, getPopInitData());
		// The offsets are 40 and 10 density-independent units scaled to pixels; at density 2 the
		// popup is moved by −80 and −20 pixels.
		int x = -(int) (40 * MemoryCache.getDensity());
		int y = -(int) (10 * MemoryCache.getDensity());
		operatePopup.showWindow(titleRight, x, y);
	}

	private List<CommonItemMeta> getPopInitData() {
		List<CommonItemMeta> datas = new ArrayList<CommonItemMeta>();
		datas.add(new CommonItemMeta(8, getResources().getString(R.string.group_chat_trends_video), null, String
				.valueOf(R.drawable.group_chat_radiod_video)));
		datas.add(new CommonItemMeta(8, getResources().getString(R.string.group_chat_trends_img), null, String
				.valueOf(R.drawable.group_chat_radio_img)));
		return datas;
	}

	PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			pullDown = true;
			// Clearing before the reload keeps page 1 from being appended after the old rows.
			dataCache.clear();
			pageIndex = 1;
			loadSendList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (!nextRefresh) {
				nextRefresh = true;
				// At most a full page remaining means this is the last page. For example, a
				// total of 25 on page 3 gives 5 <= 10, a total of 20 on page 2 gives 10 <= 10.
				if (pageSize >= currentPageSize) {
					nextRefresh = false;
					showMessage("没有更多数据！");
					scrollView.onRefreshComplete();
				} else {
					pageIndex += 1;
					pullDown = false;
					loadSendList();
				}
			}
		}
	};

	@Override
	public void loadSendList() {
		if (!pullDown) {
			// A dialog that is already showing is reused, so a repeated load does not stack
			// dialogs.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(getActivity(), null,
						getResources().getString(R.string.progress_msg_loading));
				progressDialog.setCancelable(true);
			}
		}
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		PageJson pageJson = new PageJson();
		// The request carries the user's id, not a group id, plus only the page number.
		req.setObj(String.valueOf(AppCache.getInstance().getUser().getUser_id()));
		pageJson.setCurrentPage(pageIndex);
		req.setPage(pageJson);
		WebServiceContext.getInstance().getAlbumRest(this).getGroupAlbums(req);
	}

	@Override
	public void requestFinish(MispHttpMessage message) {
		super.requestFinish(message);
		// A page that failed to load is asked for again at the next pull-up, and the spinner stops.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex -= 1;
		}
		nextRefresh = false;
		// Stopping the refresh header here also covers failed responses, for which loadListRecv
		// may not be called.
		scrollView.onRefreshComplete();
	}

	@Override
	public List<GroupAlbumJson> loadListRecv(Object obj) {
		scrollView.onRefreshComplete();
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		MispBaseRspJson<MispPageDataJson<GroupAlbumJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupAlbumJson>>) obj;
		MispPageDataJson<GroupAlbumJson> groupAlbumData = rsp
				.GetReqCommonField(new TypeReference<MispPageDataJson<GroupAlbumJson>>() {
				});
		if (groupAlbumData != null && groupAlbumData.getRows() != null) {
			// Recomputed on each good response using the pageIndex that was requested, so the next
			// pull-up decides from the latest total.
			currentPageSize = groupAlbumData.getTotal() - ((pageIndex - 1) * pageSize);
			nextRefresh = false;
			dataCache.addAll(groupAlbumData.getRows());
		}
		// The whole accumulated cache is returned, not just the new page. A response with no data
		// leaves the cache and the remaining count unchanged.
		return dataCache;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reloads, whatever its request or result code. pullDown keeps its last
		// value, so the loading dialog appears only if the last load was not a pull-down.
		dataCache.clear();
		pageIndex = 1;
		loadSendList();
	}
}
