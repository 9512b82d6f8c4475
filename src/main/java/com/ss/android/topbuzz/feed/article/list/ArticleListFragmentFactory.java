package com.ss.android.topbuzz.feed.article.list;

/**
 * Makes the article list of the follow tab.
 */
public final class ArticleListFragmentFactory {

    public static final ArticleListFragmentFactory instance = new ArticleListFragmentFactory();

    private ArticleListFragmentFactory() {
    }

    public ArticleListFragment create() {
        return new FollowArticleListFragment();
    }
}
