// Stands in for the splash ad SDK's SplashAd model (not rebuilt): one splash ad as the ad server
// sends it, read from its JSON object. Times are in seconds in the JSON and in milliseconds here.
package com.ss.android.ad.splash.core.model;

import com.ss.android.ad.splash.interaction.SplashAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SplashAd implements SplashAdData {
  public static final int SPLASH_TYPE_IMAGE = 0;
  public static final int SPLASH_TYPE_VIDEO = 2;

  private long mId;
  private String mLogExtra;
  private int mSplashType;
  private List<String> mClickTrackUrlList = new ArrayList<>();
  private long mFetchTime;
  private String mItemKey;
  private long mDisplayStart;
  private long mDisplayEnd;
  private int mDisplayTime;
  private int mSoundControl;
  private boolean mIsOriginSplashAd;
  private boolean mIsOriginSearchSplashAd;
  private SplashAdImageInfo mImageInfo;
  private SplashAdVideoInfo mVideoInfo;
  private SplashAdVideoInfo mExtraVideoInfo;
  private List<SplashAd> mTimeGapSplash = new ArrayList<>();

  /** Reads one ad; fetchTime is when the list that holds it was fetched. */
  public static SplashAd fromJson(JSONObject json, long fetchTime) {
    SplashAd ad = new SplashAd();
    if (json == null) {
      return ad;
    }
    ad.mId = json.optLong("id");
    ad.mLogExtra = json.optString("log_extra");
    ad.mSplashType = json.optInt("splash_type");
    JSONArray track = json.optJSONArray("click_track_url_list");
    if (track != null) {
      for (int i = 0; i < track.length(); i++) {
        ad.mClickTrackUrlList.add(track.optString(i));
      }
    }
    ad.mFetchTime = fetchTime;
    ad.mItemKey = json.optString("item_key");
    ad.mDisplayStart = json.optLong("display_time_start") * 1000L;
    ad.mDisplayEnd = json.optLong("display_time_end") * 1000L;
    ad.mDisplayTime = json.optInt("display_time");
    ad.mSoundControl = json.optInt("sound_control");
    ad.mIsOriginSplashAd = json.optBoolean("is_origin_splash");
    ad.mIsOriginSearchSplashAd = json.optBoolean("is_origin_search_splash");
    ad.mImageInfo = SplashAdImageInfo.fromJson(json.optJSONObject("image_info"));
    ad.mVideoInfo = SplashAdVideoInfo.fromJson(json.optJSONObject("video_info"));
    ad.mExtraVideoInfo = SplashAdVideoInfo.fromJson(json.optJSONObject("extra_video_info"));
    JSONArray gap = json.optJSONArray("time_gap_splash");
    if (gap != null) {
      for (int i = 0; i < gap.length(); i++) {
        ad.mTimeGapSplash.add(fromJson(gap.optJSONObject(i), fetchTime));
      }
    }
    return ad;
  }

  @Override
  public long getId() {
    return mId;
  }

  @Override
  public String getLogExtra() {
    return mLogExtra;
  }

  @Override
  public int getSplashType() {
    return mSplashType;
  }

  @Override
  public List<String> getClickTrackUrlList() {
    return mClickTrackUrlList;
  }

  @Override
  public long getFetchTime() {
    return mFetchTime;
  }

  public String getItemKey() {
    return mItemKey;
  }

  /** Start of the display window, in ms. */
  public long getDisplayStart() {
    return mDisplayStart;
  }

  /** End of the display window, in ms. */
  public long getDisplayEnd() {
    return mDisplayEnd;
  }

  /** How long the ad shows, in ms. */
  public int getDisplayTime() {
    return mDisplayTime;
  }

  public int getSoundControl() {
    return mSoundControl;
  }

  public boolean getIsOriginSplashAd() {
    return mIsOriginSplashAd;
  }

  public boolean getIsOriginSearchSplashAd() {
    return mIsOriginSearchSplashAd;
  }

  public SplashAdImageInfo getSplashAdImageInfo() {
    return mImageInfo;
  }

  public SplashAdVideoInfo getSplashVideoInfo() {
    return mVideoInfo;
  }

  public SplashAdVideoInfo getSplashExtraVideoInfo() {
    return mExtraVideoInfo;
  }

  public List<SplashAd> getTimeGapSplash() {
    return mTimeGapSplash;
  }

  /** An ad is usable with an id, a display window, and the image or video its type needs. */
  @Override
  public boolean isValid() {
    if (mId <= 0 || mDisplayEnd <= mDisplayStart) {
      return false;
    }
    if (mSplashType == SPLASH_TYPE_VIDEO) {
      return mVideoInfo != null && mVideoInfo.isValid();
    }
    return mImageInfo != null && mImageInfo.isValid();
  }

  /** The key that tells two deliveries of one ad apart: its item key. */
  public String getDiffableKey() {
    return mItemKey;
  }
}
