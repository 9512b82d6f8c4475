package com.ss.android.topbuzz.feed.article.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ss.android.application.app.mainpage.FeedListListener;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.feed.PageInfoProvider;
import com.ss.android.application.article.subscribe.SubscribeActionListener;

/**
 * The list of a tab's articles as its host tab drives it. An implementation is a Fragment
 * ({@link #asFragment}); {@link ArticleListFragmentFactory} makes one.
 */
public interface ArticleListFragment {

    Fragment asFragment();

    void setArguments(Bundle args);

    void setCategory(CategoryItem category);

    void setListener(FeedListListener listener);

    void setSubscribeActionListener(SubscribeActionListener listener);

    void setPageInfoProvider(PageInfoProvider provider);

    /** Reloads the list; after setForceRefresh(true) the data is fetched again first. */
    void refresh();

    void setForceRefresh(boolean force);

    /** Drops the rows shown. */
    void clearList();

    /**
     * The state of the first request: "" while it has not returned, "success" when it returned
     * with data, else the failure.
     */
    String getFirstRequestStatus();

    void onTabSelected(boolean selected);

    void onHostHiddenChanged(boolean hidden);

    void onUserVisibleHintChanged(boolean userVisibleHint);

    void onParentResume();

    void onParentPause();

    /** True when the list used the back press. */
    boolean handleBackPress();
}
