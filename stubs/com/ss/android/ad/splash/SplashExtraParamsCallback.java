// Stands in for the splash ad SDK's SplashExtraParamsCallback (not rebuilt): the host's extra
// request parameters, asked for once.
package com.ss.android.ad.splash;

import java.util.HashMap;

public interface SplashExtraParamsCallback {
  HashMap<String, String> getExtraParams();
}
