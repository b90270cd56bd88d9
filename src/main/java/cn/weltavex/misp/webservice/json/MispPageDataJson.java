/*
 * Holds one page of a list reply, filled from a reply's obj; converting it with a TypeReference
 * gives rows their element type.
 */
package cn.weltavex.misp.webservice.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list reply: the rows of the page and the total number of rows.
 */
public class MispPageDataJson<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so a reply without rows gives an empty page, not null.
	 */
	private List<T> rows = new ArrayList<T>();

	/**
	 * Counts rows over all pages, not just this one: total 25 with pageSize 10 means 3 pages, the
	 * last holding 5 rows.
	 */
	private int total;

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
