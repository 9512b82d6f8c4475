/*
 * Single-method contract for handing a SplashAdActionListener to an implementation such as
 * SplashInfoHolder.
 */
package com.ss.android.ad.splash.interaction;

import com.ss.android.ad.splash.SplashAdActionListener;

public interface SplashInfoSetter {
    /**
     * 设置开屏广告信息
     *
     * @param info 开屏广告信息
     */
    void setInfo(SplashAdActionListener info);
}
