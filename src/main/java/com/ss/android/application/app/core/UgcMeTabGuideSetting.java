package com.ss.android.application.app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The guide to posting on the Me tab, as the server sends it: whether it is on, and from which
 * active count (launches) it shows.
 */
public class UgcMeTabGuideSetting {
    @SerializedName("enable")
    public boolean mUgcMeTabGuideEnable;

    @SerializedName("show_tip_times_trigger")
    public int mShowUgcTipTimesTrigger;

    @Override
    public String toString() {
        return "UgcMeTabGuideSetting{enable=" + mUgcMeTabGuideEnable + ", trigger="
            + mShowUgcTipTimesTrigger + "}";
    }
}
