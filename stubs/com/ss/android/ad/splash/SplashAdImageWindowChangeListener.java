// Stands in for the splash ad SDK's SplashAdImageWindowChangeListener (not rebuilt): watches the splash image window.
package com.ss.android.ad.splash;

public interface SplashAdImageWindowChangeListener {
}
