/*
 * Turns share requests from the Cocos2d-x game into Android intents and Facebook helper calls.
 * IniAndroidShare must run first, because it stores the activity that every share is launched
 * from. GameImgShare and GameShare parse a numeric share type and record it, along with the
 * caller's pass-through parameter, in static fields. They then build and launch an intent for the
 * chosen app. Launch failures in GameShare become toasts posted to the main thread, and those
 * toasts read the recorded share type.
 */
package com.pelranor.common;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pelranor.push.PokerConf;
import com.pelranor.sdk.FacebookSdkLogic;

import java.io.File;
import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidShare {
	private static Cocos2dxActivity mainActivity = null;
	/**
	 * Holds the last requested share type, and stays -1 until a share is made. The toast runnables
	 * in GameShare read it after the call has returned.
	 */
	public static int iShareType = -1;

	public static final int WEI_XIN_SHARE = 161;
	public static final int WEI_XIN_FRIEND_SHARE = 162;
	public static final int WEI_XIN_IMG_SHARE = 165;
	public static final int QQ_SHARE = 166;
	public static final int FB_SHARE = 167;

	/**
	 * Holds the message of the last ActivityNotFoundException caught in GameShare.
	 */
	public static String msg = "";
	public static Handler handlerMsg = null;
	public static String strAppID = "";// WeiXin/qq....
	/**
	 * Holds the caller's pass-through parameter from the latest share, kept in a static field so
	 * it outlives the call.
	 */
	public static String strStaticTransParam = "";

	public static void IniAndroidShare(Cocos2dxActivity context) {
		mainActivity = context;
		handlerMsg = new ShareMsgHandle(mainActivity);

		strAppID = PokerConf.AssetsGetValueStr(mainActivity,
				"wechat_url_scheme", "agent.txt", "agent_info", "");
		System.out.println("AndroidShare.IniAndroidShare appid: " + strAppID);

	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	/**
	 * Holds the activity through a WeakReference so that the handler does not keep it from being
	 * garbage collected.
	 */
	static class ShareMsgHandle extends Handler {
		WeakReference<Cocos2dxActivity> mActivity;

		ShareMsgHandle(Cocos2dxActivity activity) {
			mActivity = new WeakReference<Cocos2dxActivity>(activity);
		}

		public void handleMessage(Message msg) {

			switch (msg.what) {

			default:
				break;
			}
		}
	}

	// 微信朋友圈分享图片
	public static void GameImgShare(String strShareType, String strImgName,
			String strSystemOrNot, String strImgWidth, String strImgHeight,
			String strStransParam) {

		strStaticTransParam = strStransParam;
		System.out.println("GameShare " + strShareType + " " + strImgName + " "
				+ strSystemOrNot + " " + strStransParam);

		// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing in this
		// method catches it, so the exception reaches the caller.
		iShareType = Integer.valueOf(strShareType);
		int iImgWidth = Integer.valueOf(strImgWidth);
		int iImgHeight = Integer.valueOf(strImgHeight);

		// Only "1" leads to a share; any other value is just logged.
		if (strSystemOrNot.equals("1")) {

			// 如果是系统图片路径

			System.out.println("GameImgShare 111 " + strSystemOrNot + "___"
					+ strImgName);

			File file = new File(strImgName);
			// A missing path or a directory ends the share silently, with no toast.
			if (file.isFile() && file.exists()) {

			} else {
				return;
			}

			System.out.println("GameImgShare 222 " + strSystemOrNot + "___"
					+ strImgName);
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent();
			ComponentName comp = null;
			// Type 2 targets WeChat's chat share screen, and every other type, including 0 and 1,
			// goes to its Moments screen.
			if (iShareType == 2) {
				// 分享会话
				comp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareImgUI");
			} else {
				// 分享朋友圈
				comp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI");
			}

			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// This launch has no try, so an ActivityNotFoundException raised when WeChat is not
			// installed reaches the caller.
			mainActivity.startActivity(intent);
			return;

		} else {
			System.out.println("GameImgShare 000 " + strSystemOrNot + "___"
					+ strImgName);
		}

	}

	// 各种分享 FB 微信会话 朋友圈 短信 邮件
	public static void GameShare(String strShareType, String strImgName,
			String strImgIsPre, String strTitle, String strDownloadUrl,
			String strGameName, String strGameID, String strRoomLV,
			String strSystemPathOrNot, String strStransParam) {

		System.out
				.println("GameShare " + strShareType + " " + strGameName + " "
						+ strGameID + " " + strRoomLV + " " + strImgIsPre
						+ " " + strSystemPathOrNot + " " + strSystemPathOrNot
						+ " transparam " + strStransParam + "strDownloadUrl="
						+ strDownloadUrl);
		try {

			// This local variable shadows the static field. Copying it to AndroidShare.iShareType
			// lets the toast runnables, which run later on the main thread, tell a WhatsApp
			// failure from a Messenger failure.
			int iShareType = Integer.valueOf(strShareType);
			AndroidShare.iShareType = iShareType;

			AndroidShare.strStaticTransParam = strStransParam;

			// Types 0, 1, 2, 4 and 5 record the type and parameter but launch nothing.
			if (iShareType == 0 || iShareType == 1) {
				// 微信
			} else if (iShareType == 3) {
				// 短信
				if (AndroidApi.CanSendSMS() == "1") {
					Uri smsToUri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					intent.putExtra("sms_body", strTitle + "\n" + strDownloadUrl);
					mainActivity.startActivity(intent);
				}else{
					// When SMS is not available, the same title and link go out as a plain-text
					// ACTION_SEND that any app accepting text can handle.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setType("text/plain");

					intent.putExtra(Intent.EXTRA_TEXT, strTitle + "\n" + strDownloadUrl);
					mainActivity.startActivity(intent);
				}

			} else if (iShareType == 2) {
				// 分享会话
			} else if (iShareType == 4 || iShareType == 5) {
				// 朋友圈
			} else if (iShareType == 6) {

				// Type 6 is a generic text share of the title and link, built the same way as the
				// SMS fallback.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("text/plain");

				intent.putExtra(Intent.EXTRA_TEXT, strTitle + "\n" + strDownloadUrl);
				mainActivity.startActivity(intent);
			} else if (iShareType == 7) {
				// fackbook
				System.out.println("FB shareDialog");
				// Types 7, 8 and 11 pass the caller's strings unchanged to FacebookSdkLogic.
				FacebookSdkLogic.shareDialog(strImgIsPre, strTitle, strDownloadUrl,"");
			} else if (iShareType == 8) {
				// fackbook
				System.out.println("FB sharePhoto");
				FacebookSdkLogic.sharePhoto(strImgName);
			} else if (iShareType == 9) {
				// start whatsApp
				System.out.println("open com.whatsapp");
				// strImgIsPre and strTitle choose one of three modes. When both are "0",
				// strDownloadUrl opens in the app with ACTION_VIEW, which replaces the ACTION_SEND
				// given to the constructor. "html" sends text only, and any other value tries to
				// attach strImgName as an image.
				if (strImgIsPre.equals("0") && strTitle.equals("0")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setPackage("com.whatsapp");
					Uri uri = Uri.parse(strDownloadUrl);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					mainActivity.startActivity(intent);
				}else if (strImgIsPre.equals("html")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setPackage("com.whatsapp");
					intent.setType("text/plain");
					intent.setAction(Intent.ACTION_SEND);
					// WhatsApp gets the link before the title, while the Messenger branch puts the
					// title first.
					intent.putExtra(Intent.EXTRA_TEXT, strDownloadUrl+"\n"+strTitle);
					mainActivity.startActivity(intent);
				} else{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setPackage("com.whatsapp");
					try {
						// An image name of "0" means no image, so the intent falls back to plain
						// text.
						if (!strImgName.equals("0")) {
							File file = new File(strImgName);
							if (file.isFile() && file.exists()) {
								// A file outside AndroidApi.GetImagePhotoPath() is first copied
								// there under its own file name. For example,
								// "/sdcard/game/shot.png" passes "shot.png" as the name. The media
								// scanner is told about the copy, and the copy's path then
								// replaces strImgName.
								if (!strImgName.contains(AndroidApi
										.GetImagePhotoPath())) {
									String szSysImgDir;
									szSysImgDir = AndroidApi
											.SendImageToSysPhoto(
													strImgName,
													strImgName
															.substring(strImgName
																	.lastIndexOf("/") + 1));
									System.out
											.println("SendImageToSysPhoto res = "
													+ szSysImgDir);
									mainActivity
											.sendBroadcast(new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.parse("file://"
															+ szSysImgDir)));

									strImgName = szSysImgDir;
								}

								Uri uri = Uri.parse("file://" + strImgName);

								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent.setType("image/*");

							} else {
								intent.setType("text/plain");
							}
						} else {
							intent.setType("text/plain");
						}
					} catch (Exception e) {
						// Any failure while checking or copying the image downgrades the share to
						// plain text instead of aborting it.
						intent.setType("text/plain");
					}
					// The title and link always go as EXTRA_TEXT, with or without an image, and
					// read permission is granted so the receiving app can open the attached URI.
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, strTitle + "\n"
							+ strDownloadUrl);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mainActivity.startActivity(intent);
				}
				// end whatsApp
			} else if (iShareType == 10) {
				// start facemessage

				System.out.println("Messenger  com.facebook.orca");

				// Uses the same three modes as the WhatsApp branch, aimed at the com.facebook.orca
				// package.
				if (strImgIsPre.equals("0") && strTitle.equals("0")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setPackage("com.facebook.orca");
					Uri uri = Uri.parse(strDownloadUrl);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					mainActivity.startActivity(intent);
				}
				else if (strImgIsPre.equals("html")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setPackage("com.facebook.orca");
					intent.setType("text/plain");
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, strTitle+"\n"+strDownloadUrl);
					mainActivity.startActivity(intent);
				}else {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setPackage("com.facebook.orca");
					try {
						if (!strImgName.equals("0")) {
							File file = new File(strImgName);
							if (file.isFile() && file.exists()) {
								if (!strImgName.contains(AndroidApi
										.GetImagePhotoPath())) {
									String szSysImgDir;
									szSysImgDir = AndroidApi
											.SendImageToSysPhoto(
													strImgName,
													strImgName
															.substring(strImgName
																	.lastIndexOf("/") + 1));
									System.out
											.println("SendImageToSysPhoto res = "
													+ szSysImgDir);
									mainActivity
											.sendBroadcast(new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.parse("file://"
															+ szSysImgDir)));

									strImgName = szSysImgDir;
								}

								Uri uri = Uri.parse("file://" + strImgName);

								intent.putExtra(Intent.EXTRA_STREAM, uri);
								intent.setType("image/*");

							} else {
								intent.setType("text/plain");
							}
						} else {
							intent.setType("text/plain");
						}
					} catch (Exception e) {
						intent.setType("text/plain");
					}
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, strTitle + "\n"
							+ strDownloadUrl);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mainActivity.startActivity(intent);
				}
				// end facemessage
			} else if (iShareType == 11) {
				// facebook request
				System.out.println("FB gameRequest");
				FacebookSdkLogic.gameRequest(strImgIsPre,strTitle);
			}
		} catch (ActivityNotFoundException e) {
			// This is thrown when the target app is absent. Only types 9 and 10 get a toast, while
			// other types just keep the message in msg.
			System.out.println("GameShare ActivityNotFoundException:"
					+ e.getMessage());

			msg = e.getMessage();
			// A new Handler on the main looper lets the toast show even when GameShare is called
			// from a thread without a Looper.
			Handler handler = new Handler(Looper.getMainLooper());
			// UI Thread不能做的操作放在里面
			handler.post(new Runnable() {
				public void run() {
					if (AndroidShare.iShareType == 9) {
						Toast.makeText(AndroidApi.mainActivity,
								"Please Install WhatsApp.",
								Toast.LENGTH_LONG).show();
					} else if (AndroidShare.iShareType == 10) {
						Toast.makeText(AndroidApi.mainActivity,
								"Please Install Facebook Messenger.",
								Toast.LENGTH_LONG).show();
					}

				}
			});
		} catch (Exception e) {
			// Any other failure, such as a non-numeric share type or a null string argument, shows
			// a generic toast.
			System.out.println("GameShare Exception:" + e.getMessage());
			Handler handler = new Handler(Looper.getMainLooper());
			// UI Thread不能做的操作放在里面
			handler.post(new Runnable() {
				public void run() {

					Toast.makeText(AndroidApi.mainActivity, "Open exception.",
							Toast.LENGTH_LONG).show();
				}
			});
		}

	}

}
