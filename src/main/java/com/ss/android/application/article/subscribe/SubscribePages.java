package com.ss.android.application.article.subscribe;

import android.app.Activity;

import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity;

/** The subscribe module's pages that other modules open. */
public final class SubscribePages {
    /** The explore page: the source categories to follow. */
    public static Class<? extends Activity> exploreActivity = SubscribeCategoryListActivity.class;

    private SubscribePages() {
    }
}
