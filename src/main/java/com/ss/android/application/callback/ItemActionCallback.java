package com.ss.android.application.callback;

import com.ss.android.application.article.article.Article;

/** Told of the actions taken on a page's items. */
public interface ItemActionCallback {
    /** The action [action] (29 opens the article menu) was taken on [article]. */
    void onItemAction(int action, Article article);
}
