/*
 * Checks the Google Play purchase path through the native callbacks recorded by ShadowAndroidApi.
 * An unpaid purchase must be reported as cancelled, and a paid one must stay owned unless the game
 * asks for it to be consumed.
 */
package com.pelranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayBilling;
import com.pelranor.common.AndroidThirdApi;
import com.pelranor.common.ShadowAndroidApi;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

	@Before
	public void launch() {
		StartLobby.launch(null);
	}

	static String lastNativeCall() {
		List<String> calls = ShadowAndroidApi.calls;
		// Throws if nothing has been recorded yet.
		return calls.get(calls.size() - 1);
	}

	// the purchase's JSON handed to the game
	private static JSONObject buy(String orderID) throws Exception {
		AndroidThirdApi.googleVac("coins_100", orderID);
		String call = lastNativeCall();
		assertTrue(call.startsWith("nativeCallBackGoogleVacData coins_100 "));
		// The purchase JSON starts at the first brace, since the product id and the Play order id
		// before it contain none.
		return new JSONObject(call.substring(call.indexOf('{')));
	}

	@Test
	public void unpaidPurchaseIsCancelled() {
		AndroidThirdApi.googleVac("coins_100", "order-7");
		assertEquals("nativeCallBackVacResult 2 order-7 not paid 170", lastNativeCall());
	}

	@Test
	public void paidPurchaseIsConsumedOnlyWhenTheGameSaysSo() throws Exception {
		// PlayBilling.buy returns null until this is set, and the finally resets it so that other
		// tests see unpaid purchases again.
		PlayBilling.setPaid(true);
		try {
			JSONObject kept = buy("order-8");
			assertEquals("order-8", kept.getString("developerPayload"));
			AndroidThirdApi.closeGoogleVac("1");
			assertTrue(PlayBilling.isOwned(kept.getString("purchaseToken")));

			JSONObject consumed = buy("order-9");
			AndroidThirdApi.closeGoogleVac("0");
			assertFalse(PlayBilling.isOwned(consumed.getString("purchaseToken")));
		} finally {
			PlayBilling.setPaid(false);
		}
	}
}
