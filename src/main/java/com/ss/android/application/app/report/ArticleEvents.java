package com.ss.android.application.app.report;

import com.ss.android.framework.statistic.event.StatEvent;

/** The events of the articles of a feed. */
public class ArticleEvents {
    /** The detail page of an article was opened from the feed. */
    public static class GoDetail extends StatEvent {
        @com.google.gson.annotations.SerializedName("theme")
        public String mTheme;

        @Override
        public String getTagName() {
            return "go_detail";
        }
    }
}
