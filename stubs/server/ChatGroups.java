/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): the chat server's group
 * registration, which the REST server calls when it creates a group (the app itself creates no chat
 * group). Run in-process next to the chat SDK stand-in, it is that stand-in's hub
 * (com.easemob.chat.EMHub.createGroup); without one the server names the chat group itself.
 */
package server;

public interface ChatGroups {
	/** Makes the chat group of the owner and the members (IM ids) and returns its id. */
	String createGroup(String owner, String groupName, String[] members);
}
