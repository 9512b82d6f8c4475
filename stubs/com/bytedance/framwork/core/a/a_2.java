// Stands in for the APM monitor SDK's settings entry (framwork.core.a.a_2; not rebuilt): a(urls)
// keeps the URLs that the monitor would read its settings from; nothing is fetched.
package com.bytedance.framwork.core.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
  private static volatile List<String> sConfigUrls = Collections.emptyList();

  public static void a(List<String> configUrls) {
    sConfigUrls = configUrls == null ? Collections.<String>emptyList() : new ArrayList<>(configUrls);
  }

  public static List<String> getConfigUrls() {
    return sConfigUrls;
  }
}
