// Stand-in for the TalkingData game analytics SDK (a remote service, not available here): one
// account kept for each id, with the fields the game reports.
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS, REGISTERED, QQ, WEIXIN, TYPE1
	}

	public static final Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();

	public String name = null;
	public AccountType type = null;
	public String server = null;
	public int level = 0;

	public static TDGAAccount setAccount(String accountId) {
		if (!accounts.containsKey(accountId)) {
			accounts.put(accountId, new TDGAAccount());
		}
		return accounts.get(accountId);
	}

	public void setAccountName(String accountName) {
		name = accountName;
	}

	public void setAccountType(AccountType accountType) {
		type = accountType;
	}

	public void setGameServer(String gameServer) {
		server = gameServer;
	}

	public void setLevel(int newLevel) {
		level = newLevel;
	}
}
