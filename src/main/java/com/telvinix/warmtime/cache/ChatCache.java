/*
 * Holds the app-wide, in-memory chat data: the friend list, the group list, relation notices and
 * the conversation list built from the chat SDK's local conversations. loadContact, loadGroup and
 * loadRelationNotify fetch rows from the web service asynchronously and hand them to updateFriend,
 * updateGroup or updateChat, which rebuild the CommonItemMeta lists the screens read. A
 * conversation row is built only when its peer is found among the cached friends or groups, so
 * those lists must be filled first, which loadConversation arranges. Each rebuild sets a
 * need-refresh flag that readers check and then clear with the reset methods.
 */
package com.telvinix.warmtime.cache;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.json.relation.RelationNotifyJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ChatCache
{
    /**
     * Shared singleton; the load callbacks pass their results to this instance rather than to the
     * object the load was called on.
     */
    public static ChatCache instance = new ChatCache();
    public int DEFAULT_SIZE = 2000;//单次请求的分页大小

    /**
     * Layout-type codes stored in CommonItemMeta to tell the list which row kind to draw:
     * conversation, friend, group, or the relation notice row.
     */
    public static int ConversationType = 0;
    public static int FRIENDTYPE = 1;
    public static int GROUPTYPE = 2;
    public static int RELATIONFYTYPE = 3;

    private FuegoLog log = FuegoLog.getLog(getClass());

    private List<CommonItemMeta> conversationCache;//会话列表缓存
    /**
     * Sorted snapshot of the conversations from the last rebuild, compared index by index in
     * isConversationChange.
     */
    private List<EMConversation> oldEMConversation;
    /**
     * Raw friend and group rows from the last server load; the lookups by IM id and getNameByID
     * search these, and the change checks compare new results against them.
     */
    private List<FriendJson> oldFriendJson;
    private List<GroupJson> oldGroupJson;
    private List<CommonItemMeta> friendCache;
    private List<CommonItemMeta> groupCache;
    /**
     * Relation notices from the last successful load; only the first element is shown, as a single
     * row in the conversation list, and its creation time decides where that row goes.
     */
    private List<RelationNotifyJson> systemMessage;


    /**
     * The refresh flags start true so the first read draws the view; each update sets its flag
     * again, and readers clear it through the reset methods.
     */
    private boolean conversionNeedRefresh; //会话是否需要刷新
    private boolean friendNeedRefresh; //好友数据是否需要刷新
    private boolean groupNeedRefresh; //组是否需要刷新

    /**
     * Chooses which of friendCache and groupCache getDisplayFriend returns.
     */
    private boolean displayFriend;//显示好友列表

    private boolean newSystemMessage;//没读系统消息，主要用于处理系统消息

    public ChatCache()
    {
        conversationCache = new ArrayList<CommonItemMeta>();
        oldEMConversation = new ArrayList<EMConversation>();
        oldFriendJson = new ArrayList<FriendJson>();
        oldGroupJson = new ArrayList<GroupJson>();
        friendCache = new ArrayList<CommonItemMeta>();
        groupCache = new ArrayList<CommonItemMeta>();
        systemMessage = new ArrayList<RelationNotifyJson>();
        conversionNeedRefresh = true;
        friendNeedRefresh = true;
        groupNeedRefresh = true;
        displayFriend = true;
        newSystemMessage = false;

    }


    /**
     * Linear search of the cached friends by IM registration id; userName must not be null because
     * equals is called on it, and null is returned when no friend matches or friends are not yet
     * loaded.
     */
    public FriendJson getFriendByName(String userName)
    {
        for (FriendJson friend : oldFriendJson)
        {
            if (userName.equals(friend.getFs_member_user_im_register_id()))
            {
                return friend;
            }
        }
        return null;
    }

    /**
     * Same lookup for groups by IM id, with the same null rules.
     */
    public GroupJson getGroupByImId(String imGroupID)
    {
        for (GroupJson group : oldGroupJson)
        {
            if (imGroupID.equals(group.getIm_register_id()))
            {
                return group;
            }
        }
        return null;
    }

    public List<GroupJson> getOldGroupJson()
    {
        return oldGroupJson;
    }

    public void setOldGroupJson(List<GroupJson> oldGroupJson)
    {
        this.oldGroupJson = oldGroupJson;
    }

    public List<CommonItemMeta> getGroupCache()
    {
        return groupCache;
    }

    public List<FriendJson> getOldFriendJson()
    {
        return oldFriendJson;
    }

    public boolean isNewSystemMessage()
    {
        return newSystemMessage;
    }

    /**
     * getConversionUnReadMsg already adds one for an unread system notice, so the first test only
     * short-cuts that case.
     */
    public boolean isNewMessage()
    {
        return isNewSystemMessage() || getConversionUnReadMsg() != 0;
    }

    public void setNewSystemMessage(boolean newMessage)
    {
        this.newSystemMessage = newMessage;
    }

    /**
     * Counts unread chat messages for the badge: the SDK's overall unread count, plus one when a
     * system notice is unread, minus the unread messages in chat rooms. For example, 7 unread
     * overall with 3 of them in chat rooms and a pending notice gives 7 + 1 - 3 = 5.
     */
    public int getConversionUnReadMsg()
    {
        int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        int chatroomUnreadMsgCount = 0;
        for (EMConversation conversation : EMChatManager.getInstance()
                .getAllConversations().values())
        {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
            {
                chatroomUnreadMsgCount = chatroomUnreadMsgCount
                        + conversation.getUnreadMsgCount();
            }
        }
        if (isNewSystemMessage())
        {
            unreadMsgCountTotal++;
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    public boolean isDisplayFriend()
    {
        return displayFriend;
    }

    /**
     * Switching tabs marks both contact lists for refresh, so whichever list becomes visible is
     * redrawn.
     */
    public void setDisplayFriend(boolean displayFriend)
    {
        this.displayFriend = displayFriend;
        this.friendNeedRefresh = true;
        this.groupNeedRefresh = true;
    }

    /**
     * Returns the live group list when displayFriend is false and the friend list otherwise.
     */
    public List<CommonItemMeta> getDisplayFriend()
    {
        return !displayFriend ? groupCache : friendCache;
    }

    /**
     * The getters return the live cache lists; updates clear and refill them in place, so a holder
     * sees new contents without fetching them again.
     */
    public List<CommonItemMeta> getConversationCache()
    {
        return conversationCache;
    }

    public List<CommonItemMeta> getFriendCache()
    {
        return friendCache;
    }

    public boolean isConversionNeedRefresh()
    {
        return this.conversionNeedRefresh;
    }

    public void resetConversionNeedRefresh()
    {
        this.conversionNeedRefresh = false;
    }

    public boolean isFriendNeedRefresh()
    {
        return this.friendNeedRefresh;
    }

    public void resetFriendNeedRefresh()
    {
        this.friendNeedRefresh = false;
    }

    public boolean isGroupNeedRefresh()
    {
        return groupNeedRefresh;
    }

    public void resetGroupNeedRefresh()
    {
        this.groupNeedRefresh = false;
    }

    /**
     * Compares the newly sorted list with the previous snapshot index by index. A size difference,
     * a different peer at the same index, a missing last message, or a changed last-message time
     * or unread count at an index returns true. When every index matches, the method still reaches
     * the final return true, so updateChat rebuilds on each call.
     */
    public boolean isConversationChange(List<EMConversation> conversationList)
    {
        if (oldEMConversation.size() == conversationList.size()) //判断内容
        {
            for (int i = 0; i < conversationList.size(); i++)
            {
                if (conversationList.get(i).getUserName()
                        .equals(oldEMConversation.get(i).getUserName()))//如果同位置元素的id不相等，数据发生了改变
                {
                    EMMessage message = conversationList.get(i).getLastMessage();
                    if (message == null)
                    {
                        return true;
                    }
                    EMMessage oldmessage = oldEMConversation.get(i).getLastMessage();
                    if (oldmessage == null)
                    {
                        return true;
                    }
                    if (message.getMsgTime() != oldmessage.getMsgTime()
                            || conversationList.get(i).getUnreadMsgCount() != oldEMConversation
                            .get(i).getUnreadMsgCount())//如果同位置元素的id相等，但时间或者未读消息条数发生变化时，数据发生了改变
                    {
                        return true;
                    }
                }
                else
                {
                    return true;
                }
            }
        }
        else
        {
            return true;
        }
        return true;//对比并不完美
    }

    /**
     * Treats the lists as changed when sizes differ or any same-index pair fails
     * FriendJson.equals, so a reordering also counts as a change; equal lengths with every pair
     * equal return false.
     */
    public boolean isFriendChange(List<FriendJson> friendList)
    {
        if (oldFriendJson.size() == friendList.size())//判断内容是否相同
        {
            for (int i = 0; i < friendList.size(); i++)
            {
                if (!friendList.get(i).equals(oldFriendJson.get(i)))//如果同位置元素不相等，数据发生了改变
                {
                    return true;
                }
            }
        }
        else
        {
            return true;
        }
        return false;

    }

    /**
     * Same index-by-index comparison for groups, using GroupJson.equals.
     */
    public boolean isGroupChange(List<GroupJson> groupList)
    {
        if (oldGroupJson.size() == groupList.size())//判断内容是否相同
        {
            for (int i = 0; i < groupList.size(); i++)
            {
                if (!groupList.get(i).equals(oldGroupJson.get(i)))//如果同位置元素不相等，数据发生了改变
                {
                    return true;
                }
            }
        }
        else
        {
            return true;
        }
        return false;

    }

    /**
     * Resolves an IM id to a display name. The logged-in user's own id yields the Chinese word for
     * "you"; otherwise friend nicknames are searched before group nicknames, and an unknown id
     * yields an empty string. A logged-in user must be present in AppCache.
     */
    public String getNameByID(String id)
    {
        if (AppCache.getInstance().getUser().getIm_register_id().equals(id))
        {
            return "您";
        }
        for (FriendJson json : oldFriendJson)
        {
            if (json.getFs_member_user_im_register_id().equals(id))
            {
                return json.getFs_member_user_nickname();
            }
        }
        for (GroupJson json : oldGroupJson)
        {
            if (json.getIm_register_id().equals(id))
            {
                return json.getGroup_nickname();
            }
        }
        return "";
    }

    /**
     * Builds the conversation list from the SDK's local conversations. With none, it rebuilds at
     * once. Otherwise it starts a friend load and/or a group load for whichever cache is empty,
     * and each of those rebuilds again when its response arrives; it also rebuilds right away when
     * the check below passes. One call can therefore run updateChat up to three times, and the
     * callback fires from each of those runs that reports a change.
     */
    public void loadConversation(final LoadDataReadyCallBack callback)
    {
        Hashtable<String, EMConversation> conversationMap = EMChatManager.getInstance().getAllConversations();
        final List<EMConversation> conversationList = new ArrayList<EMConversation>();
        // updateChat sorts the list it receives in place, so the map's values are first copied
        // into a separate ArrayList.
        for (String key : conversationMap.keySet())
        {
            conversationList.add(conversationMap.get(key));
        }

        if (conversationMap == null || conversationMap.isEmpty())
        {
            instance.updateChat(conversationList, callback);
        }
        else
        {

            // Row building skips conversations whose peer is not in the friend or group cache, so
            // an empty cache is filled first and the rebuild is repeated when the response
            // arrives.
            if (oldFriendJson.isEmpty())
            {
                loadContact(new LoadDataReadyCallBack()
                {
                    @Override
                    public void ready(MispHttpMessage hm)
                    {
                        ChatCache.instance.updateChat(conversationList, callback);
                    }
                });
            }
            if (oldGroupJson.isEmpty())
            {
                loadGroup(new LoadDataReadyCallBack()
                {
                    @Override
                    public void ready(MispHttpMessage hm)
                    {
                        ChatCache.instance.updateChat(conversationList, callback);
                    }
                });
            }

            if (!friendCache.isEmpty() || !oldGroupJson.isEmpty())
            {
                instance.updateChat(conversationList, callback);
            }
        }
    }

    /**
     * The no-argument forms pass a null callback, which every loader checks before calling it.
     */
    public void loadConversation()
    {
        loadConversation(null);
    }

    public void loadRelationNotify()
    {
        loadRelationNotify(null);
    }

    public void loadContact()
    {
        loadContact(null);
    }

    public void loadGroup()
    {
        loadGroup(null);
    }

    /**
     * Requests all groups of the logged-in user, sending the user id as a string and a page size
     * of DEFAULT_SIZE. The callback runs after the response whether or not it succeeded, and a
     * failed or empty response leaves the group cache unchanged.
     */
    public void loadGroup(final LoadDataReadyCallBack callback)
    {
        int user_id = AppCache.getInstance().getUser().getUser_id();
        MispBaseReqJson<String> req = new MispBaseReqJson<String>();
        req.setObj(user_id + "");
        req.getPage().setPageSize(DEFAULT_SIZE);
        WebServiceContext.getInstance().getGroupRest(
                new MispHttpHandler()
                {
                    @Override
                    public void handle(MispHttpMessage hm)
                    {
                        if (hm.isSuccess())
                        {
                            MispBaseRspJson<MispPageDataJson<GroupJson>> rsp = (MispBaseRspJson<MispPageDataJson<GroupJson>>) hm.getMessage().obj;
                            // The anonymous TypeReference subclass keeps the generic page type so
                            // the payload can be converted into MispPageDataJson of GroupJson.
                            MispPageDataJson<GroupJson> r = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<GroupJson>>()
                            {
                            });
                            if (r != null)
                            {
                                ChatCache.instance.updateGroup(r.getRows());
                            }
                        }

                        if (callback != null)
                        {
                            callback.ready(hm);
                        }
                    }
                }).getAllGroups(req);
    }

    /**
     * Friend counterpart of loadGroup: it feeds updateFriend and follows the same callback rules.
     */
    public void loadContact(final LoadDataReadyCallBack callback)
    {
        int user_id = AppCache.getInstance().getUser().getUser_id();
        MispBaseReqJson<String> req = new MispBaseReqJson<String>();
        req.setObj(user_id + "");
        req.getPage().setPageSize(DEFAULT_SIZE);
        WebServiceContext.getInstance().getFriendRest(
                new MispHttpHandler()
                {
                    @Override
                    public void handle(MispHttpMessage hm)
                    {
                        if (hm.isSuccess())
                        {
                            MispBaseRspJson<MispPageDataJson<FriendJson>> rsp = (MispBaseRspJson<MispPageDataJson<FriendJson>>) hm.getMessage().obj;
                            MispPageDataJson<FriendJson> r = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<FriendJson>>()
                            {
                            });
                            if (r != null)
                            {
                                ChatCache.instance.updateFriend(r.getRows());
                            }
                        }

                        if (callback != null)
                        {
                            callback.ready(hm);
                        }
                    }
                }).getAllFirends(req);
    }

    /**
     * Loads relation notices, replaces systemMessage with the returned rows and rebuilds the
     * conversation list so the notice row is placed again. Unlike the other loaders, the callback
     * only reaches updateChat, so it is not called when the request fails or returns no page.
     */
    public void loadRelationNotify(final LoadDataReadyCallBack callback)
    {
        MispBaseReqJson<String> req = new MispBaseReqJson<String>();
        req.getPage().setPageSize(DEFAULT_SIZE);
        req.setObj(AppCache.getInstance().getUser().getUser_id() + "");
        WebServiceContext.getInstance().getRelationRest(
                new MispHttpHandler()
                {
                    @Override
                    public void handle(MispHttpMessage hm)
                    {
                        if (hm.isSuccess())
                        {
                            MispBaseRspJson<MispPageDataJson<RelationNotifyJson>> rsp = (MispBaseRspJson<MispPageDataJson<RelationNotifyJson>>) hm.getMessage().obj;
                            MispPageDataJson<RelationNotifyJson> r = rsp.GetReqCommonField(new TypeReference<MispPageDataJson<RelationNotifyJson>>()
                            {
                            });
                            if (r != null)
                            {
                                systemMessage.clear();
                                systemMessage.addAll(r.getRows());
                                // The list is rebuilt from the SDK here because updateChat needs
                                // the current conversations to place the notice row among them.
                                List<EMConversation> conversationList = new ArrayList<EMConversation>(EMChatManager.getInstance().getAllConversations().values());
                                instance.updateChat(conversationList, callback);
                            }
                        }
                    }
                }).getAllRelationNotifications(req);
    }

    /**
     * Appends at most one row, which holds only the first notice, and does nothing when there are
     * no notices.
     */
    private void addSystemMessage()
    {
        if (!ValidatorUtil.isEmpty(systemMessage))
        {
            CommonItemMeta imeta = new CommonItemMeta();
            imeta.setContent(systemMessage.get(0));
            imeta.setLayoutType(ChatCache.RELATIONFYTYPE);
            conversationCache.add(imeta);
        }
    }

    /**
     * Sorts the conversations newest first. When they have changed, it stores the snapshot,
     * rebuilds conversationCache, marks it for refresh and then calls the callback with a null
     * message. Every conversation must have a last message, since both the comparator and the
     * placement test read its time.
     */
    public void updateChat(final List<EMConversation> conversationList, LoadDataReadyCallBack callback)
    {

        // The comparator returns -1 when the first conversation is newer, which gives descending
        // order: last-message times 100, 300 and 200 sort to 300, 200, 100.
        Collections.sort(conversationList, new Comparator<EMConversation>()
        {
            @Override
            public int compare(EMConversation info1, EMConversation info2)
            {
                return info1.getLastMessage().getMsgTime() == info2.getLastMessage().getMsgTime() ? 0
                        : info1.getLastMessage().getMsgTime() < info2.getLastMessage()
                        .getMsgTime() ? 1 : -1;
            }
        });
        if (isConversationChange(conversationList))
        {
            oldEMConversation.clear();
            oldEMConversation.addAll(conversationList);
            this.conversionNeedRefresh = true;
            conversationCache.clear();
            boolean isAdd = false;
            // The notice row goes just before the first conversation that is older than the newest
            // notice, which keeps the list in time order. With conversations at 300, 200 and 100
            // and a notice created at 250, the rows become 300, notice, 200, 100; isAdd limits
            // this to one insertion.
            for (EMConversation e : conversationList)
            {
                if (!ValidatorUtil.isEmpty(systemMessage))
                {
                    if (e.getLastMessage().getMsgTime() < systemMessage.get(0).getCreate_ts().getTime())
                    {
                        if (!isAdd)
                        {
                            addSystemMessage();
                            isAdd = true;
                        }
                    }
                }
                // A group conversation becomes a row only when its group is among the cached
                // groups; otherwise the conversation is left out of the list.
                if (e.getIsGroup())
                {
                    CommonItemMeta meta = new CommonItemMeta();
                    ConversationInfo ci = new ConversationInfo();
                    long time = e.getLastMessage().getMsgTime();
                    ci.setChatName(e.getUserName());
                    ci.setChatType(EMMessage.ChatType.GroupChat);
                    GroupJson gj = getGroupByImId(e.getUserName());
                    if (gj != null)
                    {
                        ci.setGroupJson(gj);
                        meta.setLayoutType(ConversationType);
                        meta.setContent(ci);
                        conversationCache.add(meta);
                    }
                }
                else
                {
                    // A single chat likewise needs its peer among the cached friends.
                    CommonItemMeta meta = new CommonItemMeta();
                    ConversationInfo ci = new ConversationInfo();
                    ci.setChatType(EMMessage.ChatType.Chat);
                    long time = e.getLastMessage().getMsgTime();
                    ci.setChatName(e.getUserName());

                    FriendJson fj = getFriendByName(e.getUserName());
                    if (fj != null)
                    {
                        ci.setFriendJson(fj);
                        meta.setLayoutType(ConversationType);
                        meta.setContent(ci);
                        conversationCache.add(meta);
                    }
                }
            }
            // If no conversation is older than the notice, or there are no conversations, the
            // notice row goes last.
            if (!isAdd)
            {
                addSystemMessage();
            }
            if (callback != null)
            {
                callback.ready(null);
            }
        }
        else
        {
            log.info("conversion data is not change");
        }
    }

    /**
     * Replaces the cached friends when the new rows differ, wrapping each row in a FRIENDTYPE item
     * in server order. A null list is treated as empty, so a null response clears any existing
     * friends.
     */
    public void updateFriend(List<FriendJson> friendList)
    {
        if (friendList == null)
        {
            friendList = new ArrayList<FriendJson>();
        }
        if (!isFriendChange(friendList))
        {
            log.info("friend data is not change");
        }
        else
        {
            oldFriendJson.clear();
            oldFriendJson.addAll(friendList);
            this.friendNeedRefresh = true;
            friendCache.clear();
            for (FriendJson e : friendList)
            {
                CommonItemMeta meta = new CommonItemMeta();
                meta.setLayoutType(FRIENDTYPE);
                meta.setContent(e);
                friendCache.add(meta);
            }
        }

    }

    /**
     * Group counterpart of updateFriend: it builds GROUPTYPE items and handles null the same way.
     */
    public void updateGroup(List<GroupJson> groupList)
    {
        if (groupList == null)
        {
            groupList = new ArrayList<GroupJson>();
        }
        if (!isGroupChange(groupList))
        {
            log.info("group  data is not change");
        }
        else
        {
            oldGroupJson.clear();
            oldGroupJson.addAll(groupList);
            this.groupNeedRefresh = true;
            groupCache.clear();
            for (GroupJson e : groupList)
            {
                CommonItemMeta meta = new CommonItemMeta();
                meta.setLayoutType(GROUPTYPE);
                meta.setContent(e);
                groupCache.add(meta);
            }
        }
    }


}
