// Stand-in for the TalkingData virtual currency SDK: records and prints.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only prints and lists order ids, where TalkingData reports charges to its service.
 */
public class TDGAVirtualCurrency {

	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onChargeRequest(String orderId, String iapId, double amount, String currencyType,
			double virtualAmount, String paymentType) {
		System.out.println("TDGAVirtualCurrency.onChargeRequest " + orderId + " " + iapId + " " + amount + " "
				+ currencyType + " " + virtualAmount + " " + paymentType);
		events.add("onChargeRequest:" + orderId);
	}

	public static void onChargeSuccess(String orderId) {
		System.out.println("TDGAVirtualCurrency.onChargeSuccess " + orderId);
		events.add("onChargeSuccess:" + orderId);
	}
}
