package com.ss.android.application.article.ad.config;

/** The ads' configuration for the feed. */
public interface AdConfigService {
    FeedConfig getFeedConfig();

    interface FeedConfig {
        /** Whether the first ad video of a feed plays by itself. */
        boolean isAutoPlayFirstEnabled();
    }
}
