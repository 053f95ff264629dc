/*
 * Holds the role, order and server ids of one order for the pay path. Each field starts as an
 * empty string rather than null, so an unset field reads as "".
 */
package com.evvavio.sdk;

/** The order that the game pays for. */
public class YHPayParams {
	private String roleId = "";
	private String orderID = "";
	private String serverId = "";

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
