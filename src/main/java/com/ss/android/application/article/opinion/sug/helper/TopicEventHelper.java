package com.ss.android.application.article.opinion.sug.helper;

import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Reports the user's actions on topics (hashtags).
 */
public final class TopicEventHelper {

    private TopicEventHelper() {
    }

    /** The user clicked a topic; the helper carries topic_id, topic_name, topic_class, topic_click_by. */
    public static void onTopicClick(EventParamHelper helper) {
        StatEvent event = new StatEvent() {
            @Override
            public String getTagName() {
                return "topic_click";
            }
        };
        if (helper != null) {
            event.combineMapV3(helper.getParams());
        }
        EventTracker.track(event);
    }
}
