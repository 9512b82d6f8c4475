package com.ss.android.topbuzz.feed.item.action;

import android.view.View;

import com.ss.android.application.article.article.ArticleItem;

/** Takes the actions on a feed item's menu. */
public interface ItemActionHandler {

    /** The menu button of [item] was tapped at [view]. */
    void onArticleMenuClick(ArticleItem item, View view);
}
