/*
 * Static fields filled at start-up and after login, readable from anywhere in the process and lost
 * when it ends. The server address parts are joined again on every call to make the web context,
 * image and upload URLs. isLogined only checks that a token is held.
 */
package cn.weltavex.misp.service;

import cn.weltavex.common.util.validate.ValidatorUtil;

/**
 * Process-wide values held in memory only: server address, login token, app version, density.
 */
public class MemoryCache {

	private static String serverIp;
	private static String serverPort;
	private static String programName;
	private static String token;
	private static int versionCode;
	private static String versionName;
	/** 1 until set, so popup offsets are never zero */
	private static float density = 1f;

	public static void setServerIp(String serverIp) {
		MemoryCache.serverIp = serverIp;
	}

	public static void setServerPort(String serverPort) {
		MemoryCache.serverPort = serverPort;
	}

	public static void setProgramName(String programName) {
		MemoryCache.programName = programName;
	}

	/**
	 * @return http://ip[:port]/programName, without a trailing slash
	 */
	public static String getWebContextUrl() {
		return "http://" + serverIp + (ValidatorUtil.isEmpty(serverPort) ? "" : ":" + serverPort) + "/" + programName;
	}

	/**
	 * @return the prefix for the relative image paths the server gives
	 */
	public static String getImageUrl() {
		return getWebContextUrl() + "/";
	}

	/**
	 * @return the multipart image upload endpoint
	 */
	public static String getUploadUrl() {
		return getWebContextUrl() + "/api/MispFile/ImgUpload";
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		MemoryCache.token = token;
	}

	public static boolean isLogined() {
		// Setting the token to null or an empty string counts as logged out for this check.
		return !ValidatorUtil.isEmpty(token);
	}

	public static int getVersionCode() {
		return versionCode;
	}

	public static void setVersionCode(int versionCode) {
		MemoryCache.versionCode = versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}

	public static void setVersionName(String versionName) {
		MemoryCache.versionName = versionName;
	}

	public static float getDensity() {
		return density;
	}

	public static void setDensity(float density) {
		MemoryCache.density = density;
	}
}
