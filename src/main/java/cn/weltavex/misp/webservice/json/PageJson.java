/*
 * Selects the page sent inside every MispBaseReqJson; counting starts at 1, and both values go to
 * the server exactly as set, with no range check here.
 */
package cn.weltavex.misp.webservice.json;

import java.io.Serializable;

/**
 * Which page a list request asks for; page 1 of 10 rows unless set.
 */
public class PageJson implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currentPage = 1;

	private int pageSize = 10;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
