package com.ss.android.topbuzz.feed.article.list;

import com.ss.android.application.article.subscribe.SubscribeFollowFragment;

/**
 * Makes the article list of the follow tab: the follow channel's feed with its header of followed
 * sources.
 */
public final class ArticleListFragmentFactory {

    public static final ArticleListFragmentFactory instance = new ArticleListFragmentFactory();

    private ArticleListFragmentFactory() {
    }

    public ArticleListFragment create() {
        return new SubscribeFollowFragment();
    }
}
