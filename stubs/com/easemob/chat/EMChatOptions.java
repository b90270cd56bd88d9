// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: the chat options. The stand-in acts on
// the notification switches (EMNotifier) and on the number of messages a conversation keeps loaded after login;
// the other switches concern the SDK's server link and are only accepted.
package com.easemob.chat;

public class EMChatOptions {

	private boolean notifyBySoundAndVibrate = true;

	private boolean noticedByVibrate = true;

	private boolean noticedBySound = true;

	private int numberOfMessagesLoaded = 20;

	/**
	 * Ignored, so invitations always reach the contact listener; the SDK, with this set to true,
	 * accepts them by itself.
	 */
	public void setAcceptInvitationAlways(boolean value) {
	}

	public void setUseRoster(boolean value) {
	}

	public void setRequireAck(boolean value) {
	}

	public void setRequireDeliveryAck(boolean value) {
	}

	public void setShowNotificationInBackgroud(boolean value) {
	}

	public void setNumberOfMessagesLoaded(int number) {
		numberOfMessagesLoaded = number;
	}

	int getNumberOfMessagesLoaded() {
		return numberOfMessagesLoaded;
	}

	public void setNotifyBySoundAndVibrate(boolean value) {
		notifyBySoundAndVibrate = value;
	}

	boolean getNotifyBySoundAndVibrate() {
		return notifyBySoundAndVibrate;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}

	public void setNoticeBySound(boolean value) {
		noticedBySound = value;
	}

	public boolean getNoticedBySound() {
		return noticedBySound;
	}
}
