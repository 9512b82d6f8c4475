/*
 * Plain holder for one batch of preloaded splash ads, kept as a list, a string-keyed map, a remote
 * list and an ordered list, plus a flag marking a second-wave batch. Setters store references as
 * passed, and nothing keeps the collections consistent with one another.
 */
package com.ss.android.ad.splash.core.model;

import android.text.TextUtils;

import com.ss.android.ad.splash.f.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * 开屏广告预加载数据
 */
public class SplashAdPreloadDataInfo {
    //开屏广告列表
    private List<SplashAd> mSplashAdList;

    //开屏广告列表Ad
    private Map<String, SplashAd> mSplashAdMap;

    //远端开屏广告列表
    private List<SplashAd> mRemoteSplashAdList;

    //排序后的开屏广告列表
    private List<SplashAd> mSplashAdOrderedList;

    //是否是第二波预拉数据
    private boolean mIs2ndPreloadData;

    public void setSplashAdList(List<SplashAd> splashAdList) {
        mSplashAdList = splashAdList;
    }

    public void setSplashAdMap(Map<String, SplashAd> splashAdMap) {
        mSplashAdMap = splashAdMap;
    }

    public List<SplashAd> getSplashAdList() {
        return mSplashAdList;
    }

    public Map<String, SplashAd> getSplashAdMap() {
        return mSplashAdMap;
    }

    public void setIs2ndPreloadData(boolean is) {
        mIs2ndPreloadData = is;
    }

    public boolean getIs2ndPreloadData() {
        return mIs2ndPreloadData;
    }

    public List<SplashAd> getSplashAdOrderedList() {
        return mSplashAdOrderedList;
    }

    public void setSplashAdOrderedList(List<SplashAd> splashAdList) {
        mSplashAdOrderedList = splashAdList;
    }

    public void setRemoteSplashAdList(List<SplashAd> splashAdList) {
        mRemoteSplashAdList = splashAdList;
    }

    public List<SplashAd> getRemoteSplashAdList() {
        return mRemoteSplashAdList;
    }

    // 第一条广告有itemKey才算有效的第二波预拉数据
    public boolean isValid2ndPreoloadData(List<SplashAd> splashAdList) {
        if (CollectionUtils.isNotEmpty(splashAdList)) {
            return !TextUtils.isEmpty(splashAdList.get(0).getItemKey());
        }
        return false;
    }
}
