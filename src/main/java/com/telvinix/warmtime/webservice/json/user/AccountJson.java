/*
 * Serializable holder for a user's account entries as a list of strings. The list starts as an
 * empty ArrayList, so a new instance returns an empty list rather than null until the setter
 * replaces it.
 */
package com.telvinix.warmtime.webservice.json.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户
 * 
 */
public class AccountJson implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 当前用户账户信息
	 */
	private List<String> comment_account = new ArrayList<String>(); 

	public List<String> getComment_account() {
		return comment_account;
	}

	/**
	 * Keeps the caller's list reference as given, so null or a shared list is stored unchanged.
	 */
	public void setComment_account(List<String> comment_account) {
		this.comment_account = comment_account;
	}
}
