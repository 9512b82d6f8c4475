// Stands in for the splash ad SDK's PickAdInterceptor (not rebuilt): the host's veto on the picked ad.
package com.ss.android.ad.splash;

public interface PickAdInterceptor {
}
