package com.ss.android.application.app.core;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.DetailItem;

/** A page that is told when an article's state (read, liked, deleted) changes. */
public interface ArticleStateListener {
    void onArticleDeleted(Article article);

    void onDetailItemDeleted(DetailItem detailItem);
}
