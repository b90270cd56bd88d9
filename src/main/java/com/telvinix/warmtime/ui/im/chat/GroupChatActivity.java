/*
 * Adds to the chat screen a switch between three tabs: chat, group notices and group album posts,
 * with the last two sharing one pull-to-refresh list. Each feed is fetched page by page from the
 * group or album web service into its own list, and the feed that matches the selected tab is
 * copied into the list the adapter reads. A tab change goes through onCheckedChanged and
 * refreshUI, which resets paging with selectChange and reloads page one of that tab. Pulling down
 * reloads page one, and reaching the last row requests the next page. The title button's action
 * depends on the tab number refreshUI stores as the title label's tag.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.json.PageJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.WTActivity.ActivityShowDetailActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupCreateNoticeActivity;
import com.telvinix.warmtime.ui.im.groupalbum.GroupCreateAlbumImgActivity;
import com.telvinix.warmtime.ui.im.groupalbum.GroupCreateAlbumVideoActivity;
import com.telvinix.warmtime.ui.widget.OperatePopup;
import com.telvinix.warmtime.webservice.json.album.GroupAlbumJson;
import com.telvinix.warmtime.webservice.json.relation.GroupNoticeJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class GroupChatActivity extends ChatActivity implements RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private FuegoLog log = FuegoLog.getLog(getClass());
	private RadioGroup radioGroup;
	private LinearLayout titleRight, bottomSendMsg;
	private PullToRefreshListView listViewToRefresh;
	/**
	 * Notice rows gathered over the pages loaded so far; they are kept while another tab is shown
	 * and copied into dataList when the notice tab is active.
	 */
	private List<CommonItemMeta> noticeDataList = new ArrayList<CommonItemMeta>();
	/**
	 * Album rows, kept and copied in the same way for the album tab.
	 */
	private List<CommonItemMeta> trendsDataList = new ArrayList<CommonItemMeta>();
	/**
	 * Backing list of mAdapter; it only ever holds a copy of one feed, replaced by toRefreshData
	 * or emptied by refreshUI.
	 */
	private List<CommonItemMeta> dataList = new ArrayList<CommonItemMeta>();
	/**
	 * Paging state of the notice feed: the page to request, rows per page, rows left from that
	 * page on, whether the next request comes from a reload, and whether a next-page request is
	 * pending.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private int currentPageSize;
	private boolean pullDown = false;
	private boolean nextRefresh = false;
	/**
	 * Same paging state for the album feed, used only by the album request and paging code.
	 */
	private int pageIndex2 = 1;
	private int pageSize2 = 10;
	private int currentPageSize2;
	private boolean pullDown2 = false;
	private boolean nextRefresh2 = false;
	private ProgressDialog pd;
	private AlbumAndTrendsAdapter mAdapter;
	/**
	 * Selected tab: 1 chat, 2 notices, 3 album posts; each response handler updates the shown list
	 * only when this matches its own feed.
	 */
	private int selectedIndex = 1;

	@Override
	public void initRes() {
		super.initRes();
		activityRes.setAvtivityView(R.layout.group_chat_layout);
		activityRes.getButtonIDList().add(R.id.misp_title_save);
		// Both feeds start loading here, so both read the group id from conversationInfo, which
		// must already be set; a reply that arrives while the chat tab is selected only fills its
		// own list.
		updateNoticeData();
		updateTrendsDatas();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Item long clicks go to the inner ListView, while item clicks and the refresh callbacks go to
	 * the wrapper; mAdapter reads dataList itself, so later changes show after
	 * notifyDataSetChanged.
	 */
	private void initView() {
		titleLable.setText("详情");
		radioGroup = (RadioGroup) findViewById(R.id.group_chat_middle);
		radioGroup.setOnCheckedChangeListener(this);
		titleRight = (LinearLayout) findViewById(R.id.misp_title_right);
		bottomSendMsg = (LinearLayout) findViewById(R.id.group_chat_bottom);
		listViewToRefresh = (PullToRefreshListView) findViewById(R.id.group_chat_list_view);
		listViewToRefresh.getRefreshableView().setOnItemLongClickListener(this);
		listViewToRefresh.setOnItemClickListener(this);
		mAdapter = new AlbumAndTrendsAdapter(this, dataList);
		listViewToRefresh.setAdapter(mAdapter);
		listViewToRefresh.setOnRefreshListener(this);
		listViewToRefresh.setOnLastItemVisibleListener(this);
	}

	/**
	 * Requests page pageIndex of the group's notices; rows get layout type 2, which the click
	 * handlers use to tell notices from album posts.
	 */
	private void updateNoticeData() {
		// Shows the wait dialog unless the call follows a reload, and clears pullDown in that
		// case.
		IsPullDown();
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(String.valueOf(conversationInfo.getGroupJson().getGroup_id()));
		PageJson page = new PageJson();
		page.setCurrentPage(pageIndex);
		page.setPageSize(pageSize);
		req.setPage(page);
		WebServiceContext.getInstance()
				.getGroupRest(new MispHttpHandler() {

					@Override
					@SuppressWarnings("unchecked")
					public void handle(MispHttpMessage message) {
						// Both the wait dialog and the refresh indicator are closed whatever the
						// outcome.
						waitDismiss();
						listViewToRefresh.onRefreshComplete();
						if (message.isSuccess()) {
							MispBaseRspJson<MispPageDataJson<GroupNoticeJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupNoticeJson>>) message
									.getMessage().obj;
							MispPageDataJson<GroupNoticeJson> datas = rsp
									.GetReqCommonField(new TypeReference<MispPageDataJson<GroupNoticeJson>>() {
									});
							nextRefresh = false;
							if (pullDown) {
								noticeDataList.clear();
							}
							if (datas != null) {
								// Counts the items left from this page on. With a total of 23, page 3
								// and a size of 10, that is 23 - 20 = 3. Since 10 >= 3,
								// onLastItemVisible stops paging.
								currentPageSize = datas.getTotal() - (pageIndex - 1)
										* pageSize;
								for (GroupNoticeJson json : datas.getRows()) {
									CommonItemMeta meta = new CommonItemMeta();
									meta.setContent(json);
									meta.setLayoutType(2);
									noticeDataList.add(meta);
								}
							} else {
								// A successful reply without page data is reported to the user and
								// adds no rows.
								showMessage(message);
							}
						} else {
							// A page that failed to load is asked for again at the next pull-up.
							nextRefresh = false;
							if (pageIndex > 1) {
								pageIndex--;
							}
						}
						// This runs on failure too; only the selected tab's feed is shown.
						if (selectedIndex == 2)
							toRefreshData(noticeDataList);
					}
				}).getGroupNoticeByGroupId(req);
	}

	/**
	 * Album counterpart of updateNoticeData, with its own paging fields and layout type 3; the
	 * wait-dialog check is written inline here instead of going through IsPullDown.
	 */
	private void updateTrendsDatas() {
		if (!pullDown2)
			waiting();
		else
			pullDown2 = false;
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(String.valueOf(conversationInfo.getGroupJson().getGroup_id()));
		PageJson page = new PageJson();
		page.setCurrentPage(pageIndex2);
		page.setPageSize(pageSize2);
		req.setPage(page);
		WebServiceContext.getInstance()
				.getAlbumRest(new MispHttpHandler() {
					@Override
					@SuppressWarnings("unchecked")
					public void handle(MispHttpMessage message) {
						waitDismiss();
						listViewToRefresh.onRefreshComplete();
						if (message.isSuccess()) {
							MispBaseRspJson<MispPageDataJson<GroupAlbumJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupAlbumJson>>) message.getMessage().obj;
							MispPageDataJson<GroupAlbumJson> datas = rsp
									.GetReqCommonField(new TypeReference<MispPageDataJson<GroupAlbumJson>>() {
									});
							nextRefresh2 = false;
							if (pullDown2) {
								trendsDataList.clear();
							}
							if (datas != null) {
								// Trace: a total of 15 on page 1 leaves 15 rows; since 10 < 15,
								// onLastItemVisible asks for page 2, where 15 - 10 = 5 ends
								// paging.
								currentPageSize2 = datas.getTotal() - (pageIndex2 - 1) * pageSize2;
								for (GroupAlbumJson json : datas.getRows()) {
									CommonItemMeta meta = new CommonItemMeta();
									meta.setContent(json);
									meta.setLayoutType(3);
									trendsDataList.add(meta);
								}
							} else {
								showMessage(message);
							}
						} else {
							// A page that failed to load is asked for again at the next pull-up.
							nextRefresh2 = false;
							if (pageIndex2 > 1) {
								pageIndex2--;
							}
						}
						if (selectedIndex == 3)
							toRefreshData(trendsDataList);
					}
				}).getGroupAlbumByGroupId(req);
	}

	private void IsPullDown() {
		if (!pullDown)
			waiting();
		else
			pullDown = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.misp_title_save:
			// The tag is the tab number refreshUI last stored: 1 passes the click to ChatActivity,
			// 2 opens notice creation for this group, 3 offers a video or picture post.
			int tag = (Integer) titleLable.getTag();
			if (tag == 1) {
				super.onClick(v);
			} else if (tag == 2) {
				GroupCreateNoticeActivity.jump(this, conversationInfo
						.getGroupJson());
			} else if (tag == 3) {
				ToShowMore();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	//选择后切换listView数据
	private void toRefreshData(List<CommonItemMeta> data) {
		// Copying instead of swapping the list keeps mAdapter bound to the same dataList object.
		dataList.clear();
		dataList.addAll(data);
		mAdapter.notifyDataSetChanged();
	}

	//点击相机，选择视频 or 图片
	private void ToShowMore() {
		OperatePopup operatePopup = new OperatePopup(this,
				new MispPopWindowListener() {
					@Override
					public void onConfirmClick(String value) {
						// The popup hands back the chosen label, so it is matched against the same
						// string resources getPopInitData used to build the entries.
						if (getResources().getString(
								R.string.group_chat_trends_video).equals(value)) {
							GroupCreateAlbumVideoActivity.jump(
									GroupChatActivity.this, conversationInfo
											.getGroupJson());
						} else if (getResources().getString(
								R.string.group_chat_trends_img).equals(value)) {
							GroupCreateAlbumImgActivity.jump(
									GroupChatActivity.this, conversationInfo
											.getGroupJson());
						}
					}
				}, getPopInitData());
		// Offsets of 40 and 10 density units turned into pixels: at density 2 this gives -80 and
		// -20.
		int x = -(int) (40 * MemoryCache.getDensity());
		int y = -(int) (10 * MemoryCache.getDensity());
		operatePopup.showWindow(titleRight, x, y);
	}

	private List<CommonItemMeta> getPopInitData() {
		List<CommonItemMeta> datas = new ArrayList<CommonItemMeta>();
		// Each entry has item type 8, a label and its icon's drawable id passed as a string.
		datas.add(new CommonItemMeta(8, getResources()
				.getString(R.string.group_chat_trends_video), null, String
				.valueOf(R.drawable.group_chat_radiod_video)));
		datas.add(new CommonItemMeta(8, getResources()
				.getString(R.string.group_chat_trends_img), null, String
				.valueOf(R.drawable.group_chat_radio_img)));
		return datas;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.group_chat_middle_chat:
			selectedIndex = 1;
			break;
		case R.id.group_chat_middle_notice:
			selectedIndex = 2;

			break;
		case R.id.group_chat_middle_trends:
			selectedIndex = 3;

			break;
		}

		// An unlisted id leaves selectedIndex as it was, and refreshUI redraws that tab.
		refreshUI();
	}

	/**
	 * Both overloads put the conversation under SELECT_ITEM and start this screen for a result
	 * with the caller's request code.
	 */
	public static void jump(Fragment context,
			ConversationInfo conversationInfo, int code) {
		Intent intent = new Intent();
		intent.setClass(context.getActivity(), GroupChatActivity.class);
		intent.putExtra("SELECT_ITEM", conversationInfo);
		context.startActivityForResult(intent, code);
	}

	public static void jump(Activity context,
			ConversationInfo conversationInfo, int code) {
		Intent intent = new Intent();
		intent.setClass(context, GroupChatActivity.class);
		intent.putExtra("SELECT_ITEM", conversationInfo);
		context.startActivityForResult(intent, code);
	}

	private void refreshUI() {
		if (selectedIndex == 1) {
			titleLable.setText("详情");
			bottomSendMsg.setVisibility(View.VISIBLE);
			// The chat tab shows the inherited message list and adapter again and hides the paged
			// list.
			listview.setVisibility(View.VISIBLE);
			listview.setAdapter(adapter);
			listViewToRefresh.setVisibility(View.GONE);
			titleLable.setVisibility(View.VISIBLE);
			titleLable.setTag(1);
			selectChange();
		} else if (selectedIndex == 2) {
			titleLable.setClickable(true);
			titleLable.setText(getResources().getString(R.string.create_group_album));
			bottomSendMsg.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.GONE);
			titleLable.setTag(2);
			// titleLable is shown on the notice tab only when the signed-in user's id equals the
			// group owner's id.
			if (AppCache.getInstance().getUser().getUser_id() == conversationInfo
					.getGroupJson().getOwner_user_id()) {
				titleLable.setVisibility(View.VISIBLE);
			} else {
				titleLable.setVisibility(View.GONE);
			}
			listViewToRefresh.setVisibility(View.VISIBLE);
			// Emptying the shown list first keeps the other feed's rows off screen until the
			// notice reload answers.
			dataList.clear();
			mAdapter.notifyDataSetChanged();
			selectChange();
			// selectChange has just reset paging, so this reloads page one of the tab's feed.
			onRefresh(listViewToRefresh);
		} else if (selectedIndex == 3) {
			titleLable.setClickable(true);
			titleLable.setText(getResources().getString(R.string.create_group_album));
			bottomSendMsg.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.GONE);
			listViewToRefresh.setVisibility(View.VISIBLE);
			titleLable.setVisibility(View.VISIBLE);
			titleLable.setTag(3);
			selectChange();
			onRefresh(listViewToRefresh);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		load();
	}
	
	/**
	 * Reloads the selected feed from page one and does nothing on the chat tab; the feed list is
	 * emptied before the request, so the new rows replace the old ones instead of extending them.
	 */
	private void load() {
		if (selectedIndex == 2) {
			noticeDataList.clear();
			pageIndex = 1;
			pullDown = true;
			updateNoticeData();
		} else if (selectedIndex == 3) {
			trendsDataList.clear();
			pageIndex2 = 1;
			pullDown2 = true;
			updateTrendsDatas();
		}
	}

	@Override
	public void onLastItemVisible() {
		// nextRefresh blocks a second page request while one is pending. It is cleared when a page
		// arrives or fails, or when no more data remains.
		if (selectedIndex == 2 && !nextRefresh) {
			nextRefresh = true;
			// No more than a full page left means this was the last page.
			if (pageSize >= currentPageSize) {
				nextRefresh = false;
				showMessage("没有更多数据！");
				return;
			}
			pageIndex++;
			// With pullDown false, the request shows the wait dialog and the new page is added
			// after the rows already loaded.
			pullDown = false;
			updateNoticeData();
		}
		// Album paging follows the same rules with its own flags; the else branch takes the place
		// of the early return.
		if (selectedIndex == 3 && !nextRefresh2) {
			nextRefresh2 = true;
			if (pageSize2 >= currentPageSize2) {
				nextRefresh2 = false;
				showMessage("没有更多数据！");
			} else {
				pageIndex2++;
				pullDown2 = false;
				updateTrendsDatas();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs whenever a started activity returns, whatever the result, such as notice or album
		// creation or album detail; load ignores the chat tab.
		pageIndex = 1;
		pullDown = true;
		load();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is skipped and the other positions are shifted by one, so list row n maps to
		// dataList index n - 1.
		if (position != 0) {
			CommonItemMeta meta = dataList.get(position - 1);
			// Returning true consumes the long press; notices and album posts stop here, while
			// other rows return false.
			if (meta.getLayoutType() == 2) {
				if (AppCache.getInstance().getUser().getUser_id() != conversationInfo
						.getGroupJson().getOwner_user_id()) {
					return true;
				} else {
					final GroupNoticeJson json = (GroupNoticeJson) meta
							.getContent();
					new AlertDialog.Builder(this).setItems(
							new String[] { "删除" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Deletes by the notice id; on success, load reloads whichever
									// feed is selected at that moment from page one.
									MispBaseReqJson<String> req = new MispBaseReqJson<String>();
									req.setObj(String.valueOf(json
											.getGr_notice_id()));
									WebServiceContext.getInstance()
											.getGroupRest(new MispHttpHandler() {
												@Override
												public void handle(
														MispHttpMessage message) {
													if (message.isSuccess()) {
														showMessage("删除成功");
														load();
													} else {
														showMessage(message);
													}
												}
											}).deleteGroupNotice(req);
								}
							}).show();
					return true;
				}

			} else if (meta.getLayoutType() == 3) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position > 0) {
			CommonItemMeta meta = dataList.get(position - 1);
			if (meta.getLayoutType() == 3) {
				GroupAlbumJson albumJson = (GroupAlbumJson) meta.getContent();
				// Opened with request code 3, so returning from it triggers the reload in
				// onActivityResult.
				ActivityShowDetailActivity.jump(this, albumJson, 3);
			}
		}
	}

	/**
	 * Resets both feeds to page 1 of 10 rows with no pending next-page request and no reload flag;
	 * the feed lists are left as they are.
	 */
	public void selectChange() {
		pageIndex = 1;
		pageSize = 10;
		pullDown = false;
		nextRefresh = false;
		pageIndex2 = 1;
		pageSize2 = 10;
		pullDown2 = false;
		nextRefresh2 = false;
	}

}
