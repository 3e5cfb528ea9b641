// Stand-in for the QQ Connect SDK's QQToken: only the members this app calls.
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public synchronized String getOpenId() {
		return openId;
	}

	public synchronized void setOpenId(String openId) {
		this.openId = openId;
	}

	public synchronized String getAccessToken() {
		return accessToken;
	}

	/** expiresIn is in seconds from now. */
	public synchronized void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public synchronized boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}
}
