/*
 * The game's activity. onCreate publishes it through AndroidApi.mainActivity and initialises the
 * sharing and third-party SDK helpers. Every later lifecycle callback, new intent and activity
 * result is passed on to AndroidThirdApi after the superclass has run.
 */
package com.pelranor.lobby;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidShare;
import com.pelranor.common.AndroidThirdApi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class lobby extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because AndroidApi helpers such as CanSendSMS and RestartApplication
		// dereference it and throw until it is set.
		AndroidApi.mainActivity = this;
		AndroidShare.IniAndroidShare(this);
		AndroidThirdApi.IniAndroidVac(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AndroidThirdApi.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidThirdApi.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidThirdApi.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AndroidThirdApi.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidThirdApi.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AndroidThirdApi.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidThirdApi.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both helpers, whatever its requestCode.
		AndroidShare.onActivityResult(requestCode, resultCode, data);
	}

	// 申请存储权限
	public static void startRequestPermission(Cocos2dxActivity activity) {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		// No request is made when the permission is already granted; request code 1 marks this
		// request in the permission result.
		if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { permission }, 1);
		}
	}
}
