/*
 * Picks which cached splash ads can be previewed at the current time. It reads the full ad list
 * from the cache manager and adds at most one entry per ad. That entry is the first valid time-gap
 * sub-ad inside its display window, or else the main ad, if it is valid, in its window and of type
 * 0 or 4. A lazily created single instance serves all callers.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.f.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 为开屏广告预览功能提供能力
 */
final class SplashAdPreviewManager {
    private static volatile SplashAdPreviewManager sInstance = null;

    public static SplashAdPreviewManager getInstance() {
        if (sInstance == null) {
            // Locks on SplashAdCacheManager.class; the volatile field and the second null check
            // keep creation to one instance.
            synchronized (SplashAdCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new SplashAdPreviewManager();
                }
            }
        }
        return sInstance;
    }

    private SplashAdPreviewManager() {
    }

    List<SplashAd> getSplashPreviewList() {
        // 先获取所有的开屏数据，然后再在内存中进行挑选
        List<SplashAd> allAds = SplashAdCacheManager.getInstance().getSplashAdList();
        // An empty cache gives null, while ads that all fail the checks give an empty list.
        if (CollectionUtils.isEmpty(allAds)) {
            return null;
        }

        List<SplashAd> previewAds = new ArrayList<>();
        long currentTime = System.currentTimeMillis();

        // 遍历所有对象，然后进行挑选
        for (SplashAd ad : allAds) {
            if (ad == null) {
                continue;
            }

            boolean alreadyAddTimeGapAd = false;

            // 首先判断timeGapAd，如果有的话，在可预览的时间段返回
            List<SplashAd> timeGapAds = ad.getTimeGapSplash();
            if (!CollectionUtils.isEmpty(timeGapAds)) {
                for (SplashAd timeGapAd : timeGapAds) {
                    // The break stops after the first match, so later sub-ads of the same ad are
                    // skipped.
                    if (timeGapAd != null && timeGapAd.isValid() && isCanPreview(timeGapAd, currentTime)) {
                        // 每个开屏广告对象只能添加一个子版本到预览list中
                        previewAds.add(timeGapAd);
                        alreadyAddTimeGapAd = true;
                        break;
                    }
                }
            }

            // 上面如果没有出现可预览的广告，那么对主广告进行处理
            boolean canAddAd = (ad.getSplashType() == 0
                    || ad.getSplashType() == 4);
            if (!alreadyAddTimeGapAd && ad.isValid() && isCanPreview(ad, currentTime) && canAddAd) {
                previewAds.add(ad);
            }
        }

        return previewAds;
    }

    /**
     * Both bounds are inclusive: with start 1000 and end 2000, a timestamp of 2000 still passes.
     */
    private boolean isCanPreview(SplashAd ad, long timeStamp) {
        // 1、物料合法；2、处于展现的时间段内
        return (ad != null && ad.getSplashAdImageInfo() != null
                && ad.getDisplayStart() <= timeStamp && ad.getDisplayEnd() >= timeStamp);
    }
}
