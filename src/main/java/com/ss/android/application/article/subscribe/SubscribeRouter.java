package com.ss.android.application.article.subscribe;

import android.app.Activity;

import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity;

/** The explore screen that the "explore" link opens: the list of source categories to follow. */
public final class SubscribeRouter {

  public static final Class<? extends Activity> ACTIVITY = SubscribeCategoryListActivity.class;

  private SubscribeRouter() {
  }
}
