/*
 * Connects the game to AppsFlyer. Ini reads the dev key from the agent_info section of the
 * agent.txt asset, registers a listener that only prints attribution results, and asks for the
 * launch intent's deep-link data. trackEvent then reports named events with up to two parameters,
 * using the activity that Ini stored, so Ini must run first.
 */
package com.pelranor.sdk;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.pelranor.push.PokerConf;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppsFlyerApi {
	private static Cocos2dxActivity mainActivity = null;

	public static void Ini(Cocos2dxActivity activity) {
		mainActivity = activity;
		// A missing key gives an empty dev key, which is passed on unchanged.
		String devKey = PokerConf.AssetsGetValueStr(activity, "appsflyer_dev_key", "agent.txt", "agent_info", "");
		AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
			public void onAppOpenAttribution(Map<String, String> data) {
				System.out.println("AppsFlyerApi.onAppOpenAttribution " + data);
			}

			public void onAttributionFailure(String error) {
				System.out.println("AppsFlyerApi.onAttributionFailure " + error);
			}
		}, activity);
		AppsFlyerLib.getInstance().sendDeepLinkData(activity);
	}

	// 打点: key 为空的一对不发
	public static void trackEvent(String strName, String strKey1, String strValue1, String strKey2,
			String strValue2) {
		Map<String, Object> values = new HashMap<String, Object>();
		if (!strKey1.isEmpty()) {
			values.put(strKey1, strValue1);
		}
		if (!strKey2.isEmpty()) {
			values.put(strKey2, strValue2);
		}
		AppsFlyerLib.getInstance().trackEvent(mainActivity, strName, values);
	}
}
