// Stands in for the splash ad SDK's SplashAdStatusListener (not rebuilt): the host's ad-status callback.
package com.ss.android.ad.splash;

public interface SplashAdStatusListener {
}
