// Stand-in for the AppsFlyer SDK's attribution listener: only the members that are called.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
  void onAppOpenAttribution(Map<String, String> data);

  void onAttributionFailure(String error);
}
