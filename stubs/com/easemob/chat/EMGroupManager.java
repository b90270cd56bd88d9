// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: group membership and its events.
// Groups live in the hub (EMHub.createGroup makes them); these calls change members and queue the events for
// the account concerned: an application for the owner, an acceptance, an invitation or a removal for the member.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** The groups are held by the hub, so there is nothing to load. */
	public void loadAllGroups() {
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		EMHub.exit(groupId);
	}

	/** The group's owner gets onApplicationReceived. */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		EMHub.apply(groupId, reason);
	}

	/** Each new member gets onInvitationReceived. */
	public void addUsersToGroup(String groupId, String[] members) throws EaseMobException {
		EMHub.addUsers(groupId, members);
	}

	/** Only the group's owner: the user becomes a member and, unless it is the caller, gets onApplicationAccept. */
	public void acceptApplication(String username, String groupId) throws EaseMobException {
		EMHub.acceptApplication(username, groupId);
	}

	/** The invited caller's answer: the caller becomes a member of the group. */
	public void acceptInvitation(String groupId, String inviter) throws EaseMobException {
		EMHub.acceptInvitation(groupId);
	}

	/** The user stops being a member and gets onUserRemoved. */
	public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		EMHub.removeUser(groupId, username);
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
		EMHub.flush();
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}
}
