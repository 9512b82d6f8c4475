// Stands in for the splash ad SDK's SplashAdResourceLoader (not rebuilt): the host's resource loader.
package com.ss.android.ad.splash;

public interface SplashAdResourceLoader {
}
