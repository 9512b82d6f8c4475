/*
 * Analytics event types for the splash ad. Each AdEvent subclass only fixes its tag name and
 * shares the ad flag, ad id and position fields. SplashAdHelper.reportAdEvent fills those fields
 * after onSplashEvent picks a subclass by label. Two plain StatEvents record image download
 * failures and ad fetch failures with their error details. Keys for each field come from
 * @SerializedName.
 */
package com.ss.android.application.app.splash;

import com.google.gson.annotations.SerializedName;

import com.ss.android.framework.statistic.event.StatEvent;

public class SplashEvents {

  public static abstract class AdEvent extends StatEvent {
    /**
     * Fixed at 1 on every AdEvent; only mAdId and mAdPosition are set per event.
     */
    @SerializedName("_ad_flag") public final int mAdFlag = 1;
    @SerializedName("aid") public String mAdId;
    @SerializedName("ad_position") public String mAdPosition;

  }

  public static class AdShowEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "ad_show";
    }
  }

  public static class AdClickEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "ad_click";
    }
  }

  public static class AdSkipEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "ad_skip";
    }
  }

  public static class NotShowingReasonEvent extends AdEvent {

    @Override
    public String getTagName() {
      // The tag adds a splash_ prefix to the library label not_showing_reason; ShouldShowEvent
      // does the same for should_show.
      return "splash_not_showing_reason";
    }
  }

  public static class ShouldShowEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "splash_should_show";
    }
  }

  public static class DownloadImageSucceedEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "download_image_succeed";
    }
  }

  public static class DownloadImageFailedEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "download_image_failed";
    }
  }

  public static class PlayOverEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "play_over";
    }
  }

  public static class PlayBreakEvent extends AdEvent {

    @Override
    public String getTagName() {
      return "play_break";
    }
  }

  public static class ImageDownloadFailedEvent extends StatEvent {
    /**
     * Fields are package-private and set by SplashAdHelper.downloadImage in the same package.
     */
    @SerializedName("using_ttnet") boolean usingTTNet;
    @SerializedName("error_message") String errorMessage;
    @SerializedName("url") String url;
    @SerializedName("path") String path;

    @Override
    public String getTagName() {
      return "rd_splash_image_download_failed";
    }
  }

  public static class LoadAdFailedEvent extends StatEvent {
    /**
     * Set from the exception message in SplashAdHelper.loadCachedAd; may be null when the
     * exception has none.
     */
    @SerializedName("error_message") String errorMessage;

    @Override
    public String getTagName() {
      return "rd_splash_load_ad_failed";
    }
  }
}
