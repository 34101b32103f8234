/*
 * Turns the answer of a deep-link look-up into attribution. On success the returned parameters are
 * merged into the map it was built with, stored as JSON under deeplinkAttribution and passed to
 * the registered conversion listener. On error the map is stored unmerged and the failure is
 * reported, but only when a listener is registered.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class DeepLinkAttributionListener implements DeepLinkServer.Listener {
  private AppsFlyerLib appsFlyerLib;
  private Map<String, String> attributionData;
  private WeakReference<Context> contextRef;

  DeepLinkAttributionListener(AppsFlyerLib lib, Map<String, String> data, WeakReference<Context> reference) {
    this.appsFlyerLib = lib;
    this.attributionData = data;
    this.contextRef = reference;
  }

  private void sendDeepLinkAttribution(Map<String, String> data) {
    // The context is held weakly, so once it has been collected nothing is stored, while the
    // listener is still notified.
    if (this.contextRef.get() != null) {
      String json = (new JSONObject(data)).toString();
      AppsFlyerLib.saveValue(this.contextRef.get(), "deeplinkAttribution", json);
    }

  }

  @Override
  public final void onSuccess(Map<String, String> data) {
    Iterator<String> keys = data.keySet().iterator();

    while(keys.hasNext()) {
      String key = keys.next();
      this.attributionData.put(key, data.get(key));
    }

    this.sendDeepLinkAttribution(this.attributionData);
    AppsFlyerLib.notifyAppOpenAttribution(this.attributionData);
  }

  @Override
  public final void onError(String error) {
    if (AppsFlyerLib.attributionListener != null) {
      this.sendDeepLinkAttribution(this.attributionData);
      AppsFlyerLib.attributionListener.onAttributionFailure(error);
    }

  }
}
