/*
 * Result of looking up a splash ad to show: a status code, the chosen ad and the first show time
 * within the same time period, all set and read through plain accessors.
 */
package com.ss.android.ad.splash.core.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplashAdQueryResult {

    /**
     * 查询开屏广告数据，返回状态码
     */
    @IntDef({
            // Source-retained, so the allowed codes are checked only by lint on annotated use;
            // setStatusCode is not annotated and accepts any int.
            QueryResultCode.UNKNOWN,
            QueryResultCode.SUCCESS,
            QueryResultCode.FAILURE_TIME_INVALID,
            QueryResultCode.FAILURE_SERVER_STOP_SHOW,
            QueryResultCode.FAILURE_LIST_EMPTY,
            QueryResultCode.FAILURE_AVAILABLE_LIST_EMPTY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface QueryResultCode {
        //查询状态未知
        int UNKNOWN = -1;

        //查询成功
        int SUCCESS = 200;

        //查询失败，广告时间无效
        int FAILURE_TIME_INVALID = 301;

        //查询失败，服务端停止展示
        int FAILURE_SERVER_STOP_SHOW = 302;

        //查询失败，广告列表为空
        int FAILURE_LIST_EMPTY = 303;

        //查询失败，有效广告列表为空
        int FAILURE_AVAILABLE_LIST_EMPTY = 400;
    }

    //查询状态码
    private int mStatusCode;

    //查询到的广告数据
    private SplashAd mPendingAd;

    //同时段， 第一次显示时间
    private long mTimePeriodFirstShowTime;

    public void setPendingAd(SplashAd pendingAd) {
        mPendingAd = pendingAd;
    }

    /**
     * Until this is called the code reads 0, which is none of the listed codes and not UNKNOWN.
     */
    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setTimePeriodFirstShowTime(long timePeriodFirstShowTime) {
        mTimePeriodFirstShowTime = timePeriodFirstShowTime;
    }

    public long getTimePeriodFirstShowTime() {
        return mTimePeriodFirstShowTime;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public SplashAd getPendingAd() {
        return mPendingAd;
    }
}
