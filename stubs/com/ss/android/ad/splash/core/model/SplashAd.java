// Stands in for the splash-ad SDK's ad model (com.ss.android.ad.splash.core.model.SplashAd), which
// no registry serves: one splash ad as the SDK keeps it, with the members the app's splash code reads.
package com.ss.android.ad.splash.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A splash ad: its id, kind and the time window it may show in. The SDK fills it from the ad
 * server's answer; an ad is valid while it has an id and its window has not ended.
 */
public class SplashAd {

  private long mId;
  private int mSplashType;
  private String mLogExtra;
  private long mFetchTime;
  private long mDisplayStart;
  private long mDisplayEnd;
  private int mDisplayTime;
  private int mSoundControl;
  private boolean mIsOriginSplashAd;
  private boolean mIsOriginSearchSplashAd;
  private List<SplashAd> mTimeGapSplash = new ArrayList<>();

  public long getId() {
    return mId;
  }

  public void setId(long id) {
    mId = id;
  }

  public int getSplashType() {
    return mSplashType;
  }

  public void setSplashType(int splashType) {
    mSplashType = splashType;
  }

  public String getLogExtra() {
    return mLogExtra;
  }

  public void setLogExtra(String logExtra) {
    mLogExtra = logExtra;
  }

  /** When the ad was fetched, in milliseconds. */
  public long getFetchTime() {
    return mFetchTime;
  }

  public void setFetchTime(long fetchTime) {
    mFetchTime = fetchTime;
  }

  /** The start of the ad's display window, in seconds. */
  public long getDisplayStart() {
    return mDisplayStart;
  }

  /** The end of the ad's display window, in seconds. */
  public long getDisplayEnd() {
    return mDisplayEnd;
  }

  public void setDisplayWindow(long start, long end) {
    mDisplayStart = start;
    mDisplayEnd = end;
  }

  /** How long the ad shows, in milliseconds. */
  public int getDisplayTime() {
    return mDisplayTime;
  }

  public void setDisplayTime(int displayTime) {
    mDisplayTime = displayTime;
  }

  public int getSoundControl() {
    return mSoundControl;
  }

  public void setSoundControl(int soundControl) {
    mSoundControl = soundControl;
  }

  public boolean getIsOriginSplashAd() {
    return mIsOriginSplashAd;
  }

  public void setIsOriginSplashAd(boolean origin) {
    mIsOriginSplashAd = origin;
  }

  public boolean getIsOriginSearchSplashAd() {
    return mIsOriginSearchSplashAd;
  }

  public void setIsOriginSearchSplashAd(boolean originSearch) {
    mIsOriginSearchSplashAd = originSearch;
  }

  /** The ads that share this one's slot at other times of the day. */
  public List<SplashAd> getTimeGapSplash() {
    return mTimeGapSplash;
  }

  public void setTimeGapSplash(List<SplashAd> ads) {
    mTimeGapSplash = ads != null ? ads : new ArrayList<>();
  }

  /** A key that tells ads apart in lists: the id and the kind. */
  public String getDiffableKey() {
    return mId + "_" + mSplashType;
  }

  /** Whether the ad has an id and its display window has not ended. */
  public boolean isValid() {
    return mId != 0 && (mDisplayEnd == 0 || mDisplayEnd * 1000 > System.currentTimeMillis());
  }
}
