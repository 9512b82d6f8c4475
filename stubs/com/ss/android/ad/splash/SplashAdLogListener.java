// Stands in for the splash ad SDK's SplashAdLogListener (not rebuilt): the host's log callback.
package com.ss.android.ad.splash;

public interface SplashAdLogListener {
}
