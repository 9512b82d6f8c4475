/*
 * Read-only record of where and how a splash ad was clicked, assembled through a chained Builder
 * and read through getters. Builder fields default to 0, false or null. build copies them into a
 * new config, so later builder calls do not change a config already built.
 */
package com.ss.android.ad.splash.core.model;

import android.graphics.Point;

/**
 * 开屏广告点击配置， 用于服务点击广告时的一些配置。
 */
public class SplashAdClickConfig {

    //广告点击位置信息
    private int mClickAdArea;
    /**
     * Whether the click fell in the video area; false unless the builder sets it.
     */
    private boolean mIsVideoArea = false;

    //广告点击坐标信息
    private Point mClickAdAreaPoint;

    //扩展跳转时埋点相关信息
    private String mClickExtraEventLabel;

    //是否发送扩展跳转感兴趣的事件
    private boolean mIsSendClickExtraEvent;

    //页面点击来源（点击跳转的时候的那个页面）
    private String mClickRefer;

    //点击时视频播放时间相关，点击时刻视频播放位置信息
    private int mVideoPosition = 0;

    //点击时视频播放时间相关，点击时刻视频时间信息
    private long mVideoPlayDuration = 0;

    //点击事件的label
    private String mClickLabel;

    public int getClickAdArea() {
        return mClickAdArea;
    }

    public Point getClickAdAreaPoint() {
        return mClickAdAreaPoint;
    }

    public boolean getIsVideoArea() {
        return mIsVideoArea;
    }

    public String getClickExtraEventLabel() {
        return mClickExtraEventLabel;
    }

    public boolean isSendClickExtraEvent() {
        return mIsSendClickExtraEvent;
    }

    public String getClickRefer() {
        return mClickRefer;
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    public long getVideoPlayDuration() {
        return mVideoPlayDuration;
    }

    public String getClickLabel() {
        return mClickLabel;
    }

    /**
     * Copies each builder field; the builder's mClickAdExtraEventLabel lands in
     * mClickExtraEventLabel. A builder may be passed here directly instead of going through build.
     */
    public SplashAdClickConfig(Builder builder) {
        this.mClickAdArea = builder.mClickAdArea;
        this.mIsVideoArea = builder.mIsVideoArea;
        this.mClickAdAreaPoint = builder.mClickAdAreaPoint;
        this.mClickExtraEventLabel = builder.mClickAdExtraEventLabel;
        this.mIsSendClickExtraEvent = builder.mIsSendClickExtraEvent;
        this.mClickRefer = builder.mClickRefer;
        this.mClickLabel = builder.mClickLabel;
        this.mVideoPosition = builder.mVideoPosition;
        this.mVideoPlayDuration = builder.mVideoPlayDuration;
    }

    /**
     * Package-private fields let the config constructor read them directly; no value is checked.
     */
    public static class Builder {
        int mClickAdArea;
        boolean mIsVideoArea;
        Point mClickAdAreaPoint;
        String mClickAdExtraEventLabel;
        boolean mIsSendClickExtraEvent;
        String mClickRefer;
        String mClickLabel;
        int mVideoPosition;
        long mVideoPlayDuration;

        public Builder setClickArea(int clickArea) {
            this.mClickAdArea = clickArea;
            return this;
        }

        /**
         * Each call creates a new Point, so a config built earlier keeps the point it was given.
         */
        public Builder setClickAdAreaPoint(int x, int y) {
            this.mClickAdAreaPoint = new Point(x, y);
            return this;
        }

        public Builder setClickAdExtraEventLabel(String clickAdExtraEventLabel) {
            this.mClickAdExtraEventLabel = clickAdExtraEventLabel;
            return this;
        }

        public Builder setIsVideoArea(boolean isVideoArea) {
            this.mIsVideoArea = isVideoArea;
            return this;
        }

        public Builder setSendClickExtraEvent(boolean sendClickExtraEvent) {
            this.mIsSendClickExtraEvent = sendClickExtraEvent;
            return this;
        }

        public Builder setClickRefer(String clickRefer) {
            this.mClickRefer = clickRefer;
            return this;
        }

        /**
         * The position at the moment of the click; it stays 0 if never set, matching the config's
         * default.
         */
        public Builder setVideoPosition(int videoPosition) {
            mVideoPosition = videoPosition;
            return this;
        }

        public Builder setVideoPlayDuration(long videoPlayDuration) {
            mVideoPlayDuration = videoPlayDuration;
            return this;
        }

        public Builder setClickLabel(String clickLabel) {
            mClickLabel = clickLabel;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate config holding the builder's
         * current values.
         */
        public SplashAdClickConfig build() {
            return new SplashAdClickConfig(this);
        }
    }
}
