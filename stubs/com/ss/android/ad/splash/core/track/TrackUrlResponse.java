// Stands in for the splash ad SDK's TrackUrlResponse (not rebuilt): the answer to a tracking-URL
// call, built by its Builder.
package com.ss.android.ad.splash.core.track;

public class TrackUrlResponse {
  private final String mUserAgent;
  private final int mResponseCode;

  private TrackUrlResponse(Builder builder) {
    mUserAgent = builder.mUserAgent;
    mResponseCode = builder.mResponseCode;
  }

  public static class Builder {
    private String mUserAgent;
    private int mResponseCode;

    public Builder userAgent(String userAgent) {
      mUserAgent = userAgent;
      return this;
    }

    public Builder responseCode(int responseCode) {
      mResponseCode = responseCode;
      return this;
    }

    public TrackUrlResponse build() {
      return new TrackUrlResponse(this);
    }
  }
}
