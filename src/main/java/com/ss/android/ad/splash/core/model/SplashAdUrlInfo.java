/*
 * Holds the targets a splash-ad click can act on: an open URL, a micro-app open URL, a web URL,
 * and lists of open and web URLs, plus the click position. Instances are made through the nested
 * builder, whose setters chain and whose build() hands itself to the constructor. The position is
 * not part of the builder and must be set afterwards with setClickPosition.
 */
package com.ss.android.ad.splash.core.model;

import java.util.List;

/**
 * 开屏广告动作相关信息
 */
public class SplashAdUrlInfo {
    /**
     * open_url
     */
    private String mOpenUrl;
    /**
     * micro_app_open_url
     */
    private String mMicroAppOpenUrl;
    /**
     * web_url
     */
    private String mWebUrl;

    /**
     * Both lists keep the builder's list objects by reference, so later changes to those lists
     * show here too.
     */
    private List<String> mWebUrlList;
    private List<String> mOpenUrlList;
    /**
     * 用户点击的位置类型
     */
    private int mPosition;

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public String getMicroAppOpenUrl() {
        return mMicroAppOpenUrl;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public List<String> getWebUrlList() {
        return mWebUrlList;
    }

    public List<String> getOpenUrlList() {
        return mOpenUrlList;
    }

    /**
     * Until this is called, the position stays at the int default of 0.
     */
    public void setClickPosition(int position) {
        mPosition = position;
    }

    public int getClickPosition() {
        return mPosition;
    }

    /**
     * Copies every builder field except the position.
     */
    public SplashAdUrlInfo(SplashAdUrlInfoBuilder builder) {
        mOpenUrl = builder.mOpenUrl;
        // The builder's mMpUrl becomes the value returned by getMicroAppOpenUrl.
        mMicroAppOpenUrl = builder.mMpUrl;
        mWebUrl = builder.mWebUrl;
        mWebUrlList = builder.mWebUrlList;
        mOpenUrlList = builder.mOpenUrlList;
    }

    public static class SplashAdUrlInfoBuilder {
        String mOpenUrl;
        String mMpUrl;
        String mWebUrl;

        List<String> mWebUrlList;
        List<String> mOpenUrlList;

        public SplashAdUrlInfoBuilder setOpenUrl(String openUrl) {
            mOpenUrl = openUrl;
            return this;
        }

        public SplashAdUrlInfoBuilder setMpUrl(String mpUrl) {
            mMpUrl = mpUrl;
            return this;
        }

        public SplashAdUrlInfoBuilder setWebUrl(String webUrl) {
            mWebUrl = webUrl;
            return this;
        }

        public SplashAdUrlInfoBuilder setOpenUrlList(List<String> openUrlList) {
            mOpenUrlList = openUrlList;
            return this;
        }

        public SplashAdUrlInfoBuilder setWebUrlList(List<String> webUrlList) {
            mWebUrlList = webUrlList;
            return this;
        }

        /**
         * Every call makes a new instance, but instances built from one builder share the same
         * list objects.
         */
        public SplashAdUrlInfo build() {
            return new SplashAdUrlInfo(this);
        }
    }
}
