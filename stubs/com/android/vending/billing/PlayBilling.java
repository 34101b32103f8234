// Stand-in for Google Play billing, which cannot be had here. It answers unpaid; only a test's
// own call to setPaid(true) makes it sell. A sold purchase stays owned until it is consumed.
package com.android.vending.billing;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PlayBilling {
	public static class Purchase {
		public String orderId;
		public String purchaseToken;
		public String json;
	}

	private static boolean paid = false;
	private static int lastOrder = 0;
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	public static void setPaid(boolean value) {
		paid = value;
	}

	// null when not paid
	public static Purchase buy(Activity activity, String productId, String developerPayload) {
		if (!paid) {
			return null;
		}
		Purchase purchase = new Purchase();
		purchase.orderId = "GPA.local." + (++lastOrder);
		purchase.purchaseToken = UUID.randomUUID().toString();
		Map<String, String> json = new HashMap<String, String>();
		json.put("orderId", purchase.orderId);
		json.put("productId", productId);
		json.put("developerPayload", developerPayload);
		json.put("purchaseToken", purchase.purchaseToken);
		purchase.json = new JSONObject(json).toString();
		owned.put(purchase.purchaseToken, purchase);
		return purchase;
	}

	public static void consume(String purchaseToken) {
		owned.remove(purchaseToken);
	}

	public static boolean isOwned(String purchaseToken) {
		return owned.containsKey(purchaseToken);
	}
}
