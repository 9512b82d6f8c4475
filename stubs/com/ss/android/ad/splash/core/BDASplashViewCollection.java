// Stands in for the splash ad SDK's BDASplashViewCollection (not rebuilt): the splash views shown,
// held weakly.
package com.ss.android.ad.splash.core;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDASplashViewCollection {
  private static final List<WeakReference<IBDASplashView>> VIEWS = new CopyOnWriteArrayList<>();

  public static void putView(IBDASplashView view) {
    VIEWS.add(new WeakReference<>(view));
  }

  public static List<WeakReference<IBDASplashView>> getViews() {
    return VIEWS;
  }
}
