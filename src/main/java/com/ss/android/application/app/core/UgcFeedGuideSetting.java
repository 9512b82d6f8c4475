package com.ss.android.application.app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The guide to posting shown in the video feed, as the server sends it: whether it is on.
 */
public class UgcFeedGuideSetting {
    @SerializedName("enable")
    public boolean mUgcFeedGuideEnable;

    @Override
    public String toString() {
        return "UgcFeedGuideSetting{enable=" + mUgcFeedGuideEnable + "}";
    }
}
