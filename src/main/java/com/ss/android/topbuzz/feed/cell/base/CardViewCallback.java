package com.ss.android.topbuzz.feed.cell.base;

import android.view.View;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter;

/** A page that card views call back. */
public interface CardViewCallback {
    /** The video of [item] on [card] is to play in [videoContainer]. */
    void handleVideoPlay(CardPresenter card, ArticleItem item, View videoContainer, View coverView, View playButton,
            boolean isAutoPlay, boolean isAlwaysDisplay);
}
