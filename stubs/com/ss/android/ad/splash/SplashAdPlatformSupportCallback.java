// Stands in for the splash ad SDK's SplashAdPlatformSupportCallback (not rebuilt): the host's platform-support answer.
package com.ss.android.ad.splash;

public interface SplashAdPlatformSupportCallback {
}
