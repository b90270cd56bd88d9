/*
 * Shows the contacts tab: one list that switches between friends and groups, drawing its data from
 * the shared ChatCache singleton. Loads are started by initView, by pull-to-refresh and by a
 * "com.telvinix.relation.change" broadcast. Each load passes loadCallback, which ends the pull
 * animation and calls refreshUI to redraw from the cache. ChatCache's display-friend flag holds
 * the mode: initRes and the radio group set it, and refreshUI and getPopInitData read it. Typing
 * in the search box filters the cached friend list locally without reloading, and the title-bar
 * button opens a popup whose entries depend on the mode.
 */
package com.telvinix.warmtime.ui.im.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispDistinctListFragment;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.third.qrcode.zxing.CaptureActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.ui.im.contacts.friend.AddFriendListActivity;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.CreateGroupActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.JoinGroupListActivity;
import com.telvinix.warmtime.ui.widget.OperatePopup;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends MispDistinctListFragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	// 设置UI元素
	private RadioGroup radioGroup; // 选择好友和群组
	private AutoCompleteTextView inputSearch; // 搜索栏
	private TextView show_number; // 显示好友数或群组数
	private TextView searchIcon; // 搜索文字
	private RelativeLayout search_layout; // 搜索整个布局
	private Button clear_search; // 清除搜索内容

	private PullToRefreshScrollView scrollView;
	private View               rootView;
	private LinearLayout       titleRight;
	private InputMethodManager manager;

	private FuegoLog log = FuegoLog.getLog(getClass());

	/**
	 * Shared by loadContact and loadGroup, so it runs once for each finished load; it stops the
	 * pull-to-refresh spinner and then redraws from the cache.
	 */
	private LoadDataReadyCallBack loadCallback = new LoadDataReadyCallBack() {
		@Override
		public void ready(MispHttpMessage m) {
			// Guards the case where scrollView has not been assigned yet.
			if (null != scrollView) {
				scrollView.onRefreshComplete();
			}

			refreshUI();
		}
	};

	/**
	 * Registered once in onCreateView and removed in onDestroy; any relation-change broadcast
	 * reloads both friends and groups, and their callback then redraws.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.telvinix.relation.change".equals(action)) {
				loadContact();
				loadGroup();
			}

		}
	};

	/**
	 * 初始化界面资源
	 */
	@Override
	public void initRes() {
		fragmentRes.setFragmentView(R.layout.fragment_contacts_layout);
		fragmentRes.setName(R.string.contacts);
		listViewRes.setListView(R.id.contacts_friend_list);
		listViewRes.setListItemView(R.layout.fragment_contacts_layout_item);

		fragmentRes.setImage(R.drawable.fragment_contacts_bg_selector);

		// onClick below switches on misp_title_save and contacts_search_clear; the two radio IDs
		// fall to its default case and are handled by the radio listener instead.
		fragmentRes.getButtonIDList().add(R.id.misp_title_save);
		fragmentRes.getButtonIDList().add(R.id.contacts_friends);
		fragmentRes.getButtonIDList().add(R.id.contacts_groups);
		fragmentRes.getButtonIDList().add(R.id.contacts_search_clear);

		// 加载时展示默认好友列表
		ChatCache.instance.setDisplayFriend(true);
	}

	@Override
	public void loadSendList() {
	}

	@Override
	public List<CommonItemMeta> loadListRecv(Object data) {

		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built once and kept in rootView, so the listeners and the receiver are
		// attached only on the first call and later calls reuse them.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			initView();

			// 监听好友和群组
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.contacts_friends:
						ChatCache.instance.setDisplayFriend(true);
						break;
					case R.id.contacts_groups:
						ChatCache.instance.setDisplayFriend(false);
						break;
					default:
						break;
					}
					// Redraws for the new mode; refreshUI also shows or hides the search bar.
					refreshUI();

				}
			});

			// 监听搜索
			inputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						searchIcon.setVisibility(View.INVISIBLE);
						clear_search.setVisibility(View.VISIBLE);
					} else {
						searchIcon.setVisibility(View.VISIBLE);
						clear_search.setVisibility(View.GONE);
					}
				}
			});

			// 搜索监听
			inputSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// 完成搜索
					// 更新当前的联系人列表，暂不重新读取数据库
					List<CommonItemMeta> friendList = new ArrayList<CommonItemMeta>();

					friendList.clear();
					List<FriendJson> friendJsonList = ChatCache.instance.getOldFriendJson();

					// Filtering runs over getOldFriendJson, not over the shown list, so each
					// keystroke starts from the full cached set. A friend matches if the remark
					// (desc) or, failing that, the nickname contains the typed text. Since every
					// string contains the empty string, an empty box lists every friend with a
					// non-empty remark or nickname, and a friend with both empty never appears.
					for (FriendJson friendJson : friendJsonList) {
						CommonItemMeta meta = new CommonItemMeta();

						if (!ValidatorUtil.isEmpty(friendJson.getFs_member_user_desc())
								&& friendJson.getFs_member_user_desc().contains(s)) {
							meta.setContent(friendJson);
							meta.setLayoutType(ChatCache.FRIENDTYPE);
							friendList.add(meta);
						} else if (!ValidatorUtil.isEmpty(friendJson.getFs_member_user_nickname())
								&& friendJson.getFs_member_user_nickname().contains(s)) {
							meta.setContent(friendJson);
							meta.setLayoutType(ChatCache.FRIENDTYPE);
							friendList.add(meta);
						}
					}

					refreshList(friendList);
					// This count is the number of matches, not the total friend count that
					// refreshUI shows.
					show_number.setText("好友(" + friendList.size() + ")");

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// Inside the first-call block, so the receiver is added only once per view tree.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.telvinix.relation.change");
			getActivity().registerReceiver(receiver, intentFilter);
		}

		// A reused rootView may still be attached to the container from an earlier onCreateView.
		// Android rejects adding a view that already has a parent, so it is detached first.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}

		return rootView;
	}

	private void initView() {
		// 初始化UI元素
		radioGroup = (RadioGroup) rootView.findViewById(R.id.contacts_container);
		searchIcon = (TextView) rootView.findViewById(R.id.search_icon);
		inputSearch = (AutoCompleteTextView) rootView.findViewById(R.id.contacts_search);
		show_number = (TextView) rootView.findViewById(R.id.contacts_friends_number);
		search_layout = (RelativeLayout) rootView.findViewById(R.id.search);
		clear_search = (Button) rootView.findViewById(R.id.contacts_search_clear);
		clear_search.setVisibility(View.GONE);
		titleRight = (LinearLayout) rootView.findViewById(R.id.misp_title_right);

		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.contacts_list);
		scrollView.setOnRefreshListener(this);

		// Loads start only after every view is found, so the callback's refreshUI sees them set.
		loadContact();
		loadGroup();
	}

	/**
	 * 点击搜索清空和标题栏添加按钮
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.contacts_search_clear:
			// Clearing the text fires onTextChanged with an empty string, which re-filters the
			// list as described above.
			inputSearch.setText("");
			searchIcon.setVisibility(View.VISIBLE);
			clear_search.setVisibility(View.GONE);
			hideKeyboard();
			// Moving focus to the count label takes it off the search box, so the focus listener
			// also keeps the icon visible and the clear button hidden.
			show_number.setFocusable(true);
			show_number.setFocusableInTouchMode(true);
			show_number.requestFocus();
			show_number.requestFocusFromTouch();
			break;
		case R.id.misp_title_save:
			// The chosen entry's label is compared with the same string resources getPopInitData
			// used, and that picks the screen to open; an unmatched label does nothing.
			OperatePopup operatePopup = new OperatePopup(getActivity(), new MispPopWindowListener() {

				@Override
				public void onConfirmClick(String data) {
					// 跳转activity
					if (getResources().getString(R.string.contacts_friends_add).equals(data)) {
						AddFriendListActivity.jump(getActivity());
					} else if (getResources().getString(R.string.contacts_friends_scan).equals(data)) {
						CaptureActivity.jump(getActivity(), 1);
					} else if (getResources().getString(R.string.contacts_group_create).equals(data)) {
						CreateGroupActivity.jump(getActivity(), 1);
					} else if (getResources().getString(R.string.contacts_group_search).equals(data)) {
						JoinGroupListActivity.jump(getActivity());
					}
				}
			}, getPopInitData());

			// Offsets turn dp into pixels by screen density; for example, density 2.0 gives xoff
			// -84 and yoff -20.
			int xoff = -(int) (42 * MemoryCache.getDensity());
			int yoff = -(int) (10 * MemoryCache.getDensity());

			operatePopup.showWindow(titleRight, xoff, yoff);
			break;

		default:
			break;
		}

	}

	private List<CommonItemMeta> getPopInitData() {
		// 只有名字和图片
		List<CommonItemMeta> dataList = new ArrayList<CommonItemMeta>();
		// Friend mode offers add and scan, and group mode offers create, search and scan. Each
		// entry holds its label and, as a string, the drawable ID used for its icon.
		if (ChatCache.instance.isDisplayFriend()) {
			dataList.add(new CommonItemMeta(8, getResources().getString(
					R.string.contacts_friends_add), null, String.valueOf(R.drawable.icon_add_friend)));
			dataList.add(new CommonItemMeta(8, getResources().getString(
					R.string.contacts_friends_scan), null, String.valueOf(R.drawable.icon_scan)));
		} else {
			dataList.add(new CommonItemMeta(8, getResources().getString(
					R.string.contacts_group_create), null, String.valueOf(R.drawable.icon_create_group)));
			dataList.add(new CommonItemMeta(8, getResources().getString(
					R.string.contacts_group_search), null, String.valueOf(R.drawable.icon_search_group)));
			dataList.add(new CommonItemMeta(8, getResources().getString(
					R.string.contacts_friends_scan), null, String.valueOf(R.drawable.icon_scan)));
		}
		return dataList;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Both loads share loadCallback, which calls onRefreshComplete to end the pull gesture.
		loadContact();
		loadGroup();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on return from other screens, because the cache may have changed in the
		// meantime.
		refreshUI();
	}

	/**
	 * listview的Item的ui
	 */
	@Override
	public View getListItemView(LayoutInflater inflater, View v, CommonItemMeta commonItemMeta) {
		// A fresh item view is inflated on every call, so the passed-in v is not reused.
		v = inflater.inflate(R.layout.fragment_contacts_layout_item, null);

		ImageView avatar = (ImageView) v.findViewById(R.id.contacts_item_avatar);
		TextView name = (TextView) v.findViewById(R.id.contacts_item_name);

		// Friend rows fall back to the default user drawable when no photo is set; otherwise they
		// load MemoryCache.getImageUrl() plus the photo path.
		if (commonItemMeta.getLayoutType() == ChatCache.FRIENDTYPE) {
			FriendJson friendJson = (FriendJson) commonItemMeta.getContent();

			// 加载用户头像
			if (ValidatorUtil.isEmpty(friendJson.getFs_member_user_photo())) {
				String photo_img = String.valueOf(R.drawable.user); // 默认用户头像

				LoadImageUtil.getInstance().loadImage(avatar, photo_img);
			} else {
				LoadImageUtil.getInstance().loadImage(avatar,
						MemoryCache.getImageUrl() + friendJson.getFs_member_user_photo());
			}

			// 优先显示好友的备注名
			if (ValidatorUtil.isEmpty(friendJson.getFs_member_user_desc())) {
				name.setText(friendJson.getFs_member_user_nickname());
			} else {
				name.setText(friendJson.getFs_member_user_desc());
			}
		}

		// Group rows use the app logo drawable as the fallback avatar.
		if (commonItemMeta.getLayoutType() == ChatCache.GROUPTYPE) {
			GroupJson groupJson = (GroupJson) commonItemMeta.getContent();

			// 加载群组头像
			if (ValidatorUtil.isEmpty(groupJson.getGroup_photo())) {
				String photo_img = String.valueOf(R.drawable.app_log);

				LoadImageUtil.getInstance().loadImage(avatar, photo_img);
			} else {
				LoadImageUtil.getInstance().loadImage(avatar, MemoryCache.getImageUrl() + groupJson.getGroup_photo());
			}

			name.setText(groupJson.getGroup_nickname());
		}

		return v;
	}

	/**
	 * listview的Item的点击事件
	 */
	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long key, CommonItemMeta commonItemMeta) {
		// Items of any other layout type are ignored.
		if (commonItemMeta.getLayoutType() == ChatCache.FRIENDTYPE) {
			FriendJson friendJson = (FriendJson) commonItemMeta.getContent();
			FriendInfoActivity.jump(getActivity(), friendJson);
		}
		if (commonItemMeta.getLayoutType() == ChatCache.GROUPTYPE) {
			GroupJson groupJson = (GroupJson) commonItemMeta.getContent();
			GroupInfoActivity.jump(getActivity(), groupJson);
		}

	}

	private void loadContact() {
		ChatCache.instance.loadContact(loadCallback);
	}

	private void loadGroup() {
		ChatCache.instance.loadGroup(loadCallback);
	}

	private void refreshUI() {
		// Reached from onResume, the radio listener and the load callbacks; it returns early until
		// the view tree exists.
		if (null == rootView) {
			log.info("ui is not ready");
			return;
		}

		// The mode decides whether the search bar shows and which count label is used; the friend
		// count comes from getFriendCache and the group count from getGroupCache.
		if (ChatCache.instance.isDisplayFriend()) {
			search_layout.setVisibility(View.VISIBLE);
			inputSearch.setVisibility(View.VISIBLE);
			searchIcon.setVisibility(View.VISIBLE);
			int number = ChatCache.instance.getFriendCache().size();
			show_number.setText("好友(" + number + ")");

			refreshList(ChatCache.instance.getDisplayFriend());
		} else {
			search_layout.setVisibility(View.GONE);
			inputSearch.setVisibility(View.INVISIBLE);
			searchIcon.setVisibility(View.INVISIBLE);
			int number = ChatCache.instance.getGroupCache().size();
			show_number.setText("群组(" + number + ")");

			refreshList(ChatCache.instance.getDisplayFriend());
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Skips when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN, or when
		// nothing has focus and so no window token is available.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null) {
				manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, for example when
		// onCreateView never ran, so the failure is logged and destruction continues.
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			log.info("onDestroy,unregisterReceiver" + e);
		}

		super.onDestroy();
	}
}
