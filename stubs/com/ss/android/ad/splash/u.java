// Stands in for the splash ad SDK's settings entry `u` (not rebuilt); SplashAdConfigurable is it.
package com.ss.android.ad.splash;

public interface u {
}
