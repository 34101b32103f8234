// Stand-in for the AppsFlyer SDK, whose servers cannot be had here: events are printed, and the
// deep-link look-up (DeepLinkServer) reads the attribution data from the link itself.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
  static AppsFlyerConversionListener attributionListener;
  private static final AppsFlyerLib instance = new AppsFlyerLib();

  public static AppsFlyerLib getInstance() {
    return instance;
  }

  /**
   * devKey and context are ignored here, while the AppsFlyer SDK keeps the dev key to identify the
   * app in what it reports.
   */
  public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
    attributionListener = listener;
    return this;
  }

  public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    System.out.println("AppsFlyerLib.trackEvent " + eventName + " " + eventValues);
  }

  // an app opened from a link gets that link's attribution
  public void sendDeepLinkData(Activity activity) {
    Uri link = activity.getIntent().getData();
    if (link != null) {
      Map<String, String> data = new HashMap<String, String>();
      data.put("link", link.toString());
      DeepLinkServer.lookUp(link, new DeepLinkAttributionListener(this, data, new WeakReference<Context>(activity)));
    }
  }

  static void saveValue(Context context, String key, String value) {
    context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
  }

  static void notifyAppOpenAttribution(Map<String, String> data) {
    if (attributionListener != null) {
      attributionListener.onAppOpenAttribution(data);
    }
  }
}
