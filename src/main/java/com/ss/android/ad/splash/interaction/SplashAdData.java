package com.ss.android.ad.splash.interaction;

import com.ss.android.ad.splash.core.common.Validatable;

import java.util.List;

/**
 * Read-only view of one splash ad. It extends Validatable, so every implementation must also
 * satisfy that interface.
 */
public interface SplashAdData extends Validatable {
    /**
     * 获取开屏广告的唯一ID
     *
     * @return 唯一标示
     */
    long getId();

    /**
     * 获取开屏广告的透传字段
     *
     * @return 透传字段
     */
    String getLogExtra();

    /**
     * 获取开屏广告的类型
     */
    int getSplashType();

    /**
     * 获取点击打点的上报地址列表
     *
     * @return url列表
     */
    List<String> getClickTrackUrlList();

    /**
     * 获取广告数据的拉取时间
     *
     * @return 拉取时间
     */
    long getFetchTime();
}
