// Stands in for the splash ad SDK's image-load callback `p` (not rebuilt).
package com.ss.android.ad.splash;

public interface p {
  void gifPlayEnd();

  void error();
}
