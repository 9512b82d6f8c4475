// Stands in for the splash ad SDK's collection helper (not rebuilt).
package com.ss.android.ad.splash.f;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isNotEmpty(Collection<?> collection) {
    return !isEmpty(collection);
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }
}
