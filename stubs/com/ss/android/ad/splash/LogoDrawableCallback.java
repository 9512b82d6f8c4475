// Stands in for the splash ad SDK's LogoDrawableCallback (not rebuilt): the host's splash-logo callback.
package com.ss.android.ad.splash;

public interface LogoDrawableCallback {
}
