package com.bytedance.i18n.business.framework.init.service;

import android.app.Activity;

import com.ss.android.buzz.account.AccountService;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * A feature of the app, as FeatureService and FeatureLifecycle describe it.
 */
public interface FeatureBase {

    /**
     * Signs the user in for an action started from loginFrom and tells callback the outcome. A
     * feature that brings no sign-in reports false.
     */
    default void login(Activity activity, EventParamHelper helper, String loginFrom,
            AccountService.ResultCallback callback) {
        callback.onResult(false);
    }
}
