/*
 * Wraps one ad for the detail page and answers from it whether it plays a video and which video
 * info it has; a null ad gives false and null.
 */
package com.ss.android.application.article.ad.model.ad;

import com.ss.android.application.article.buzzad.model.AdVideoInfo;

/** The detail page item of an ad. */
public class AdDetailItem extends com.ss.android.application.article.detail.DetailItem {
    private final AdBase ad;

    public AdDetailItem(AdBase ad) {
        this.ad = ad;
    }

    public boolean isVideoAd() {
        return ad != null && ad.isVideo();
    }

    public AdVideoInfo getVideoInfo() {
        return ad == null ? null : ad.getAdVideoInfo();
    }
}
