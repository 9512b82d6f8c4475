/*
 * Stores the listener handed to setInfo in a private field. No method shown here reads it back.
 */
package com.ss.android.ad.splash.interaction;

import com.ss.android.ad.splash.SplashAdActionListener;

public class SplashInfoHolder implements SplashInfoSetter {
    private SplashAdActionListener info;

    @Override
    public void setInfo(SplashAdActionListener info) {
        this.info = info;
    }

}
