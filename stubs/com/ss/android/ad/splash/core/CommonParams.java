// Stands in for the splash ad SDK's CommonParams (not rebuilt): the host app's information that the
// SDK sends with its requests.
package com.ss.android.ad.splash.core;

public class CommonParams {
  private String mDeviceId;

  public String getDeviceId() {
    return mDeviceId;
  }
}
