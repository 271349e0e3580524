/*
 * A mutable record of the game's current role, passed to PelrovioAPI.submitExtendData. Start sends
 * one with dataType 3 right after login. Server and role ids are strings set by the game.
 */
package com.pelrovio.sdk.model;

/**
 * A role report from the game; dataType 3 is entering the game, 4 a level up.
 */
public class PelroVioRoleInfo {

	/**
	 * A plain int: values other than 3 and 4 are stored as given, with no check.
	 */
	private int dataType;
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	/**
	 * Kept as text, so Start's level "1" is a string, not a number.
	 */
	private String roleLevel;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	@Override
	public String toString() {
		// Every field is printed, with a null field shown as the text null.
		return "PelroVioRoleInfo{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName
				+ ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
	}
}
