package com.ss.android.application.article.feed.route;

import android.app.Activity;

/**
 * The feed module's screens that links open: a channel's own page and the Q&amp;A detail. The feed
 * module sets them when it starts; until then a link to them opens nothing.
 */
public final class FeedRouter {

  public static Class<? extends Activity> CHANNEL_ACTIVITY;

  public static Class<? extends Activity> WENDA_DETAIL_ACTIVITY;

  private FeedRouter() {
  }
}
