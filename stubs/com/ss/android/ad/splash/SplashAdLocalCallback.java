// Stands in for the splash ad SDK's SplashAdLocalCallback (not rebuilt): the host's local-info callback.
package com.ss.android.ad.splash;

public interface SplashAdLocalCallback {
}
