/*
 * Declares the dislike dialog of an article as a type setting, a lookup of the dialog shown, and
 * the show call that takes the page's statistics.
 */
package com.ss.android.application.callback;

import android.app.Activity;
import android.app.Dialog;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.dislike.callback.DislikeAction;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;
import java.util.Map;

/** Shows the dislike dialog of an article. */
public interface DislikeManager {
    /**
     * Chooses how the panel shows on the next show.
     */
    void setDislikeType(int type);
    /** The dialog shown now, or null. */
    Dialog getDialog();
    void show(Activity activity, Article article, DislikeAction action, AdBrowserHost host, StatisticParams params, EventParamHelper helper, Map<String, Object> extra);
}
