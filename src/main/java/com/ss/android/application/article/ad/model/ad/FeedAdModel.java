package com.ss.android.application.article.ad.model.ad;

/** An ad placed in a feed: the ad and whether its video plays by itself. */
public class FeedAdModel {
    public AdBase ad;
    public boolean autoPlay;

    public FeedAdModel(AdBase ad) {
        this.ad = ad;
        this.autoPlay = ad != null && ad.isAutoPlayVideo();
    }

    public AdBase getAd() {
        return ad;
    }

    /** Whether [model] holds an ad to show. */
    public static boolean isValid(FeedAdModel model) {
        return model != null && model.ad != null;
    }
}
