// Stands in for the splash ad SDK's SplashAdConfigurable (not rebuilt): marks the SDK's
// configurable entry.
package com.ss.android.ad.splash;

public interface SplashAdConfigurable extends u {
}
