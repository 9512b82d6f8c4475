package com.ss.android.application.article.ad.config;

/**
 * The feed's ad configuration while no ad SDK is in this build (its stand-in loads no ads): no ad video plays first,
 * and no ad is known by its id.
 */
public class NoAdFeedConfigService implements AdConfigService,
        com.ss.android.application.article.ad.service.AdConfigService {
    @Override
    public FeedConfig getFeedConfig() {
        return () -> false;
    }

    @Override
    public com.ss.android.application.article.ad.model.ad.AdBase getAd(long adId) {
        return null;
    }
}
