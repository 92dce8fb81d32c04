// Stand-in for the TalkingData game analytics SDK (a remote service, not available here): keeps
// the charge requests by order id, and which of them succeeded.
package com.tendcloud.tenddata;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TDGAVirtualCurrency {
	public static final Map<String, String> chargeRequests = new HashMap<String, String>();
	public static final Set<String> chargeSuccesses = new HashSet<String>();

	public static void onChargeRequest(String orderId, String iapId, double amount, String currency,
			double virtualAmount, String payType) {
		chargeRequests.put(orderId, Arrays.asList(iapId, amount, currency, virtualAmount, payType).toString());
	}

	public static void onChargeSuccess(String orderId) {
		chargeSuccesses.add(orderId);
	}
}
