package com.ss.android.application.app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The server's setting of the UGC tips and red dot in the video feed ("feed_ugc_tips_guide"):
 * whether they show, and from which active count on.
 */
public class UgcFeedGuideSetting {
  @SerializedName("enable")
  public boolean mUgcFeedGuideEnable;

  @SerializedName("show_tip_times_trigger")
  public int mShowUgcTipTimesTrigger;

  @Override
  public String toString() {
    return "UgcFeedGuideSetting{enable=" + mUgcFeedGuideEnable + ", trigger=" + mShowUgcTipTimesTrigger + "}";
  }
}
