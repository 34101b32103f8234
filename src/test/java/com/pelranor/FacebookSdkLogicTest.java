/*
 * Launches the lobby before each test and checks the last native callback recorded by
 * ShadowAndroidApi after a Facebook login and after two shares.
 */
package com.pelranor;

import static com.pelranor.GooglePayTest.lastNativeCall;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookService;
import com.pelranor.common.AndroidShare;
import com.pelranor.common.AndroidThirdApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookSdkLogicTest {

	@Before
	public void launch() {
		StartLobby.launch(null);
	}

	@Test
	public void loginGivesUserIdToTheGame() {
		AndroidThirdApi.facebookLogin("0");
		String call = lastNativeCall();
		// The login message is a random token, so only the result code, the user id and the type
		// tag are checked.
		assertTrue(call, call.startsWith("nativeCallBackVacResult 1 " + FacebookService.USER_ID + " "));
		assertTrue(call, call.endsWith(" " + AndroidThirdApi.FACEBOOK_AUTH_LOGIN));
	}

	@Test
	public void linkShareSucceedsAndUnreadablePhotoFails() {
		AndroidShare.GameShare("7", "0", "0", "Play with me", "https://example.com/d", "Domino", "1", "1", "0", "p");
		String call = lastNativeCall();
		// Share ids come from a counter, so only their prefix is fixed.
		assertTrue(call, call.startsWith("nativeCallBackVacResult 1 post-"));
		assertTrue(call, call.endsWith(" " + AndroidShare.FB_SHARE));

		// An image path that does not exist must give result code 0.
		AndroidShare.GameShare("8", "/no/such.png", "0", "0", "0", "Domino", "1", "1", "0", "p");
		call = lastNativeCall();
		assertTrue(call, call.startsWith("nativeCallBackVacResult 0 "));
		assertTrue(call, call.endsWith(" " + AndroidShare.FB_SHARE));
	}
}
