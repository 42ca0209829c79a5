// Stand-in for the kinside game framework's role bean (the framework is not in this tree): the
// game's server and role that an adapter is told of when the player enters the game.
package com.dorvazo.kinside.platform.bean;

public class KRoleInfo {
	private final String server_name;
	private final String role_ID;
	private final String role_name;

	public KRoleInfo(String server_name, String role_ID, String role_name) {
		this.server_name = server_name;
		this.role_ID = role_ID;
		this.role_name = role_name;
	}

	public String getServer_name() {
		return server_name;
	}

	public String getRole_ID() {
		return role_ID;
	}

	public String getRole_name() {
		return role_name;
	}
}
