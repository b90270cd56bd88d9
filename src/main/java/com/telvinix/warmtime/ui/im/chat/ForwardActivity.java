/*
 * Shows the user's friends or groups from ChatCache and forwards a text or image payload to
 * whichever contact is tapped, by opening ChatActivity with a prepared ConversationInfo. The
 * static jump packs the payload and forward kind into intent extras, and initRes reads them back
 * and seeds the list with cached friends. onCreate wires the radio tabs to swap the list between
 * friends and groups, and starts a contact load that refreshes the friend rows. The shared field
 * shownType decides both which rows getListItemView fills in and whether a finished group load may
 * replace the list.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;

import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.util.List;

public class ForwardActivity extends MispListActivity<CommonItemMeta> {
	/**
	 * Payload handed unchanged to ConversationInfo.setMessage, sent as an IMAGE message when
	 * forwardType is 1 and as TXT when it is 2.
	 */
	private String content;
	/**
	 * Only 1 and 2 are handled in onItemListClick; any other value makes tapping a row do nothing.
	 */
	private int forwardType;
	/**
	 * Starts as the friend type because initRes fills the list from the friend cache.
	 */
	private int shownType = ChatCache.FRIENDTYPE;

	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.activity_forward);
		content = (String) getIntent().getSerializableExtra("SELECT_ITEM");
		// jump stores this extra as an int, so it comes back boxed as an Integer and is unboxed
		// here.
		forwardType = (Integer) getIntent().getSerializableExtra("id");
		listViewRes.setListView(R.id.forward_listview);
		listViewRes.setListItemView(R.layout.fragment_contact_friends_list_item);
		// Clearing first keeps the list to exactly the current friend cache, with no leftover
		// rows.
		getDataList().clear();
		getDataList().addAll(ChatCache.instance.getFriendCache());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.contacts_container);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.contacts_friends:// 好友
					// Skips the refresh when friends are already shown; a group load still in
					// flight will not replace the list afterwards, because its callback sees the
					// friends tab checked.
					if (shownType != ChatCache.FRIENDTYPE) {
						shownType = ChatCache.FRIENDTYPE;
						refreshList(ChatCache.instance.getFriendCache());
					}

					break;

				case R.id.contacts_groups:// 群组

					LoadDataReadyCallBack callback = new LoadDataReadyCallBack() {
						@Override
						public void ready(MispHttpMessage message) {
							// shownType switches to groups only after the group load completes, so
							// friend rows keep rendering until then, and only if the groups tab is
							// still the one selected.
							if (shownType != ChatCache.GROUPTYPE && group.getCheckedRadioButtonId() == R.id.contacts_groups) {
								shownType = ChatCache.GROUPTYPE;

								refreshList(ChatCache.instance.getGroupCache());
							}

						}
					};

					// Groups are fetched every time this tab is chosen; the list only changes when
					// the callback runs.
					ChatCache.instance.loadGroup(callback);

					break;

				default:
					break;
				}
			}
		});
		// Refreshes with the friend cache when the contact load reports ready, without consulting
		// shownType.
		LoadDataReadyCallBack callback = new LoadDataReadyCallBack() {
			@Override
			public void ready(MispHttpMessage message) {

				refreshList(ChatCache.instance.getFriendCache());
			}
		};

		ChatCache.instance.loadContact(callback);

	}

	/**
	 * Left empty because rows come from ChatCache rather than the list activity's own request
	 * path.
	 */
	@Override
	public void loadSendList() {

	}

	@Override
	public List<CommonItemMeta> loadListRecv(Object result) {

		// Returns null for the same reason: no list data is parsed from a response here.
		return null;
	}

	@Override
	public View getListItemView(View contentView, CommonItemMeta itemInfo) {
		// A row whose layout type differs from shownType is returned as passed in, without setting
		// its name or avatar.
		if (shownType == ChatCache.FRIENDTYPE) {// 好友
			if (itemInfo.getLayoutType() == shownType) {
				FriendJson fj = (FriendJson) itemInfo.getContent();
				ImageView contactAvatar = (ImageView) contentView.findViewById(R.id.fragment_friends_list_avatar);
				TextView contactName = (TextView) contentView.findViewById(R.id.fragment_friends_list_text);

				// The description wins whenever it is non-null, even if empty; the nickname is
				// used only when it is null.
				if (fj.getFs_member_user_desc() != null) {
					contactName.setText(fj.getFs_member_user_desc());
				} else {
					contactName.setText(fj.getFs_member_user_nickname());
				}

				// With no photo, the app_head drawable id is passed as a string; otherwise the
				// stored photo path is appended to the image base URL from MemoryCache.
				if (ValidatorUtil.isEmpty(fj.getFs_member_user_photo())) {
					String photo_img = String.valueOf(R.drawable.app_head);
					LoadImageUtil.getInstance().loadImage(contactAvatar,
							photo_img);// 加载图片的方法
				} else {
					LoadImageUtil.getInstance().loadImage(
							contactAvatar,
							MemoryCache.getImageUrl()
									+ fj.getFs_member_user_photo());// 加载图片的方法
				}

			}
		} else {// 群组
			if (itemInfo.getLayoutType() == shownType) {
				GroupJson gj = (GroupJson) itemInfo.getContent();
				ImageView contactAvatar = (ImageView) contentView.findViewById(R.id.fragment_friends_list_avatar);
				TextView contactName = (TextView) contentView.findViewById(R.id.fragment_friends_list_text);
				contactName.setText(gj.getGroup_nickname());
				// Same avatar rule as friends: empty group photo falls back to app_head, otherwise
				// base URL plus photo path.
				if (ValidatorUtil.isEmpty(gj.getGroup_photo())) {
					String photo_img = String.valueOf(R.drawable.app_head);
					LoadImageUtil.getInstance().loadImage(contactAvatar,
							photo_img);// 加载图片的方法
				} else {
					LoadImageUtil.getInstance().loadImage(contactAvatar,
							MemoryCache.getImageUrl() + gj.getGroup_photo());// 加载图片的方法
				}

			}
		}

		return contentView;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View v, long id,
			CommonItemMeta item) {
		// Friends are addressed by their IM register id as a one-to-one Chat, groups by the
		// group's IM register id as a GroupChat.
		if (1 == forwardType)// 1.发送图片
		{
			if (item.getLayoutType() == ChatCache.FRIENDTYPE) {
				FriendJson fj = (FriendJson) item.getContent();
				ConversationInfo conversationInfo = new ConversationInfo();
				conversationInfo.setChatName(fj.getFs_member_user_im_register_id());
				conversationInfo.setChatType(ChatType.Chat);
				conversationInfo.setMessageType(Type.IMAGE);
				conversationInfo.setMessage(content);
				conversationInfo.setFriendJson(fj);
				ChatActivity.jump(this, conversationInfo,1);
				// Finishing after starting ChatActivity takes this picker off the back stack.
				finish();
			} else if (item.getLayoutType() == ChatCache.GROUPTYPE) {
				GroupJson gj = (GroupJson) item.getContent();
				ConversationInfo conversationInfo = new ConversationInfo();
				conversationInfo.setChatName(gj.getIm_register_id());
				conversationInfo.setChatType(ChatType.GroupChat);
				conversationInfo.setMessageType(Type.IMAGE);
				conversationInfo.setMessage(content);
				conversationInfo.setGroupJson(gj);
				ChatActivity.jump(this, conversationInfo,1);
				finish();
			}

		}
		
		// Mirrors the image branch, differing only in the TXT message type.
		if (2 == forwardType)// 2.发送文本
		{
			if (item.getLayoutType() == ChatCache.FRIENDTYPE) {
				FriendJson fj = (FriendJson) item.getContent();
				ConversationInfo conversationInfo = new ConversationInfo();
				conversationInfo.setChatName(fj.getFs_member_user_im_register_id());
				conversationInfo.setChatType(ChatType.Chat);
				conversationInfo.setMessageType(Type.TXT);
				conversationInfo.setMessage(content);
				conversationInfo.setFriendJson(fj);
				ChatActivity.jump(this, conversationInfo,1);
				finish();
			} else if (item.getLayoutType() == ChatCache.GROUPTYPE) {
				GroupJson gj = (GroupJson) item.getContent();
				ConversationInfo conversationInfo = new ConversationInfo();
				conversationInfo.setChatName(gj.getIm_register_id());
				conversationInfo.setChatType(ChatType.GroupChat);
				conversationInfo.setMessageType(Type.TXT);
				conversationInfo.setMessage(content);
				conversationInfo.setGroupJson(gj);
				ChatActivity.jump(this, conversationInfo,1);
				finish();
			}

		}
		
		
	}

	/**
	 * Writes the two extras, under the keys that initRes reads.
	 */
	public static void jump(Context cxt, String content, int id) {
		Intent i = new Intent();
		i.setClass(cxt, ForwardActivity.class);
		i.putExtra("SELECT_ITEM", content);
		i.putExtra("id", id);
		cxt.startActivity(i);
	}

}
