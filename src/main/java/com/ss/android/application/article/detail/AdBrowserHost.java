package com.ss.android.application.article.detail;

import com.ss.android.application.app.statistic.events.PageEventParams;
import com.ss.android.framework.statistic.event.StatisticParams;

/**
 * A page that shows an article or ad content (the browser, a tab of articles). Share, report and
 * dislike actions ask it for the statistic params of the page: where it was opened from and the
 * page itself.
 */
public interface AdBrowserHost {

  /** Where the page was opened from. */
  StatisticParams getSourceParam();

  /** The page's own params: as entered ({@code enter} true) or as the source of the next page. */
  StatisticParams getPageParam(boolean enter);

  /** The detail params of the page, the same as {@link #getPageParam}. */
  default StatisticParams getDetailParams(boolean enter) {
    return getPageParam(enter);
  }

  /** The source and page params, combined. */
  default StatisticParams buildSourceParams(boolean enter) {
    PageEventParams params = new PageEventParams();
    params.combineEvent(getSourceParam(), getPageParam(enter));
    return params;
  }
}
