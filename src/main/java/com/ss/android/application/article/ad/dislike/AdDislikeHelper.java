/*
 * Shows a confirmation AlertDialog with the ad dislike message; only OK reaches the callback, and
 * Cancel just closes the dialog.
 */
package com.ss.android.application.article.ad.dislike;

import android.app.Activity;
import android.app.AlertDialog;
import com.ss.android.application.article.ad.model.ad.NativeAd;
import com.ss.android.article.master.id.R;

/** Asks the user to hide an ad. */
public class AdDislikeHelper {
    private AdDislikeHelper() {}

    /** Asks whether to hide [ad]; [callback] hears of a yes. */
    public static void showDislike(NativeAd ad, Activity activity, String position, AdDislikeCallback callback) {
        // No dialog is built for a missing ad or for an activity that is already finishing, so the
        // callback never runs in those cases.
        if (ad == null || activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ad_dislike_confirm)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A null callback is allowed; OK then only closes the dialog.
                    if (callback != null) {
                        callback.onDislike();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
