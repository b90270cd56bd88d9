// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: friend invitations. The invited
// account gets onContactInvited (at once when it is the logged-in one, else at its login); accepting is
// EMChatManager.acceptInvitation (or addContact toward the inviter), which sends the inviter onContactAgreed.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	volatile EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void addContact(String username, String reason) throws EaseMobException {
		EMHub.invite(username, reason);
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
		EMHub.flush();
	}

	public void removeContactListener() {
		this.listener = null;
	}
}
