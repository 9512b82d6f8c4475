package com.ss.android.application.article.ad.config;

/** The feed's ad configuration while no ad SDK is in this build (its stand-in loads no ads): no ad video plays first. */
public class NoAdFeedConfigService implements AdConfigService {
    @Override
    public FeedConfig getFeedConfig() {
        return () -> false;
    }
}
