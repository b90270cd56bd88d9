/*
 * Shows the user's contacts one page at a time for the group passed in under "SELECT_ITEM", and
 * lets the user tick contacts not yet in the group and invite them. Pages come from
 * getGroupMembersInContact with this activity as the handler. requestFinish and loadListRecv then
 * update the paging fields that the pull-to-refresh listener reads to decide whether another page
 * exists. Ticked contacts collect in selectFriend, whose size decides whether the invite bar is
 * visible. Pressing the bar sends the selection to the server; on success it also adds the same
 * users to the chat group through EMGroupManager, and then the screen closes.
 */
package com.telvinix.warmtime.ui.im.contacts.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.GroupMemberJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class GroupInviteListActivity extends MispListActivity<GroupMemberJson> {

	/**
	 * Ticked contacts keyed by member user id, so ticking the same contact twice keeps one entry;
	 * the map's values become the invite list.
	 */
	private Map<Integer, GroupMemberJson> selectFriend = new HashMap<Integer, GroupMemberJson>();

	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * Page number sent to the server, starting at 1; it is raised before a pull-up request and
	 * lowered again if that request fails.
	 */
	private int pageIndex = 1;

	/**
	 * Rows per page, and also the threshold the pull-up compares with currentPageSize to decide
	 * whether a further page exists.
	 */
	private int pageSize = 10;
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
	 * Loading dialog shared by successive requests: loadSendList opens it only when none is
	 * showing, and requestFinish dismisses it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 添加好友的按钮
	 */
	private RelativeLayout showCheckButton;

	/**
	 * 圈子
	 */
	private GroupJson groupJson;

	/**
	 * 主界面的ScrollView
	 */
	private PullToRefreshScrollView scrollView;


	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_family_group_contact_list);
		listViewRes.setListView(R.id.fragment_family_group_contact_list_listview);
		listViewRes.setListItemView(R.layout.fragment_contact_friends_list_item);
		// 选择按钮
		activityRes.getButtonIDList().add(R.id.fragment_family_group_contact_list_position_btn);
		// The group passed by jump is sent with every page request and gives the chat group id
		// when inviting.
		groupJson = (GroupJson) this.getIntent().getSerializableExtra("SELECT_ITEM");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showCheckButton = (RelativeLayout) findViewById(R.id.fragment_family_group_contact_list_position);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.frgment_family_group_contact_list_scollview);
		setAdapterForScrollView();

		// BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
		// page.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(listener);
		// Hides the invite bar at start, because nothing is selected yet.
		showButton();
	}

	/**
	 * 下拉刷新和上拉加载的分页设置
	 */
	PullToRefreshBase.OnRefreshListener2<ScrollView> listener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Pull-down restarts at page 1 and empties the current rows before asking again, so
			// the old rows are gone before the first page arrives.
			pageIndex = 1;
			getDataList().clear();
			loadSendList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			// nextRefresh blocks a second pull-up while a page request is in flight. requestFinish
			// and loadListRecv clear it when the response arrives.
			if (!nextRefresh) {
				nextRefresh = true;
				// currentPageSize counts the records from the current page onward; if one page
				// already covers them, there is nothing further. With 23 records and pages of 10,
				// page 1 leaves 23 and page 2 leaves 13, so both load another page; page 3 leaves
				// 3 and stops.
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
	public View getListItemView(View view, final GroupMemberJson item) {
		ImageView contactAvatar = (ImageView) view.findViewById(R.id.fragment_friends_list_avatar);
		// With no photo path, the default user drawable's resource id, as a string, is passed to
		// the loader; otherwise the path is appended to the image base URL.
		if (!ValidatorUtil.isEmpty(item.getGr_member_user_photo())) {
			LoadImageUtil.getInstance().loadImage(contactAvatar, MemoryCache.getImageUrl() + item.getGr_member_user_photo());
		} else {
			String photo_img = String.valueOf(R.drawable.user);
			LoadImageUtil.getInstance().loadImage(contactAvatar, photo_img);
		}

		TextView contactName = (TextView) view.findViewById(R.id.fragment_friends_list_text);
		// The description, when set, is shown instead of the nickname.
		if (!ValidatorUtil.isEmpty(item.getGr_member_user_desc())) {
			contactName.setText(item.getGr_member_user_desc());
		} else {
			contactName.setText(item.getGr_member_user_nickname());
		}


		CheckBox checkContact = (CheckBox) view.findViewById(R.id.fragment_friends_list_checked);
		final Button isGroupMember = (Button) view.findViewById(R.id.fragment_friends_list_agree);
		// Contacts who already agreed and those with a pending invite get a grey, unclickable
		// label and no checkbox, so they cannot be picked again; only contacts with no relation
		// get a checkbox.
		if (item.getGr_relation_status() == RelationStatusEnum.R_STATUS_AGREED_APPLY.getIntValue()) {
			checkContact.setVisibility(View.GONE);
			isGroupMember.setVisibility(View.VISIBLE);
			isGroupMember.setTextColor(getResources().getColor(R.color.content_text_color_textgray));
			isGroupMember.setText("已是成员");
			isGroupMember.setClickable(false);
			isGroupMember.setBackgroundResource(R.drawable.friend_icon_voice_time);
		} else if (item.getGr_relation_status() == RelationStatusEnum.R_STATUS_INVITING.getIntValue()) {
			checkContact.setVisibility(View.GONE);
			isGroupMember.setVisibility(View.VISIBLE);
			isGroupMember.setTextColor(getResources().getColor(R.color.content_text_color_textgray));
			isGroupMember.setText("等待验证");
			isGroupMember.setClickable(false);
			isGroupMember.setBackgroundResource(R.drawable.friend_icon_voice_time);
		} else if (item.getGr_relation_status() == RelationStatusEnum.R_STATUS_NULL.getIntValue()) {
			checkContact.setVisibility(View.VISIBLE);
			isGroupMember.setVisibility(View.GONE);
			// Each draw makes a new row: its tick shows whether the contact is selected.
			checkContact.setChecked(selectFriend.containsKey(item.getGr_member_user_id()));
			// The tick is restored before this listener is attached, so restoring it does not fire
			// this row's listener and change selectFriend.
			checkContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						selectFriend.put(item.getGr_member_user_id(), item);
						showButton();
					} else {
						// The containsKey check means unticking a contact that is not in the map
						// neither changes the map nor refreshes the bar.
						if (selectFriend.containsKey(item.getGr_member_user_id())) {
							selectFriend.remove(item.getGr_member_user_id());
							showButton();
						}
					}
				}
			});
		}
		return view;
	}

	/**
	 * Shows the invite bar only while at least one contact is selected; it is called at start and
	 * after each selection change.
	 */
	public void showButton() {
		if (selectFriend.size() == 0) {
			showCheckButton.setVisibility(View.GONE);
		} else {
			showCheckButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.fragment_family_group_contact_list_position_btn:
			inviteContact();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends every selected contact in one request, then repeats the same invite in the chat
	 * service once the server accepts it.
	 */
	private void inviteContact() {
		MispBaseReqJson<List<GroupMemberJson>> req = new MispBaseReqJson<List<GroupMemberJson>>();
		// Copied into a final list so the callback can read the invited members after the request
		// returns, in the same order used to build the chat ids.
		final List<GroupMemberJson> groupMemberList = new ArrayList<GroupMemberJson>();
		for (GroupMemberJson groupMember : selectFriend.values()) {
			groupMemberList.add(groupMember);
		}
		req.setObj(groupMemberList);
		WebServiceContext.getInstance().getGroupRest(new MispHttpHandler() {
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					String[] members = new String[groupMemberList.size()];
					for (int i = 0; i < groupMemberList.size(); i++) {
						// The chat service identifies users by their IM register id, not by the
						// server user id used as the map key.
						members[i] = groupMemberList.get(i).getGr_member_user_im_register_id();
					}
					try {
						// Runs only after the server has accepted the invite; if it throws, the
						// user sees the failure message instead of the success one.
						EMGroupManager.getInstance().addUsersToGroup(groupJson.getIm_register_id(), members);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showMessage("邀请成功");
							}
						});
					} catch (final EaseMobException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								log.info("huanxin add user to group fail");
								showMessage("邀请失败");
								e.printStackTrace();
							}
						});
					}
				} else {
					showMessage(message);
				}
				// Reached after server success, server failure and chat failure alike, so each
				// outcome above closes the screen.
				finish();
			}
		}).inviteJoinGroup(req);

	}

	@Override
	public void loadSendList() {
		// No dialog is shown for a pull-down refresh, and none is stacked on one that is already
		// showing; otherwise a cancellable loading dialog covers the request.
		if (pullDown) {

		} else if (progressDialog != null && progressDialog.isShowing()) {
			pullDown = false;
		} else {
			progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.progress_msg_loading));
			progressDialog.setCancelable(true);
		}
		MispBaseReqJson<GroupJson> req = new MispBaseReqJson<GroupJson>();
		req.setObj(groupJson);
		PageJson pageJson = new PageJson();
		pageJson.setCurrentPage(pageIndex);
		pageJson.setPageSize(pageSize);
		req.setPage(pageJson);
		// This activity is the response handler, so results come back through requestFinish and
		// loadListRecv.
		WebServiceContext.getInstance().getGroupRest(this).getGroupMembersInContact(req);
	}

	/**
	 * 接收请求完毕
	 */
	@Override
	public void requestFinish(MispHttpMessage message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Ends the pull-to-refresh spinner whether or not the request succeeded.
		scrollView.onRefreshComplete();
		// A page that failed to load is asked for again at the next pull-up.
		if (!message.isSuccess() && pageIndex > 1) {
			pageIndex -= 1;
		}
		// Clearing the flag here lets the next pull-up go ahead even after a failed request.
		nextRefresh = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<GroupMemberJson> loadListRecv(Object obj) {
		MispBaseRspJson<MispPageDataJson<GroupMemberJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupMemberJson>>) obj;
		MispPageDataJson<GroupMemberJson> groupMemberJsonData = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<GroupMemberJson>>() {
		});
		if (groupMemberJsonData != null) {
			// Records remaining from the current page onward, found as the total minus the rows on
			// earlier pages: with 23 records, page 3 and pages of 10, this is 23 − 20 = 3. It is
			// left unchanged when the response carries no page data.
			currentPageSize = groupMemberJsonData.getTotal() - (pageIndex - 1) * pageSize;
		}
		nextRefresh = false;
		if (pullDown) {
			getDataList().clear();
		}
		// Returns this page's rows, or null when the response has no page data.
		return groupMemberJsonData != null ? groupMemberJsonData.getRows() : null;
	}

	/**
	 * Starts the screen for the given group, passed as a Serializable extra under the key that
	 * initRes reads.
	 */
	public static void jump(Activity activity, GroupJson groupJson) {
		Intent intent = new Intent();
		intent.setClass(activity, GroupInviteListActivity.class);
		intent.putExtra("SELECT_ITEM", groupJson);
		activity.startActivity(intent);
	}

}
