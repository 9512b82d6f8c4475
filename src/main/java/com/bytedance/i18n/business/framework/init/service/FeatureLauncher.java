package com.bytedance.i18n.business.framework.init.service;

import android.content.Context;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Opens a feature's page for a link (schema) of the feature, for the item of the given id.
 */
public interface FeatureLauncher {
    void launch(Context context, EventParamHelper eventParams, String schema, long id);
}
