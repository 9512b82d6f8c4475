package com.ss.android.application.article.feed.holder.hashtag;

import android.view.View;
import com.ss.android.application.article.ad.model.ad.FeedAdModel;

/** The ad card of the hashtag feed. */
public abstract class HashtagAdCardHolder extends HashtagCardHolder {
    private FeedAdModel boundAd;

    protected HashtagAdCardHolder(View itemView) {
        super(itemView);
    }

    public void bind(FeedAdModel ad) {
        boundAd = ad;
    }

    /** Whether the card shows [ad] now. */
    public boolean isBoundTo(FeedAdModel ad) {
        return ad != null && boundAd == ad;
    }
}
