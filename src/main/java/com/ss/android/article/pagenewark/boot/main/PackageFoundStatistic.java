/*
 * Statistic event tagged "package_found" whose serialized "_ad_flag" is always 1 and which folds
 * the given JSON object in through the inherited combineJsonObjectV3.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.google.gson.annotations.SerializedName;

import com.ss.android.framework.statistic.event.StatEvent;

import org.json.JSONObject;

public class PackageFoundStatistic extends StatEvent {

    @SerializedName("_ad_flag")
    public final int mAdFlag;

    public PackageFoundStatistic(JSONObject app_descriptions) {
        mAdFlag = 1;
        // A null argument is skipped, so nothing is merged.
        if (app_descriptions != null) {
            combineJsonObjectV3(app_descriptions);
        }
    }

    @Override
    public String getTagName() {
        return "package_found";
    }
}
