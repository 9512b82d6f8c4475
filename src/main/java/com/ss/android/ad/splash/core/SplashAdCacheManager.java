/*
 * Holds in-memory splash state in one lazily created, process-wide instance: the ad lists, preload
 * data info, display intervals, a penalty period, an acknowledgement flag, a concurrent download
 * count, a log-extra substitute and a time-period model. Most members are plain getters and
 * setters. The penalty-time setters are the exception, since they filter their input. File
 * deletion requests are not stored here but forwarded to SplashAdDiskCacheManager.
 */
package com.ss.android.ad.splash.core;

import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.model.SplashAdPreloadDataInfo;
import com.ss.android.ad.splash.core.model.TimePeriodFirstShowModel;

import java.util.List;

public final class SplashAdCacheManager {
    /**
     * Shared references are volatile, so a list set on one thread is seen by later reads on
     * another. Readers must handle null until a setter runs.
     */
    private volatile List<SplashAd> mSplashAdList = null;
    private volatile List<SplashAd> mFirstShowAdList = null;
    private volatile SplashAdPreloadDataInfo mPreloadDataInfo = null;

    /**
     * 30 * 60 * 1000 = 1,800,000, which is 30 minutes in milliseconds. This default holds until
     * setSplashInterval replaces it.
     */
    private long mSplashInterval = 30 * 60 * 1000;
    /**
     * 5 * 60 * 1000 = 300,000, which is 5 minutes in milliseconds. This is the default until
     * setLeaveInterval is called.
     */
    private long mLeaveInterval = 5 * 60 * 1000;
    /**
     * -1 means no penalty start has been recorded. The setter accepts only positive values, so
     * once a time is stored it can never return to -1.
     */
    private volatile long mPenaltyPeriodStartTime = -1;
    private volatile long mPenaltyPeriodEndTime = -1;
    private boolean mIsNeedShowAck = false;
    private int mConcurrentDownloads = 0;
    /**
     * The default substitute is the string "{}", an empty JSON object.
     */
    private String mLogExtraSubstitute = "{}";
    private volatile TimePeriodFirstShowModel mTimePeriodModel;

    private volatile static SplashAdCacheManager sInstance;

    private SplashAdCacheManager() {
    }

    /**
     * Double-checked locking on the class object ensures only one instance is built, even when
     * first calls race.
     */
    public static SplashAdCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (SplashAdCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new SplashAdCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Getter and setter of Splash interval.
     */
    long getSplashInterval() {
        return mSplashInterval;
    }

    long getLeaveInterval() {
        return mLeaveInterval;
    }

    void setSplashInterval(long splashInterval) {
        mSplashInterval = splashInterval;
    }

    void setLeaveInterval(long leaveInterval) {
        mLeaveInterval = leaveInterval;
    }

    void setSplashAdList(List<SplashAd> splashAdList) {
        mSplashAdList = splashAdList;
    }

    List<SplashAd> getSplashAdList() {
        return mSplashAdList;
    }

    public void setPreloadDataInfo(SplashAdPreloadDataInfo info) {
        mPreloadDataInfo = info;
    }

    public SplashAdPreloadDataInfo getPreloadDataInfo() {
        return mPreloadDataInfo;
    }

    public void setPenaltyPeriodStartTime(long penaltyPeriodStartTime) {
        // Zero and negative inputs are ignored and the previous value stays. For example,
        // setPenaltyPeriodStartTime(0) before any valid call leaves the value at -1.
        if (penaltyPeriodStartTime > 0) {
            mPenaltyPeriodStartTime = penaltyPeriodStartTime;
        }
    }

    public long getPenaltyPeriodStartTime() {
        return mPenaltyPeriodStartTime;
    }

    public void setPenaltyPeriodEndTime(long penaltyPeriodEndTime) {
        // Same positive-only rule as the start time: setPenaltyPeriodEndTime(-5) keeps whatever
        // end time was already stored.
        if (penaltyPeriodEndTime > 0) {
            mPenaltyPeriodEndTime = penaltyPeriodEndTime;
        }
    }

    /**
     * 添加指定文件路径到删除文件列表
     *
     * @param folderPath 文件夹路径。
     * @param filePath   文件路径。
     */
    public void addDeleteFilePath(String folderPath, String filePath) {
        // Nothing is recorded in this class; the pair goes straight to the disk cache manager's
        // singleton.
        SplashAdDiskCacheManager.getInstance().addDeleteFilePath(folderPath, filePath);
    }

    public long getPenaltyPeriodEndTime() {
        return mPenaltyPeriodEndTime;
    }

    public void setLogExtraSubstitute(String LogExtraSubstitute) {
        mLogExtraSubstitute = LogExtraSubstitute;
    }

    public String getLogExtraSubstitute() {
        return mLogExtraSubstitute;
    }

    public void setIsNeedShowAck(boolean isNeedShowAck) {
        mIsNeedShowAck = isNeedShowAck;
    }

    public boolean getIsNeedShowAck() {
        return mIsNeedShowAck;
    }

    public void setFirstShowAdList(List<SplashAd> mFirstShowAdList) {
        this.mFirstShowAdList = mFirstShowAdList;
    }

    public List<SplashAd> getFirstShowAdList() {
        return mFirstShowAdList;
    }

    public void setConcurrentDownloads(int concurrentDownloads) {
        this.mConcurrentDownloads = concurrentDownloads;
    }

    public int getConcurrentDownloads() {
        return mConcurrentDownloads;
    }

    public void setTimePeriodModel(TimePeriodFirstShowModel model) {
        this.mTimePeriodModel = model;
    }

    public TimePeriodFirstShowModel getTimePeriodModel() {
        return this.mTimePeriodModel;
    }
}
