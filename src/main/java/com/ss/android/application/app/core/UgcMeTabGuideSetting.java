package com.ss.android.application.app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The server's setting of the UGC tips on the me tab ("me_tab_ugc_tips_guide"): whether they
 * show, and from which active count on.
 */
public class UgcMeTabGuideSetting {
  @SerializedName("enable")
  public boolean mUgcMeTabGuideEnable;

  @SerializedName("show_tip_times_trigger")
  public int mShowUgcTipTimesTrigger;

  @Override
  public String toString() {
    return "UgcMeTabGuideSetting{enable=" + mUgcMeTabGuideEnable + ", trigger=" + mShowUgcTipTimesTrigger + "}";
  }
}
