/*
 * Connects the game's payment, login and analytics calls to the Facebook, Google Play billing and
 * AppsFlyer helpers, and sends their results back to native code through AndroidApi. IniAndroidVac
 * must run first, because it creates handlerMsg and initialises each SDK. g_iNowVacType records
 * which payment is in progress: googleVac sets it, and CallBackVacResult and CallBackVacOver clear
 * it. Activity lifecycle events are forwarded to the SDKs, and onResume starts a four-second
 * timeout for a pending WeChat payment.
 */
package com.pelranor.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelranor.lobby.lobby;
import com.pelranor.sdk.AppsFlyerApi;
import com.pelranor.sdk.FacebookSdkLogic;
import com.pelranor.sdk.GooglePay;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidThirdApi {
	/**
	 * These are the result codes passed as iResult to CallBackVacResult; the timeout reports
	 * SDK_VAC_CANCLE.
	 */
	public static int SDK_VAC_SUC = 1;
	public static int SDK_VAC_CANCLE = 2;
	public static int SDK_VAC_FAIL = 0;

	private static Cocos2dxActivity mainActivity = null;
	public static Handler handlerMsg = null;
	/**
	 * A value of 0 means no payment is in progress; otherwise it holds one of the payment type
	 * constants below.
	 */
	private static int g_iNowVacType = 0;

	public final static int WEIXIN_VAC = 169;
	public final static int GOOGLE_PAY = 170;
	public final static int CALL_VAC_FAIL = 177;
	public final static int TIIRD_SDK_PAY_MSG = 176;

	
	public final static int WEIXIN_AUTH_LOGIN = 193;
	public final static int QQ_AUTH_LOGIN = 194;
	public final static int FACEBOOK_AUTH_LOGIN = 195;
	
	
	
	public static void IniAndroidVac(Cocos2dxActivity context) {
		mainActivity = context;
		handlerMsg = new VacMsgHandle(mainActivity);
		//初始化fb 
		FacebookSdkLogic.initFacebookSdk(mainActivity);
		FacebookSdkLogic.setFacebookRegCallback();
		GooglePay.initSdk(mainActivity);
		AppsFlyerApi.Ini(mainActivity);
	}

	// 各种第三方回调
	public static void CallBackVacResult(int iResult, String strVacID,
			String strMsg, int vacType) {

		System.out
				.println("AndroidThirdApi.CallBackVacResult g_iNowVacType="
						+ g_iNowVacType);
		// Clearing the type before forwarding means a CALL_VAC_FAIL timeout that fires later finds
		// 0 and does not report a second, cancelling result.
		g_iNowVacType = 0;
		AndroidApi.nativeCallBackVacResult(iResult, strVacID, strMsg, vacType);

	}
	
	public static void CallBackVacOver(String strResult){
		System.out.println("CallBackVacOver:"+strResult);
		// For Google Play, a result of "0" also deletes the stored order before the billing helper
		// is torn down. Other payment types only reset the state.
		if (g_iNowVacType == GOOGLE_PAY) {
			if (strResult.equals("0")) {
				GooglePay.deletePayOrder();
			}
			GooglePay.onDestroy();
		}
		g_iNowVacType = 0;
	}
	
	public static void CallBackGooglePayResult(String productID,
			String googleOrderID, String orderDataJson) {
		AndroidApi.nativeCallBackGoogleVacData(productID, googleOrderID,
				orderDataJson);
	}

	static class VacMsgHandle extends Handler {
		WeakReference<Cocos2dxActivity> mActivity;

		VacMsgHandle(Cocos2dxActivity activity) {
			mActivity = new WeakReference<Cocos2dxActivity>(activity);
		}

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CALL_VAC_FAIL: {
				// 4秒后仍未回调则取消充值。
				System.out.println("AndroidThirdApi CALL_VAC_FAIL g_iNowVacType="
						+ g_iNowVacType);
				// A payment still pending when the timeout fires is reported to native code as
				// cancelled with vacType 0. If a result has already arrived, nothing happens.
				if (g_iNowVacType != 0) {
					CallBackVacResult(AndroidThirdApi.SDK_VAC_CANCLE, "null",
							"支付已取消", 0);
				}
			}
				break;

			default:
				break;
			}
		}
	}

	public static void onNewIntent(Intent paramIntent) {
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		FacebookSdkLogic.onActivityResult(requestCode, resultCode, data);
		GooglePay.onActivityResult(requestCode, resultCode, data);
	}
	
	public static void onDestroy(){
		GooglePay.onDestroy();
	}

	public static void onResume() {
		System.out.println("AndroidThirdApi.onResume g_iNowVacType="
				+ g_iNowVacType);
		// Coming back without a result for a WeChat payment schedules CALL_VAC_FAIL after 4000 ms.
		// handlerMsg must already exist, so IniAndroidVac has to run first.
		if (g_iNowVacType == WEIXIN_VAC) {
			Message msg = new Message();
			msg.what = CALL_VAC_FAIL;
			handlerMsg.sendMessageDelayed(msg, 1000 * 4);
		}
	}

	public static void onPause() {

	}

	public static void onStop() {
	}

	public static void onStart() {
		
	}

	// 各种第三方通用调用
	public static void sdkThirdApiCommand(String strCmdName, String strParam1,
			String strParam2, String strParam3, String strParam4, String strParam5) {
		try {
			// Command names match case-insensitively, and unknown names do nothing. Exceptions
			// from any command are logged, not rethrown.
			if (strCmdName.equalsIgnoreCase("af_event")) {
				AppsFlyerApi.trackEvent(strParam1, strParam2, strParam3, strParam4, strParam5);
			}else if (strCmdName.equalsIgnoreCase("restart_app")) {
				AndroidApi.RestartApplication();
			}else if (strCmdName.equalsIgnoreCase("init_app")) {
				lobby.startRequestPermission(mainActivity);
			}
		} catch (Exception e) {
			System.out
					.println("sdkThirdApiCommand Error----- " + e.getMessage());
		}
	}

	// 综合支付
	public static void sdkPay(String strAPPID, String strPartenerID,
			String strPrePayID, String strNoncestr, String strTimestamp,
			String strPackage) {
				// The parameters are wrapped in a ThirdParamInfo and posted as a TIIRD_SDK_PAY_MSG
				// message. handlerMsg must already have been created by IniAndroidVac.
				Message msg = new Message();
				msg.what = TIIRD_SDK_PAY_MSG;
				msg.obj = new ThirdParamInfo(strAPPID, strPartenerID,
						strPrePayID, strNoncestr, strTimestamp, strPackage);
				handlerMsg.sendMessage(msg);
	}
	
	//微信支付
	public static void WXVac(String strAPPID,String strNoncestr,String strPackage,String strPartenerID,String strPrePayID,String strSign,String strTimestamp){
		System.out
		.println("WeiXinVac "+"strAppID="+strAPPID+",strNoncestr="+strNoncestr+",strPackage="+strPackage+",strPartenerID="
				+ strPartenerID+",strPrePayID="+strPrePayID+",strSign="+strSign+",strTimestamp="+strTimestamp);
		
	}
	
	public static void closeGoogleVac(String strResult){
		System.out.println("closeGoogleVac strResult="+strResult);
		CallBackVacOver(strResult);
	}
	
	//登录
	public static void WXAuth(String strAppID){
		System.out.println("WeiXinAuth strAppID="+strAppID);
	}
	//qq登录
	public static void QQAuth(String strappID){
		
	}
	//google支付
	public static void googleVac(String strProductID,String strOrderID){
		// The type is set before the purchase starts so that CallBackVacOver knows to clean up
		// Google Play state.
		g_iNowVacType = GOOGLE_PAY;
		GooglePay.startSdkPay(strProductID, strOrderID);
	}
	
	//facebook
	public static void facebookLogin(String typeID){
		System.out.println("facebookLogin");
		FacebookSdkLogic.loginFacebook();
	}
	public static void facebookLogingOut(String typeID){
		System.out.println("facebookLogingOut");
		FacebookSdkLogic.logOutFacebook();
	}
}
