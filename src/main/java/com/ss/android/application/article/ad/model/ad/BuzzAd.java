package com.ss.android.application.article.ad.model.ad;

import com.ss.android.application.article.buzzad.model.AdVideoInfo;

/** An ad of the app's own ad server, as a card shows it. */
public class BuzzAd {
    private final AdBase adBase;

    public BuzzAd(AdBase adBase) {
        this.adBase = adBase;
    }

    public AdBase getAdBase() {
        return adBase;
    }

    public boolean hasVideo() {
        return adBase != null && adBase.isVideo() && adBase.getAdVideoInfo() != null;
    }

    public AdVideoInfo getVideoInfo() {
        return adBase == null ? null : adBase.getAdVideoInfo();
    }
}
