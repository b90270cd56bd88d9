/*
 * Lets the user find people to invite as friends, either from the phone's own contacts or by
 * typing one mobile number. loadSendList reads the device contacts through getPhoneContact and
 * sends the numbers to the friend service. loadListRecv turns the reply into rows, and
 * getListItemView draws each row with its own invite button. The search path stores the first
 * match in searchFriend, which addContactName later reads, so an add from the search area depends
 * on a search having succeeded first. A successful invite also sends an IM contact request and
 * broadcasts "com.telvinix.relation.change".
 */
package com.telvinix.warmtime.ui.im.contacts.friend;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMContactManager;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.im.BroadCastUtil;
import com.telvinix.warmtime.ui.im.contacts.JoinButton;
import com.telvinix.warmtime.webservice.constant.RelationStatusEnum;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class AddFriendListActivity extends MispListActivity<FriendJson> {

    private TextView contactName;
    private ImageView contactAvatar;
    private EditText inputContactPhone;
    private Button addContactBtn;
    private RelativeLayout showContact;
    /**
     * Holds the first match of the latest successful search. It stays null until a search finds
     * someone, and each later match replaces it.
     */
    private FriendJson searchFriend;


    private FuegoLog log = FuegoLog.getLog(this.getClass());

    @Override
    public void initRes() {
        activityRes.setAvtivityView(R.layout.add_new_friends_contact);
        listViewRes.setListView(R.id.add_newfriend_contact_list);
        listViewRes.setListItemView(R.layout.fragment_contact_friends_list_item);
        activityRes.setName(getResources().getString(R.string.friends_family_addnewfriends));
        // These two ids are the ones onClick switches on: the search icon and the add button of
        // the search area.
        activityRes.getButtonIDList().add(R.id.add_newfriend_contact_searchicon);
        activityRes.getButtonIDList().add(R.id.add_newfriend_contact_indicator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById only finds views once the content view is set, so these lookups come after
        // super.onCreate.
        inputContactPhone = (EditText) findViewById(R.id.add_newfriend_contact_edit_note);
        contactAvatar = (ImageView) findViewById(R.id.add_newfriend_contact_avatar);
        contactName = (TextView) findViewById(R.id.add_newfriend_contact_name);
        showContact = (RelativeLayout) findViewById(R.id.add_newfriend_contact_add);
        addContactBtn = (Button) findViewById(R.id.add_newfriend_contact_indicator);


    }


    @Override
    public View getListItemView(View view, final FriendJson item) {
        // These locals share names with the fields but point into the row view, not the search
        // area.
        ImageView contactAvatar = (ImageView) view.findViewById(R.id.fragment_friends_list_avatar);
        TextView contactName = (TextView) view.findViewById(R.id.fragment_friends_list_text);
        contactName.setText(item.getFs_member_user_nickname());

        // With no photo, the default drawable is passed as its resource id in string form;
        // otherwise the stored relative photo path is appended to the image base URL.
        if (ValidatorUtil.isEmpty(item.getFs_member_user_photo())) {
            String photo_img = String.valueOf(R.drawable.user);
            LoadImageUtil.getInstance().loadImage(contactAvatar, photo_img);
        } else {
            LoadImageUtil.getInstance().loadImage(contactAvatar, MemoryCache.getImageUrl() + item.getFs_member_user_photo());
        }

        final Button contactAdd = (Button) view.findViewById(R.id.fragment_friends_list_agree);

        contactAdd.setVisibility(View.VISIBLE);
        // The initial state uses page_recomment, while a successful invite below redraws the
        // button with page_search.
        JoinButton button = new JoinButton(JoinButton.page_recomment);


        contactAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddFriendListActivity.this);
                MispBaseReqJson<FriendJson> req = new MispBaseReqJson<FriendJson>();
                FriendJson friendJson = new FriendJson();

                // The invite names the current user as owner and the row's user as member.
                friendJson.setFs_owner_user_id(AppCache.getInstance().getUser().getUser_id());
                friendJson.setFs_member_user_id(item.getFs_member_user_id());
                req.setObj(friendJson);
                WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {

                    @Override
                    public void handle(final MispHttpMessage message) {
                        // Only a successful reply is acted on; a failed reply shows nothing here.
                        if (message.isSuccess()) {
                        	try {
								// The IM request carries the current user's nickname followed by
								// the invitation text.
								EMContactManager.getInstance().addContact(item.getFs_member_user_im_register_id(), AppCache.getInstance().getUser().getUser_nickname()+"邀请你为好友 ");
								// The dialog and button changes are posted with runOnUiThread so
								// they run on the main thread, whichever thread handle runs on.
								AddFriendListActivity.this.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										alertDialog.setTitle("提示");
                                        alertDialog.setMessage("已经将消息发送给" + item.getFs_member_user_nickname());
                                        alertDialog.setPositiveButton("确定", null);
                                        alertDialog.show();
                                        item.setFs_relation_status(RelationStatusEnum.R_STATUS_INVITING.getIntValue());
                                        JoinButton button = new JoinButton(JoinButton.page_search);
                                        button.setFriendButtonWithStatus(contactAdd, item.getFs_relation_status());
                                        BroadCastUtil.sendBroadCast(AddFriendListActivity.this, "com.telvinix.relation.change");
									}
								});
							} catch (Exception e) {
								// If the IM request throws, the server's message is shown instead
								// of the success dialog.
								log.info("inviting failed");
								AddFriendListActivity.this.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										showMessage(message);
									}
								});
							}                             

                        }
                    }
                }).inviteFriend(req);
            }

        });
        // This runs on every bind, so the button always reflects the item's current relation
        // status.
        button.setFriendButtonWithStatus(contactAdd, item.getFs_relation_status());

        return view;
    }

    @Override
    public void onItemListClick(AdapterView<?> parent, View view, long id, FriendJson item) {
        super.onItemListClick(parent, view, id, item);
        // Tapping the row itself, rather than its button, opens the friend's detail screen.
        FriendInfoActivity.jump(AddFriendListActivity.this, item);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add_newfriend_contact_searchicon:
                searchContactName();
                break;
            case R.id.add_newfriend_contact_indicator:
                addContactName();
                break;
            default:
                break;

        }
    }


    private void searchContactName() {

        // The checks run in order: empty, bad mobile format, then the user's own number. Each one
        // shows a message and returns before any request is sent.
        String contactPhone = inputContactPhone.getText().toString();
        if (ValidatorUtil.isEmpty(contactPhone)) {
            showMessage("手机号码不能为空");
            log.info("this contactPhone is empty");
            return;
        }
        if (ValidatorUtil.isMobile(contactPhone) == false) {
            showMessage("手机号码格式错误");
            log.info("this contactPhone is wrong ");
            return;
        }
        if (contactPhone.equals(AppCache.getInstance().getUser().getUser_mobilephone())) {
            showMessage("不能添加自己为好友");
            log.info("do not add myself");
            return;
        }
        // The lookup endpoint takes a list, the same one loadSendList uses, so the single number
        // is wrapped in a one-item list.
        List<String> mobilephoneList = new ArrayList<String>();
        mobilephoneList.add(contactPhone);

        MispBaseReqJson<List<String>> req = new MispBaseReqJson<List<String>>();
        req.setObj(mobilephoneList);
        WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {

            @Override
            public void handle(MispHttpMessage message) {
                if (message.isSuccess()) {

                    @SuppressWarnings("unchecked")
                    MispBaseRspJson<List<FriendJson>> rsp = (MispBaseRspJson<List<FriendJson>>) message.getMessage().obj;
                    List<FriendJson> data = rsp.GetReqCommonField(new TypeReference<List<FriendJson>>() {
                    });


                    if (ValidatorUtil.isEmpty(data) == false) {

                        // Only the first match is shown; if two users come back, the second is
                        // ignored.
                        searchFriend = data.get(0);
                        showContact.setVisibility(View.VISIBLE);


                        contactName.setText(searchFriend.getFs_member_user_nickname());
                        if (ValidatorUtil.isEmpty(searchFriend.getFs_member_user_photo())) {
                            String photo_img = String.valueOf(R.drawable.user);
                            LoadImageUtil.getInstance().loadImage(contactAvatar, photo_img);
                        } else {
                            LoadImageUtil.getInstance().loadImage(contactAvatar, MemoryCache.getImageUrl() + searchFriend.getFs_member_user_photo());
                        }

                        JoinButton button = new JoinButton(JoinButton.page_search);
                        // The search area's button shows the found user's relation status.
                        button.setFriendButtonWithStatus(addContactBtn, searchFriend.getFs_relation_status());

                    } else {
                        // An empty or null result shows the data-not-exist error, and the earlier
                        // search area is left unchanged.
                        showMessage(MispErrorCode.ERROR_DATA_NOT_EXIST);
                    }

                }
            }
        }).getFriendsByUserMobilephone(req);


    }

    /**
     * Invites searchFriend. The IM id and nickname come from the service reply, not from
     * searchFriend.
     */
    private void addContactName() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddFriendListActivity.this);
        MispBaseReqJson<FriendJson> req = new MispBaseReqJson<FriendJson>();
        FriendJson friendJson = new FriendJson();

        friendJson.setFs_owner_user_id(AppCache.getInstance().getUser().getUser_id());
        friendJson.setFs_member_user_id(searchFriend.getFs_member_user_id());
        req.setObj(friendJson);
        WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {

            @Override
            public void handle(MispHttpMessage message) {
                if (message.isSuccess()) {
                	try {

                        @SuppressWarnings("unchecked")
                        MispBaseRspJson<FriendJson> rsp = (MispBaseRspJson<FriendJson>) message.getMessage().obj;
                        FriendJson data = rsp.GetReqCommonField(FriendJson.class);
                		// Any exception from parsing the reply or from the IM request jumps to the
                		// catch, which shows the failure message.
                		EMContactManager.getInstance().addContact(data.getFs_member_user_im_register_id(), AppCache.getInstance().getUser().getUser_nickname()+"邀请你为好友 ");
						alertDialog.setTitle("提示");
						alertDialog.setMessage("已经将邀请发送给" + data.getFs_member_user_nickname());
						// The screen closes when the dialog's 确定 is tapped, so the dialog is seen.
						alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AddFriendListActivity.this.finish();
							}
						});
						alertDialog.show();
						// The broadcast follows the dialog so that other screens watching relation
						// changes can refresh.
						BroadCastUtil.sendBroadCast(AddFriendListActivity.this, "com.telvinix.relation.change");
					} catch (Exception e) {
						e.printStackTrace();
						showMessage("邀请失败");
					}
                }
            }
        }).inviteFriend(req);
    }


    @SuppressWarnings("deprecation")
    private List<String> getPhoneContact() {
        List<String> phoneList = new ArrayList<String>();
        ContentResolver resolver = getContentResolver();
        // Every phone row on the device is read; PHONES_PROJECTION fixes the column order that
        // PHONES_NUMBER_INDEX relies on.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //当手机号码为空或为空字符串是，跳过本条数据
                if (ValidatorUtil.isEmpty(phoneNumber) == false) {
                    // Normalises the number. For example, "123 4567-890" contains a space, so
                    // spaces and dashes are both removed, giving "1234567890". "123-4567" only
                    // loses dashes. Other characters such as "+" are kept.
                    String temp = "";

                    if (phoneNumber.contains(" ")) {
                        temp = phoneNumber.replace(" ", "").replace("-", "");
                    } else if (phoneNumber.contains("-")) {
                        temp = phoneNumber.replace("-", "");
                    } else {
                        temp = phoneNumber;
                    }
                    // The user's own number is skipped. Duplicates are not removed, so a number
                    // saved twice is sent twice.
                    if (temp.equals(AppCache.getInstance().getUser().getUser_mobilephone())) {
                        continue;
                    }
                    phoneList.add(temp);
                }
            }
            phoneCursor.close();
            // A null cursor skips the loop and yields an empty list.
            return phoneList;
        }
        return phoneList;
    }

    /**
     * Opens this screen from any Context with an explicit intent that carries no extras.
     */
    public static void jump(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFriendListActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void loadSendList() {
    	
        MispBaseReqJson<List<String>> req = new MispBaseReqJson<List<String>>();
        // All contact numbers go in one request; with no contacts the list sent is empty.
        req.setObj(getPhoneContact());


        WebServiceContext.getInstance().getFriendRest(this).getFriendsByUserMobilephone(req);
    }

    @Override
    public List<FriendJson> loadListRecv(Object obj) {
        @SuppressWarnings("unchecked")
        MispBaseRspJson<List<FriendJson>> rsp = (MispBaseRspJson<List<FriendJson>>) obj;
        List<FriendJson> data = rsp.GetReqCommonField(new TypeReference<List<FriendJson>>() {
        });

        // An empty result is handed to the base class as null rather than as an empty list.
        if (ValidatorUtil.isEmpty(data)) {
            data = null;
        }
        return data;
    }



    /**
     * NUMBER is the second column here, which is why PHONES_NUMBER_INDEX is 1; reordering this
     * array means changing that index.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    private static final int PHONES_NUMBER_INDEX = 1;


}
