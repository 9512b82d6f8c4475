// Stands in for the splash ad SDK's SplashWorkOperation (not rebuilt): the host's work hooks.
package com.ss.android.ad.splash.operation;

public interface SplashWorkOperation {
}
