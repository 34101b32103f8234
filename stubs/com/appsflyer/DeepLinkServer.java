// Stand-in for AppsFlyer's deep-link look-up on its servers: a link's query parameters are its
// attribution data, and a link without any is an error.
package com.appsflyer;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

final class DeepLinkServer {
  interface Listener {
    void onSuccess(Map<String, String> data);

    void onError(String error);
  }

  static void lookUp(Uri link, Listener callback) {
    Map<String, String> data = new HashMap<String, String>();
    for (String name : link.getQueryParameterNames()) {
      data.put(name, link.getQueryParameter(name));
    }
    if (data.isEmpty()) {
      callback.onError("no attribution data in " + link);
    } else {
      callback.onSuccess(data);
    }
  }
}
