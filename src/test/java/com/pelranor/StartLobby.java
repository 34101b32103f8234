/*
 * launch builds the lobby from the app's own launch intent. start then calls the named static
 * methods of com.pelranor.common, one entry of the call property at a time, with string arguments.
 * After each call it runs pending main-thread work and prints every started intent, the latest
 * toast and the last permission request.
 */
package com.pelranor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pelranor.lobby.lobby;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// The start: mvn -q test -Dtest=StartLobby [-Dlink=URL] [-Dcall="Class.method|arg|arg;..."]
// launches lobby, then plays the C++ game's part and prints what Android received.
@RunWith(RobolectricTestRunner.class)
public class StartLobby {

	// the app's launch intent, with link as its data when it is given
	public static lobby launch(String link) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// A null or empty link leaves the intent without data, as for an app opened from the
		// launcher.
		if (link != null && !link.isEmpty()) {
			intent.setData(Uri.parse(link));
		}
		// setup drives the activity through create, start and resume, so all of lobby's hooks have
		// run when this returns.
		return Robolectric.buildActivity(lobby.class, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		lobby activity = launch(System.getProperty("link"));
		System.out.println("lobby started: " + activity.getIntent());
		for (String call : System.getProperty("call", "").split(";")) {
			if (call.isEmpty()) {
				continue;
			}
			// The -1 limit keeps trailing empty arguments: "AndroidApi.CanSendSMS" passes none,
			// while an entry ending in "|a|" passes two, the second empty.
			String[] parts = call.split("\\|", -1);
			String[] name = parts[0].split("\\.");
			Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
			for (Method method : Class.forName("com.pelranor.common." + name[0]).getMethods()) {
				// Methods are matched by name and argument count only, so every overload with that
				// count is invoked. Each must be static and take only strings, because invoke gets
				// a null target and the raw strings.
				if (method.getName().equals(name[1]) && method.getParameterCount() == args.length) {
					System.out.println("call " + call);
					method.invoke(null, args);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
				System.out.println("started " + started + " extras " + started.getExtras());
			}
			System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
			ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
			if (asked != null) {
				System.out.println("permissions asked: " + Arrays.toString(asked.requestedPermissions));
			}
		}
	}
}
