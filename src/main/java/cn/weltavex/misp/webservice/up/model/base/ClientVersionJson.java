/*
 * Holds the reply payload describing the newest client version. The field names keep their
 * underscores so that, under bean naming, getters such as getVersion_code map straight onto the
 * JSON keys version_code, version_name, version_status and download_url.
 */
package cn.weltavex.misp.webservice.up.model.base;

import java.io.Serializable;

/**
 * The newest client version the server offers; version_status "must" makes the upgrade compulsory.
 */
public class ClientVersionJson implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so the reply must give version_code as a number for the conversion to succeed.
	 */
	private int version_code;

	private String version_name;

	private String version_status;

	/** where the upgrade screen downloads the package from */
	private String download_url;

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getVersion_status() {
		return version_status;
	}

	public void setVersion_status(String version_status) {
		this.version_status = version_status;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
}
