package com.ss.android.application.app.core;

import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;

import java.util.Map;

/**
 * A page's event sender that gets the article each event is about: an EventHost whose events
 * carry no article go to onEvent with none, with the helper's params under extra's.
 */
public interface EventHelper extends EventHost {
    void onEvent(StatisticEvent event, Article article, Map<String, Object> extraParams);

    @Override
    default void sendEvent(StatisticEvent event, EventParamHelper helper, Map<String, Object> extra) {
        onEvent(event, null, helper == null ? extra : EventParamUtils.getParams(helper, extra));
    }
}
