/*
 * Runs a Google Play purchase for the game. startSdkPay buys the product with the game's order id,
 * reports no purchase as a cancel, and reports a purchase with its Play order id and JSON. It
 * keeps the purchase so that deletePayOrder can consume it when the game asks.
 */
package com.pelranor.sdk;

import android.content.Intent;

import com.android.vending.billing.PlayBilling;
import com.pelranor.common.AndroidThirdApi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GooglePay {
	private static Cocos2dxActivity mainActivity = null;
	/**
	 * Only the latest attempt is kept: a new startSdkPay replaces it, a failed one with null, and
	 * onDestroy clears it.
	 */
	private static PlayBilling.Purchase purchase = null;

	public static void initSdk(Cocos2dxActivity activity) {
		mainActivity = activity;
	}

	public static void startSdkPay(String productID, String orderID) {
		System.out.println("GooglePay.startSdkPay " + productID + " " + orderID);
		purchase = PlayBilling.buy(mainActivity, productID, orderID);
		if (purchase == null) {
			AndroidThirdApi.CallBackVacResult(AndroidThirdApi.SDK_VAC_CANCLE, orderID, "not paid",
					AndroidThirdApi.GOOGLE_PAY);
			return;
		}
		AndroidThirdApi.CallBackGooglePayResult(productID, purchase.orderId, purchase.json);
	}

	// 消耗订单
	public static void deletePayOrder() {
		if (purchase != null) {
			PlayBilling.consume(purchase.purchaseToken);
		}
	}

	public static void onDestroy() {
		purchase = null;
	}

	// the billing stand-in has no purchase screen: nothing comes back here
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
