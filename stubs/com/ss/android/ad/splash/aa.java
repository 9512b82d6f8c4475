// Stands in for the splash ad SDK's network response `aa` (not rebuilt), built by aa.a_2: whether
// the call succeeded and its JSON body.
package com.ss.android.ad.splash;

import org.json.JSONObject;

public class aa {
  private final boolean mSuccess;
  private final JSONObject mData;

  public aa(a_2 builder) {
    mSuccess = builder.mSuccess;
    mData = builder.mData;
  }

  public static class a_2 {
    private boolean mSuccess;
    private JSONObject mData;

    public a_2 a(boolean success) {
      mSuccess = success;
      return this;
    }

    public a_2 a(JSONObject data) {
      mData = data;
      return this;
    }
  }
}
