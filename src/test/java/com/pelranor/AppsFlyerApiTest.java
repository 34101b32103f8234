/*
 * Launches the lobby under Robolectric and checks the AppsFlyer path. It checks what the deep-link
 * attribution stored in shared preferences for a launch link with and without query parameters,
 * and which event map trackEvent printed.
 */
package com.pelranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelranor.common.AndroidThirdApi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerApiTest {

	/**
	 * Captures everything printed while action runs, and restores System.out even if it throws.
	 */
	private static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	private static JSONObject storedAttribution() throws Exception {
		return new JSONObject(RuntimeEnvironment.getApplication()
				.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getString("deeplinkAttribution", null));
	}

	@Test
	public void linkWithParametersGivesAttribution() throws Exception {
		String link = "https://example.com/d?pid=friends&c=invite";
		// The query's two parameters join the link itself, so three keys are expected.
		StartLobby.launch(link);
		JSONObject data = storedAttribution();
		assertEquals(link, data.getString("link"));
		assertEquals("friends", data.getString("pid"));
		assertEquals("invite", data.getString("c"));
	}

	@Test
	public void linkWithoutParametersStoresLinkAndReportsFailure() throws Exception {
		// A link without query parameters makes the look-up fail, so only the link is stored and
		// the failure listener prints.
		String log = printed(() -> StartLobby.launch("https://example.com/d"));
		assertTrue(log, log.contains("AppsFlyerApi.onAttributionFailure"));
		JSONObject data = storedAttribution();
		assertEquals("https://example.com/d", data.getString("link"));
		assertEquals(1, data.length());
	}

	@Test
	public void eventSendsOnlyPairsWithKeys() {
		StartLobby.launch(null);
		// The second pair has an empty key, so only score=10 is expected in the printed map.
		String log = printed(() -> AndroidThirdApi.sdkThirdApiCommand("af_event", "win", "score", "10", "", "lost"));
		assertTrue(log, log.contains("AppsFlyerLib.trackEvent win {score=10}"));
	}
}
