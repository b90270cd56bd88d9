/*
 * Data holder for the body of a call to the server: the login token, the call's own payload obj
 * and the page wanted, all sent as JSON through the bean getters and setters.
 */
package cn.weltavex.misp.webservice.json;

import java.io.Serializable;

/**
 * Request envelope: {"token":..., "obj":..., "page":{"currentPage":1,"pageSize":10}}. The proxy
 * fills the login token when the caller left it empty.
 */
public class MispBaseReqJson<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;

	private T obj;

	/**
	 * Starts non-null at page 1 of 10, so a request built without setPage still carries a page;
	 * the login and profile-edit requests leave it at that default.
	 */
	private PageJson page = new PageJson();

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}

	public PageJson getPage() {
		return page;
	}

	public void setPage(PageJson page) {
		this.page = page;
	}
}
