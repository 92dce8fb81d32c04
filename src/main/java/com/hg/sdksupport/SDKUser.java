/*
 * A plain holder filled through setters. It keeps login fields that have getters, and role, zone
 * and account fields of which several are set but have no getter here.
 */
package com.hg.sdksupport;

/**
 * The logged-in SDK user, with the game's role, zone and account fields sent by setExtraData.
 */
public class SDKUser {
	private int state;
	/**
	 * channel_id, id_account, session and SDKAccountID match by name the four arguments of
	 * NativeFuncHelper.login_callback.
	 */
	private String channel_id;
	private String id_account;
	private String SDKAccountID;
	private String niken_name;
	private String session;
	/**
	 * A boxed Long, so it can be null, unlike state, which defaults to 0.
	 */
	private Long expires;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	/**
	 * Balance, vip and the role level are kept as strings, not as numbers.
	 */
	private String balance;
	private String vip;
	private String partyName;

	public void setState(int state) {
		this.state = state;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getId_account() {
		return id_account;
	}

	public void setId_account(String id_account) {
		this.id_account = id_account;
	}

	public String getSDKAccountID() {
		return SDKAccountID;
	}

	public void setSDKAccountID(String SDKAccountID) {
		this.SDKAccountID = SDKAccountID;
	}

	public void setNiken_name(String niken_name) {
		this.niken_name = niken_name;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setExpires(Long expires) {
		this.expires = expires;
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

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
}
