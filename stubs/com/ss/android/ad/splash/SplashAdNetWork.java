// Stands in for the splash ad SDK's SplashAdNetWork (not rebuilt): the host's network channel for the SDK.
package com.ss.android.ad.splash;

public interface SplashAdNetWork {
}
