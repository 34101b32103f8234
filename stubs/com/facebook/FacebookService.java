// Stand-in for the Facebook SDK and its service (sign-in, shares, game requests), which cannot be
// had here. It signs in one local user and answers each call at once, with an id that it makes.
package com.facebook;

import java.io.File;
import java.util.UUID;

public class FacebookService {
	public interface Callback {
		void onSuccess(String id, String message);

		void onError(String error);
	}

	public static final String USER_ID = "local-user";
	private Callback loginCallback = null;
	private String token = null;
	private int lastId = 0;

	public void registerLoginCallback(Callback callback) {
		loginCallback = callback;
	}

	// answers with the user id and the token
	public void logIn() {
		if (token == null) {
			token = UUID.randomUUID().toString();
		}
		loginCallback.onSuccess(USER_ID, token);
	}

	public void logOut() {
		token = null;
	}

	public void shareLink(String title, String link, Callback callback) {
		if (link == null || link.isEmpty()) {
			callback.onError("no link to share");
		} else {
			callback.onSuccess("post-" + (++lastId), title);
		}
	}

	public void sharePhoto(String path, Callback callback) {
		if (!new File(path).canRead()) {
			callback.onError("cannot read " + path);
		} else {
			callback.onSuccess("photo-" + (++lastId), path);
		}
	}

	public void gameRequest(String message, String title, Callback callback) {
		callback.onSuccess("request-" + (++lastId), title);
	}
}
