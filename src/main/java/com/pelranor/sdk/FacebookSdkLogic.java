/*
 * Drives one FacebookService object. Each action hands it a callback made by result, which
 * forwards the answer to AndroidThirdApi.CallBackVacResult: success carries the id and the
 * message, and failure carries an empty id and the error text. Login answers are tagged
 * FACEBOOK_AUTH_LOGIN and all others FB_SHARE. initFacebookSdk must run before any other method,
 * since they all dereference facebook.
 */
package com.pelranor.sdk;

import android.content.Intent;

import com.facebook.FacebookService;
import com.pelranor.common.AndroidShare;
import com.pelranor.common.AndroidThirdApi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookSdkLogic {
	private static FacebookService facebook = null;

	public static void initFacebookSdk(Cocos2dxActivity activity) {
		facebook = new FacebookService();
	}

	public static void setFacebookRegCallback() {
		// loginFacebook passes no callback of its own, so login results reach the game only
		// through the one registered here.
		facebook.registerLoginCallback(result(AndroidThirdApi.FACEBOOK_AUTH_LOGIN));
	}

	public static void loginFacebook() {
		facebook.logIn();
	}

	public static void logOutFacebook() {
		facebook.logOut();
	}

	public static void shareDialog(String strImgIsPre, String strTitle, String strDownloadUrl, String extra) {
		facebook.shareLink(strTitle, strDownloadUrl, result(AndroidShare.FB_SHARE));
	}

	public static void sharePhoto(String path) {
		facebook.sharePhoto(path, result(AndroidShare.FB_SHARE));
	}

	public static void gameRequest(String message, String title) {
		facebook.gameRequest(message, title, result(AndroidShare.FB_SHARE));
	}

	// the Facebook stand-in has no screens: nothing comes back here
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 结果回调给游戏
	private static FacebookService.Callback result(final int type) {
		return new FacebookService.Callback() {
			public void onSuccess(String id, String message) {
				AndroidThirdApi.CallBackVacResult(AndroidThirdApi.SDK_VAC_SUC, id, message, type);
			}

			public void onError(String error) {
				AndroidThirdApi.CallBackVacResult(AndroidThirdApi.SDK_VAC_FAIL, "", error, type);
			}
		};
	}
}
