package com.ss.android.application.app.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/** The share events of pages outside the share panel (a web page's share links). */
public final class ShareEvents {
    private ShareEvents() {
    }

    /** A share to a channel started. */
    public static class ArticleShareEvent extends StatEvent {
        @SerializedName("Article Share Type")
        public String mArticleShareType;

        @SerializedName("System Share Channel")
        public String mSystemShareChannel;

        /** 1 when the share goes out without the channel's own dialog. */
        @SerializedName("Is Silent")
        public int mIsSilent;

        @Override
        public String getTagName() {
            return "Article Share";
        }
    }

    /** How a share ended: "success", "fail" or "cancel". */
    public static class ShareResultEvent extends StatEvent {
        @SerializedName("Share Channel")
        public String mShareChannel;

        @SerializedName("Result Type")
        public String mResultType;

        @SerializedName("System Share Channel")
        public String mSystemShareChannel;

        @SerializedName("Is Silent")
        public int mIsSilent;

        @Override
        public String getTagName() {
            return "Share Result";
        }
    }
}
