package com.ss.android.application.callback;

import com.ss.android.application.article.article.Article;

/** No module of this build listens to the actions on a page's items. */
public class NoOpItemActionCallback implements ItemActionCallback {
    @Override
    public void onItemAction(int action, Article article) {
    }
}
