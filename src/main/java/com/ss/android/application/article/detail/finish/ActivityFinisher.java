/*
 * Finishes the activity only when the detail finish setting equals 1 and the activity is non-null.
 */
package com.ss.android.application.article.detail.finish;

import android.app.Activity;

import com.ss.android.application.app.userguide.DisplaySettingsModel;

public class ActivityFinisher {
    public static void finishIfNeeded(Activity activity) {
        if (DisplaySettingsModel.getInstance().detailFinishSetting.getValue().intValue() == 1 && activity != null) {
            activity.finish();
        }
    }
}
