// Stand-in for the location SDK's network API hook (com.bytedance.bdlocation.netwok.a): the app
// hands one to BDLocationConfig so that the SDK's uploads go through the app's own HTTP client.
package com.bytedance.bdlocation.netwok;

import java.util.List;
import java.util.Map;

public interface a_2 {
  /** Sends one request for the SDK; returns the response body, or null. */
  String a(String url, String fixedHosts, Map<String, String> normalHeaders,
      Map<String, String> networkParams, List<com.bytedance.retrofit2.a.b> headers, boolean isGet);
}
