/*
 * Part of the stand-in for the app's REST server (see WarmTimeServer): one request as an endpoint
 * sees it (the caller from the token, the request obj and page), with the helpers they share.
 */
package server;

import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;

import com.telvinix.warmtime.webservice.json.UserJson;

import java.util.ArrayList;
import java.util.List;

class Call {
	final Store store;
	/** The user of the request's token; null for the calls that need no login. */
	final UserJson user;
	/** Absolute address of the files, e.g. http://127.0.0.1:8080/WarmTimeSvc/ */
	final String fileUrl;
	private final MispBaseReqJson<?> req;

	Call(Store store, UserJson user, MispBaseReqJson<?> req, String fileUrl) {
		this.store = store;
		this.user = user;
		this.req = req;
		this.fileUrl = fileUrl;
	}

	/** The request obj as a bean; refused with "input empty" when there is none. */
	<T> T obj(Class<T> type) throws ApiException {
		if (req.getObj() == null) {
			throw new ApiException(MispErrorCode.ERROR_INPUT_EMPTY);
		}
		return store.mapper.convertValue(req.getObj(), type);
	}

	<T> T obj(org.codehaus.jackson.type.TypeReference<T> type) throws ApiException {
		if (req.getObj() == null) {
			throw new ApiException(MispErrorCode.ERROR_INPUT_EMPTY);
		}
		return store.mapper.<T> convertValue(req.getObj(), type);
	}

	/** The request obj as text, null when absent or empty. */
	String text() {
		Object o = req.getObj();
		if (o == null || o.toString().trim().length() == 0) {
			return null;
		}
		return o.toString().trim();
	}

	/** s itself; refused with "input empty" when it is null or blank. */
	static String required(String s) throws ApiException {
		if (s == null || s.trim().length() == 0) {
			throw new ApiException(MispErrorCode.ERROR_INPUT_EMPTY);
		}
		return s;
	}

	/** The request obj as an id; refused with "input empty" or "data not exist". */
	int id() throws ApiException {
		String t = text();
		if (t == null) {
			throw new ApiException(MispErrorCode.ERROR_INPUT_EMPTY);
		}
		try {
			return Integer.parseInt(t);
		} catch (NumberFormatException e) {
			throw new ApiException(MispErrorCode.ERROR_DATA_NOT_EXIST);
		}
	}

	/** The requested page of all; total is the overall count. */
	<T> MispPageDataJson<T> page(List<T> all) {
		int current = req.getPage() == null ? 1 : Math.max(1, req.getPage().getCurrentPage());
		int size = pageSize();
		MispPageDataJson<T> page = new MispPageDataJson<T>();
		int from = Math.min(all.size(), (current - 1) * size);
		page.setRows(new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size))));
		page.setTotal(all.size());
		return page;
	}

	/** The first rows of all, as many as the request's page size. */
	<T> List<T> first(List<T> all) {
		return new ArrayList<T>(all.subList(0, Math.min(all.size(), pageSize())));
	}

	private int pageSize() {
		return req.getPage() == null || req.getPage().getPageSize() <= 0 ? 10 : req.getPage().getPageSize();
	}

	/** A stored relative path as an absolute URL; null stays null. */
	String url(String path) {
		if (path == null || path.length() == 0 || path.contains("://")) {
			return path;
		}
		return fileUrl + (path.startsWith("/") ? path.substring(1) : path);
	}
}
