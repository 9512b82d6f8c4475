package com.ss.android.topbuzz.feed.card.action;

import com.ss.android.application.article.article.ArticleItem;

/** A page that takes the actions of its feed cards. */
public interface FeedActionListener {
    /** [item]'s card was tapped. */
    void onArticleClicked(ArticleItem item);
}
