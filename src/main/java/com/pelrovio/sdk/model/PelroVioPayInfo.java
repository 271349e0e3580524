/*
 * A mutable order record that the game fills and hands to pay, with the SDK writing back into the
 * same object. PayTest shows orderID replaced by a server order of the form PV<digits>-<digits>,
 * and payNotifyUrl set to the local server's address. extension is left as the game set it. With
 * channel 1, the game's own orderID goes to the channel unchanged.
 */
package com.pelrovio.sdk.model;

/**
 * An order from the game; the price is a whole number (the channel is also sent price * 10).
 */
public class PelroVioPayInfo {

	/**
	 * Overwritten by the server's order number on the server path; PayTest checks that two pays
	 * get different ids.
	 */
	private String orderID;
	/**
	 * No range check here: zero or negative prices are stored as given.
	 */
	private int price;
	private String productId;
	private String productName;
	/**
	 * This, not productName, is what the channel receives as the item text ("60 gems" in PayTest).
	 */
	private String productDesc;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	/**
	 * Passed to the channel unchanged: "game-ext" arrives in onlinePay in PayTest.
	 */
	private String extension;
	private String payNotifyUrl;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	@Override
	public String toString() {
		// Every field is printed, with a null field shown as the text null by string
		// concatenation.
		return "PelroVioPayInfo{orderID=" + orderID + ", price=" + price + ", productId=" + productId
				+ ", productName=" + productName + ", productDesc=" + productDesc + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", serverId=" + serverId + ", serverName=" + serverName
				+ ", extension=" + extension + ", payNotifyUrl=" + payNotifyUrl + "}";
	}
}
