/*
 * Shows the members of the group passed in under "SELECT_ITEM", loaded by group id in pages of
 * 100. The group owner is pulled out into a header row and every other member goes in the list.
 * Pull-to-refresh drives paging: loadSendList sends the page request with this activity as the
 * handler, and requestFinish and loadListRecv update the page fields the listener reads. Tapping a
 * member or the owner header opens ApplyFriendInfoActivity for that member. Any activity result
 * returned here reloads the list from page 1.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class GroupMemberListActivity extends MispListActivity<GroupMemberJson> {
	/**
	 * 标记
	 */
	private static final int REQUEST_CODE_MEMBER = 1;

	/**
	 * 群成员列表
	 */
	private List<GroupMemberJson> groupMemberJsonList = new ArrayList<GroupMemberJson>();

	private int pageIndex = 1;

	/**
	 * Rows per page; pull-up asks for another page only while more than this many records remain
	 * from the current page onward.
	 */
	private int pageSize = 100;
	/**
	 * 是否下拉刷新
	 */
	private boolean pullDown = false;

	/**
	 * 是否结束刷新
	 */
	private boolean nextRefresh = false;
	/**
	 * 当前页面的纪录数
	 */
	private int currentPageSize;

	/**
	 * Shared loading dialog, opened by loadSendList when none is showing and dismissed in
	 * requestFinish.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 圈子
	 */
	private GroupJson groupJson;

	/**
	 * 主界面的ScrollView
	 */
	private PullToRefreshScrollView scrollView;
	/**
	 * 群主头像
	 */
	private ImageView groupCreaterAvatar;
	/**
	 * 群主的昵称
	 */
	private TextView groupCreaterName;
	/**
	 * 群主一栏
	 */
	private RelativeLayout toQunMian;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_family_group_member);
		listViewRes.setListView(R.id.fragment_family_group_detail_member_list);
		activityRes.setName(this.getResources().getString(R.string.fragment_family_create_group_member_list));
		listViewRes.setListItemView(R.layout.fragment_contact_friends_list_item);
		// The group from jump; its group_id forms the body of each page request.
		groupJson = (GroupJson) this.getIntent().getSerializableExtra("SELECT_ITEM");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupCreaterAvatar = (ImageView) findViewById(R.id.frgment_family_group_detail_main_name_img);
		groupCreaterName = (TextView) findViewById(R.id.frgment_family_group_detail_main_name_text);
		toQunMian = (RelativeLayout) findViewById(R.id.frgment_family_group_detail_main_name);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.frgment_family_group_detail_scollview);
		setAdapterForScrollView();

		// Both directions are enabled: pull-down reloads page 1, and pull-up fetches the next
		// page.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(onRefreshListener);
	}

	public static void jump(Activity activity, GroupJson groupJson) {
		Intent intent = new Intent(activity, GroupMemberListActivity.class);
		intent.putExtra("SELECT_ITEM", groupJson);
		// Started for a result so that the caller receives REQUEST_CODE_MEMBER when this screen
		// closes.
		activity.startActivityForResult(intent, REQUEST_CODE_MEMBER);
	}

	@Override
	public View getListItemView(View view, GroupMemberJson item) {
		ImageView grouMemberAvatar = (ImageView) view.findViewById(R.id.fragment_friends_list_avatar);
		// With no photo path, the default user drawable's id, as a string, goes to the loader
		// instead of a URL.
		if (!ValidatorUtil.isEmpty(item.getGr_member_user_photo())) {
			LoadImageUtil.getInstance().loadImage(grouMemberAvatar, MemoryCache.getImageUrl() + item.getGr_member_user_photo());
		} else {
			String appImg = String.valueOf(R.drawable.user);
			LoadImageUtil.getInstance().loadImage(grouMemberAvatar, appImg);
		}

		TextView groupMemberName = (TextView) view.findViewById(R.id.fragment_friends_list_text);
		groupMemberName.setText(item.getGr_member_user_nickname());

		return view;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, final long id, final GroupMemberJson item) {
		super.onItemListClick(parent, view, id, item);
		// Opens the details of the tapped member.
		ApplyFriendInfoActivity.jump(this, item);
	}

	/**
	 * 下拉刷新和上拉加载的分页设置
	 */
	PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-down starts again at page 1 with an empty list.
			pageIndex = 1;
			getDataList().clear();
			loadSendList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			if (!nextRefresh) {
				nextRefresh = true;
				// There is no further page when one page covers the records remaining from the
				// current page onward. For example, with 250 records, page 1 leaves 250 and page 2
				// leaves 150, so both load another page; page 3 leaves 50 and stops.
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
		// The dialog is skipped for a pull-down refresh and when one is already showing.
		if (pullDown) {

		} else if (progressDialog != null && progressDialog.isShowing()) {
			pullDown = false;
		} else {
			progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.progress_msg_loading));
			progressDialog.setCancelable(true);
		}
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		PageJson page = new PageJson();
		// The group is sent by its id as a string, together with the current page and page size.
		req.setObj(String.valueOf(groupJson.getGroup_id()));
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		req.setPage(page);
		WebServiceContext.getInstance().getGroupRest(this).getGroupMembersByGroupId(req);
	}

	/**
	 * 接收请求完毕
	 */
	@Override
	public void requestFinish(MispHttpMessage message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		scrollView.onRefreshComplete();
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex -= 1;
		}
		// Cleared in every case so that a later pull-up is not blocked.
		nextRefresh = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<GroupMemberJson> loadListRecv(Object obj) {
		MispBaseRspJson<MispPageDataJson<GroupMemberJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupMemberJson>>) obj;
		MispPageDataJson<GroupMemberJson> groupMemberJson = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<GroupMemberJson>>() {
		});
		if (groupMemberJson != null) {
			// Records from the current page onward, found as the total minus the rows on earlier
			// pages: for 250 records on page 2, this is 250 − 100 = 150.
			currentPageSize = groupMemberJson.getTotal() - (pageIndex - 1) * pageSize;
		}
		nextRefresh = false;
		// Clearing an empty list changes nothing, so the list is empty before each page is sorted
		// and ends up holding only this page's members.
		if (!ValidatorUtil.isEmpty(groupMemberJsonList) || pullDown) {
			groupMemberJsonList.clear();
		}
		if (groupMemberJson != null) {
			TextView content = (TextView) findViewById(R.id.frgment_family_group_detail_member);
			// The member-count label appears only when the group totals more than one member.
			if (groupMemberJson.getTotal() > 1) {
				content.setVisibility(View.VISIBLE);
			}
			for (final GroupMemberJson member : groupMemberJson.getRows()) {
				// The member whose user id equals the owner id fills the header with a photo or
				// the default image, the nickname, and a tap that opens that member's details;
				// that member is left out of the list rows.
				if (member.getGr_member_user_id() == member.getGr_owner_user_id()) {
					if (!ValidatorUtil.isEmpty(member.getGr_member_user_photo())) {
						LoadImageUtil.getInstance().loadImage(groupCreaterAvatar, MemoryCache.getImageUrl() + member.getGr_member_user_photo());
					} else {
						String img = String.valueOf(R.drawable.user);
						LoadImageUtil.getInstance().loadImage(groupCreaterAvatar, img);
					}
					groupCreaterName.setText(String.valueOf(member.getGr_member_user_nickname()));
					toQunMian.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ApplyFriendInfoActivity.jump(GroupMemberListActivity.this, member);
						}
					});
				} else {
					groupMemberJsonList.add(member);
				}
			}
		}
		return groupMemberJsonList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned result, whatever its request or result code, reloads the members from page
		// 1.
		pageIndex = 1;
		getDataList().clear();
		loadSendList();
	}
}
