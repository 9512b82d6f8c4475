package com.ss.android.topbuzz.feed.card.base;

import android.view.View;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.video.VideoRelateInfo;

/** A page that hosts feed cards. */
public interface FeedCardHost {
    /** Plays the ad video of [item] in [anchorView]; the listeners take the taps on its root, action and status views. */
    void bindAdVideo(View anchorView, ArticleItem item, boolean muted, boolean startPlayAfter, VideoRelateInfo relateInfo,
            View.OnClickListener rootViewClickListener, View.OnClickListener actionViewClickListener,
            View.OnClickListener statusViewClickListener);
}
