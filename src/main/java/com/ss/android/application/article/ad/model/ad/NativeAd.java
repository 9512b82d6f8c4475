package com.ss.android.application.article.ad.model.ad;

/** A native ad of a feed (one that the feed lays out itself, with its own dislike). */
public class NativeAd extends FeedAdModel {
    public NativeAd(AdBase ad) {
        super(ad);
    }
}
