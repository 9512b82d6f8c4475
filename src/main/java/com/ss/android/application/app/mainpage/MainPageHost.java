package com.ss.android.application.app.mainpage;

import android.app.Activity;
import android.view.ViewGroup;

import com.ss.android.application.app.statistic.events.PageEventParams;
import com.ss.android.framework.statistic.event.StatisticParams;

/**
 * An activity that hosts main-page content (the tabs, a hashtag page, ...). The fragments in it
 * ask it for the statistic params of the page they are shown in, and for the view that holds the
 * page's content. {@link #getEventParams} holds the logic; the other names give the same params.
 */
public interface MainPageHost {

  /** Where the page was opened from; empty unless the host knows it. */
  default StatisticParams getSourceParam() {
    return new StatisticParams();
  }

  /**
   * The params of this page: its source params and the caller's part. {@code isSource} asks for
   * the params of the page as a source of the next one rather than as the page entered.
   */
  default StatisticParams getEventParams(boolean isSource) {
    PageEventParams params = new PageEventParams();
    params.combineEvent(getSourceParam());
    return params;
  }

  default StatisticParams getEnterParam(boolean followRelative) {
    return getEventParams(followRelative);
  }

  default StatisticParams getPageEventParams(boolean fromSubcategories) {
    return getEventParams(fromSubcategories);
  }

  default StatisticParams buildSourceParams(boolean isSource) {
    return getEventParams(isSource);
  }

  /** The view that holds the page's content: the activity's content view. */
  default ViewGroup getContentContainer() {
    if (this instanceof Activity) {
      return ((Activity) this).findViewById(android.R.id.content);
    }
    return null;
  }

  /** The page left full screen (a video in it went back to portrait); the host restores its bars. */
  default void onExitFullScreen() {
  }
}
