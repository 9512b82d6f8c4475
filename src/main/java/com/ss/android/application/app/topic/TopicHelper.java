package com.ss.android.application.app.topic;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.bytedance.router.RouteBuilder;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** Opens the page of the topic that a feed item shows. */
public class TopicHelper {
    private static final TopicHelper INSTANCE = new TopicHelper();

    public static TopicHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the topic page of [item]'s first topic, with the page's [params]. */
    public void openTopic(Fragment fragment, Activity activity, ArticleItem item, EventParamHelper params) {
        if (activity == null || item == null || !item.hasTopic()) {
            return;
        }
        RouteBuilder.buildRoute(activity, "//topbuzz/topic_detail")
                .withParam("topic_id", String.valueOf(item.topicItems.get(0).getId()))
                .withParams(params == null ? null : params.writeTo(null))
                .open();
    }
}
