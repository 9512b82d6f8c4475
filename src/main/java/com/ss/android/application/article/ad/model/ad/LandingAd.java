package com.ss.android.application.article.ad.model.ad;

/** An ad whose click opens its landing page in the app's browser. */
public class LandingAd extends AdBase {
    @Override
    protected String getEventTag() {
        return "landing_ad";
    }
}
