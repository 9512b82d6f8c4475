/*
 * Builds an ad_dislike stat event from the ad id of the wrapped ad and the given position, then
 * hands it to EventTracker.
 */
package com.ss.android.application.article.ad.event;

import com.ss.android.application.article.ad.model.ad.NativeAd;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;

/** The events of the feed's ads. */
public class AdEvents {
    private AdEvents() {}

    /** Reports the dislike of [ad] at the place [position]. */
    public static void sendDislikeEvent(NativeAd ad, String position) {
        // Without the wrapped ad there is no id to report, so nothing is tracked.
        if (ad == null || ad.getAd() == null) {
            return;
        }
        AdDislikeEvent event = new AdDislikeEvent();
        event.adId = ad.getAd().adId();
        event.position = position;
        EventTracker.track(event);
    }

    /** An ad was disliked. */
    public static class AdDislikeEvent extends StatEvent {
        /**
         * The SerializedName annotations set the keys ad_id and position when Gson writes the
         * event's fields.
         */
        @com.google.gson.annotations.SerializedName("ad_id")
        public long adId;
        @com.google.gson.annotations.SerializedName("position")
        public String position;

        @Override
        public String getTagName() {
            return "ad_dislike";
        }
    }
}
