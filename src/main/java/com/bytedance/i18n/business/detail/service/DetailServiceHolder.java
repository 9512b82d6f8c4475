package com.bytedance.i18n.business.detail.service;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.application.app.schema.SchemaHandler;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Holds the detail service: the pages that show an article or a source's own page.
 */
public final class DetailServiceHolder {

    /** Opens detail pages. */
    public interface DetailService {
        /**
         * Opens the page of a source at openUrl (its own site or app page), with the source's id,
         * the article it was reached from (groupId, 0 for none) and where it was clicked.
         * Returns whether a page opened.
         */
        boolean openSourcePage(Context context, EventParamHelper helper, String openUrl, long groupId,
                               long sourceId, String position, Bundle extras);
    }

    public static final DetailService service = new DetailService() {
        @Override
        public boolean openSourcePage(Context context, EventParamHelper helper, String openUrl, long groupId,
                                      long sourceId, String position, Bundle extras) {
            EventParamHelper params = new EventParamHelper(helper, DetailServiceHolder.class.getSimpleName());
            params.put("source_id", sourceId);
            if (groupId > 0) {
                params.put("group_id", groupId);
            }
            params.put("position", position);
            return SchemaHandler.INSTANCE.handleUrl(context, openUrl, extras, false, params);
        }
    };

    private DetailServiceHolder() {
    }
}
