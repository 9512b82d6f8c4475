package com.ss.android.application.article.ad.model.ad;

/** An ad sold directly (not through a network): its landing page's URLs and states are reported. */
public class DirectAd extends AdBase {
    @Override
    protected String getEventTag() {
        return "direct_ad";
    }
}
