/*
 * Tests of the lobby activity and the common helpers that the game drives through it. Each test
 * starts a fresh lobby, calls a helper as the native side would, and inspects Robolectric shadows
 * for the started intent, the requested permission or the latest toast. share fixes the link, app
 * name and trailing arguments, so only the type, image, isPre and title vary.
 */
package com.pelranor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.pelranor.common.AESUtil;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidShare;
import com.pelranor.common.AndroidThirdApi;
import com.pelranor.lobby.lobby;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	private static final String URL = "https://example.com/d";
	private lobby activity;

	@Before
	public void launch() {
		// Cleared before launch so that the first test proves launching fills it in, rather than
		// seeing a value left by an earlier test.
		AndroidShare.strAppID = "";
		activity = StartLobby.launch(null);
	}

	private Intent nextStarted() {
		// Takes the oldest started intent off Robolectric's queue, or null when none is left, so
		// each call sees the next one.
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	private static void share(String type, String img, String isPre, String title) {
		AndroidShare.GameShare(type, img, isPre, title, URL, "Domino", "1", "1", "0", "p");
	}

	private File image() throws IOException {
		File file = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		return file;
	}

	@Test
	public void launchReadsWechatSchemeFromAgentSettings() {
		assertEquals("wxdomino", AndroidShare.strAppID);
	}

	@Test
	public void initAppAsksForStorageOnlyWhenNotGranted() {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		// With the permission granted, init_app must request nothing; once it is denied, init_app
		// must request exactly this one.
		shadowOf(activity.getApplication()).grantPermissions(permission);
		AndroidThirdApi.sdkThirdApiCommand("init_app", "", "", "", "", "");
		assertNull(shadowOf(activity).getLastRequestedPermission());

		shadowOf(activity.getApplication()).denyPermissions(permission);
		AndroidThirdApi.sdkThirdApiCommand("init_app", "", "", "", "", "");
		assertArrayEquals(new String[] { permission }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void restartAppStartsLaunchIntentAsNewTask() {
		AndroidThirdApi.sdkThirdApiCommand("restart_app", "", "", "", "", "");
		Intent started = nextStarted();
		assertEquals(lobby.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void aesRoundTripAndForeignText() {
		AESUtil aes = AESUtil.getInstance();
		aes.SetAesKey("0123456789abcdef");
		// Chinese characters check that non-ASCII text survives the round trip, and a Base64
		// string not made by encrypt must decrypt to null.
		assertEquals("多米诺 domino", aes.decrypt(aes.encrypt("多米诺 domino")));
		assertNull(aes.decrypt("bm90IGFlcw=="));
	}

	@Test
	public void textShareAndSmsByTelephony() {
		share("6", "0", "0", "Hello");
		Intent text = nextStarted();
		assertEquals(Intent.ACTION_SEND, text.getAction());
		assertEquals("Hello\n" + URL, text.getStringExtra(Intent.EXTRA_TEXT));

		// AndroidApi.CanSendSMS reads this feature. With it, type 3 expects an ACTION_SENDTO
		// intent carrying sms_body; without it, type 3 expects a plain ACTION_SEND.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		share("3", "0", "0", "Hello");
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("Hello\n" + URL, sms.getStringExtra("sms_body"));

		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		share("3", "0", "0", "Hello");
		assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
	}

	@Test
	public void whatsAppSharesImageCopyAndLink() throws IOException {
		// With an image and isPre 1, a copy named like the source must land in the public Pictures
		// folder and be shared to WhatsApp as a file URI.
		share("9", image().getPath(), "1", "Hello");
		File copy = new File(AndroidApi.GetImagePhotoPath(), "shot.png");
		assertTrue(copy.isFile());
		Intent intent = nextStarted();
		assertEquals("com.whatsapp", intent.getPackage());
		assertEquals(Uri.parse("file://" + copy.getAbsolutePath()), intent.getParcelableExtra(Intent.EXTRA_STREAM));

		// Without an image, the link itself is expected to be opened with ACTION_VIEW.
		share("9", "0", "0", "0");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(URL), view.getData());
	}

	@Test
	public void messengerSharesHtmlText() {
		// An isPre of html still gives plain text made of the title and link, sent to Messenger's
		// package.
		share("10", "0", "html", "Hello");
		Intent intent = nextStarted();
		assertEquals("com.facebook.orca", intent.getPackage());
		assertEquals("Hello\n" + URL, intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void missingWhatsAppShowsToast() {
		// Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, as
		// when WhatsApp is not installed.
		shadowOf(activity.getApplication()).checkActivities(true);
		share("9", "0", "0", "0");
		// Runs anything posted to the main looper, so the toast has been shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please Install WhatsApp.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weChatImageShareToSessionAndTimeline() throws IOException {
		String path = image().getPath();
		AndroidShare.GameImgShare("2", path, "1", "100", "100", "p");
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", nextStarted().getComponent().getClassName());
		AndroidShare.GameImgShare("4", path, "1", "100", "100", "p");
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", nextStarted().getComponent().getClassName());
		// A missing image must start nothing.
		AndroidShare.GameImgShare("2", path + ".missing", "1", "100", "100", "p");
		assertNull(nextStarted());
	}
}
