/*
 * Checks that DataSDKMgr passes account, level, custom event and charge calls to the analytics
 * library, whose classes expose what they received. It also checks that pausing the activity ends
 * the analytics session.
 */
package com.hg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;

public class DataSDKMgrTest extends GameTestBase {
	private final DataSDKMgr data = DataSDKMgr.getInstance();

	@Test
	public void accountLevelEventsAndCharges() {
		// Type 1 picks the second value of AccountType; the name and server are stored as given.
		data.Login("acc-1", "server-3", "player-1", 1, true);
		TDGAAccount account = TDGAAccount.accounts.get("acc-1");
		assertEquals("player-1", account.name);
		assertEquals(TDGAAccount.AccountType.values()[1], account.type);
		assertEquals("server-3", account.server);
		data.UpLevel(15);
		assertEquals(15, account.level);

		data.CustonmEvent("open_shop");
		// An event without parameters is recorded as its name followed by an empty map, "{}".
		assertEquals("open_shop{}", TalkingDataGA.events.get(TalkingDataGA.events.size() - 1));

		data.PayOrderApply("gem60", 6, 60, "order-7", 15, "60 gems", "360");
		assertTrue(TDGAVirtualCurrency.chargeRequests.containsKey("order-7"));
		assertFalse(TDGAVirtualCurrency.chargeSuccesses.contains("order-7"));
		// The apply step only records the request under its order id; the success step, with the
		// same order id, marks it paid.
		data.PayOrderSuf("gem60", 6, 60, "order-7", 15, "60 gems", "360");
		assertTrue(TDGAVirtualCurrency.chargeSuccesses.contains("order-7"));

		main.onPause();
		assertFalse(TalkingDataGA.resumed);
	}

	@Test
	public void outOfRangeAccountTypeLeavesTheAccountBare() {
		// 99 lies past AccountType's values, so the account exists but has no name, type or
		// server.
		data.Login("acc-2", "server-3", "player-2", 99, false);
		TDGAAccount account = TDGAAccount.accounts.get("acc-2");
		assertNull(account.name);
		assertNull(account.type);
		assertNull(account.server);
	}
}
