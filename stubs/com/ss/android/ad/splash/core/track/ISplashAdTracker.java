// Stands in for the splash ad SDK's ISplashAdTracker (not rebuilt): reports the ad's tracking URLs.
package com.ss.android.ad.splash.core.track;

public interface ISplashAdTracker {
}
