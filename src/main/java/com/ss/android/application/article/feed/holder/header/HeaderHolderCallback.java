package com.ss.android.application.article.feed.holder.header;

import android.view.View;

/** The page behind a header row of a feed list (ArticleListAdapter.registerHeaderType). */
public interface HeaderHolderCallback {

    /** The header's view was made and put on top of the list; the page binds it. */
    void setHeaderView(View headerView);

    /** Binds the header again with what the page holds now. */
    void refreshHeader();
}
