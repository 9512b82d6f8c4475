package com.ss.android.application.callback;

import android.app.Dialog;
import android.app.Activity;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.dislike.callback.DislikeCallback;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.util.List;
import java.util.Map;

/** Shows the dislike panel of an article and tells the callback what the user picked. */
public interface DislikeService {
    /** How the panel shows: 0 in the feed, 1 from a share panel (with the report and profile rows). */
    void setDisplayType(int displayType);

    void showDislike(Activity activity, Article article, DislikeCallback callback, AdBrowserHost host,
                     StatisticParams detailParams, EventParamHelper eventParams, Map<String, Object> extra);

    /** The panel shown now, or null. */
    default Dialog getDialog() {
        return null;
    }

    /** A card's dislike button was tapped: the panel is about to show. */
    default void onDislikeStart() {
    }

    /** Reports the reasons that the user picked for [article] (each reason's event). */
    default void reportDislike(Article article, List<? extends StatEvent> reasons) {
        if (article == null || reasons == null) {
            return;
        }
        for (StatEvent reason : reasons) {
            EventTracker.track(reason);
        }
    }
}
