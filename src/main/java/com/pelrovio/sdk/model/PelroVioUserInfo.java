/*
 * The logged-in account as the game sees it. LoginTest shows the token is the channel's own token
 * on channel 1, and a 36-character server value otherwise.
 */
package com.pelrovio.sdk.model;

public class PelroVioUserInfo {

	private String username;
	private String userid;
	private String usertoken;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsertoken() {
		return usertoken;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
}
