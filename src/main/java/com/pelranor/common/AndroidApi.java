/*
 * Static bridge between the Java side and the native game. The two native methods carry SDK
 * results back to C++, and the static helpers report whether the device has telephony, copy an
 * image into the public Pictures folder and relaunch the app. CanSendSMS and RestartApplication
 * dereference mainActivity, so they throw a NullPointerException until lobby.onCreate has set it.
 */
package com.pelranor.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidApi {
	public static Cocos2dxActivity mainActivity = null;

	// C++ 游戏实现的回调
	public static native void nativeCallBackVacResult(int iResult, String strVacID, String strMsg, int vacType);

	public static native void nativeCallBackGoogleVacData(String productID, String googleOrderID, String orderDataJson);

	public static String CanSendSMS() {
		if (mainActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			return "1";
		}
		return "0";
	}

	// 系统相册目录
	public static String GetImagePhotoPath() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
	}

	// 把图片拷贝到系统相册, 返回拷贝的路径
	public static String SendImageToSysPhoto(String strImgPath, String strImgName) throws IOException {
		File dir = new File(GetImagePhotoPath());
		dir.mkdirs();
		File copy = new File(dir, strImgName);
		// An existing file with the same name in Pictures is overwritten, and the path returned is
		// the copy's, not the source's.
		Files.copy(new File(strImgPath).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return copy.getAbsolutePath();
	}

	public static void RestartApplication() {
		Intent intent = mainActivity.getPackageManager().getLaunchIntentForPackage(mainActivity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mainActivity.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
