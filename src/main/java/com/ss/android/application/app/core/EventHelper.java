package com.ss.android.application.app.core;

import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.Map;

/** A page's handler of the statistics events of its article actions (share, delete ...). */
public interface EventHelper extends EventHost {
    /** An event of an action on article, with extra params. */
    void onEvent(StatisticEvent event, Article article, Map<String, Object> extraParams);

    /** An event sent through the page as an event host goes to onEvent without an article. */
    @Override
    default void sendEvent(StatisticEvent event, EventParamHelper helper, Map<String, Object> extra) {
        onEvent(event, null, extra);
    }
}
