package com.ss.android.application.article.feed;

import com.ss.android.application.article.article.ArticleItem;

/** A cell that is bound again to its item when the item changed. */
public interface ArticleItemBindable {
    void bindArticleItem(ArticleItem item);
}
