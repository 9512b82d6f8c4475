/*
 * Adapts a DislikeService to DislikeManager: each call is passed straight to the service, and the
 * picks of each shown panel go to the callback fixed at construction.
 */
package com.ss.android.application.callback;

import android.app.Activity;
import android.app.Dialog;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.dislike.callback.DislikeAction;
import com.ss.android.application.article.dislike.callback.DislikeCallback;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;
import java.util.Map;

/** A feed page's dislike dialog: the dislike panel of {@link DislikeService}, its picks told to the page's callback. */
public class DislikePanelManager implements DislikeManager {
    private final DislikeService service;
    private final DislikeCallback callback;

    public DislikePanelManager(DislikeService service, DislikeCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void setDislikeType(int type) {
        // The type becomes the service's display type, so 1 asks for the report and profile rows.
        service.setDisplayType(type);
    }

    @Override
    public Dialog getDialog() {
        // Whatever the service gives; the DislikeService default is null.
        return service.getDialog();
    }

    @Override
    public void show(Activity activity, Article article, DislikeAction action, AdBrowserHost host, StatisticParams params,
                     EventParamHelper helper, Map<String, Object> extra) {
        // The host, params, helper and extra go to the service as they are, together with the
        // constructor's callback.
        service.showDislike(activity, article, callback, host, params, helper, extra);
    }
}
