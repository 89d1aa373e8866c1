/*
 * A plain holder of seven string fields, each null until set, with nothing here checking or
 * converting them. roleLevel and loginData have setters but no getters, so other classes can store
 * these two values but cannot read them back. Each setter replaces its value outright, so a later
 * call overwrites an earlier one.
 */
package com.mellerel.framework.data;

/**
 * The game's role info, as the game last passed it in.
 */
public class GameData {
	private String serverId;
	private String serverName;
	private String accountId;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String loginData;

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

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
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

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setLoginData(String loginData) {
		this.loginData = loginData;
	}
}
