/*
 * Splash ad label data with colors, position and text, built by a factory from JSON. A null JSON
 * gives an object with null strings and position 0. Missing keys give empty strings and 0.
 */
package com.ss.android.ad.splash.core.model;

import com.ss.android.ad.splash.AdLabelInfo;

import org.json.JSONObject;

/**
 * 开屏广告标签数据。
 */
public class SplashAdLabelInfo implements AdLabelInfo {

    // 背景颜色hex str
    private String mBgColorHexStr;

    // 标签位置索引
    private int mPositionIndex;

    // 标签文字颜色hex str
    private String mTextColorHexStr;

    // 文字
    private String mLabelText;

    public String getBgColorHexStr() {
        return mBgColorHexStr;
    }

    /**
     * @return tag position index
     */
    public int getPositionIndex() {
        return mPositionIndex;
    }

    public String getTextColorHexStr() {
        return mTextColorHexStr;
    }

    public String getLabelText() {
        return mLabelText;
    }

    public static SplashAdLabelInfo createAdLabelInfo(JSONObject json) {
        SplashAdLabelInfo splashAdLabelInfo = new SplashAdLabelInfo();
        if (json != null) {
            splashAdLabelInfo.mBgColorHexStr = json.optString("background_color");
            splashAdLabelInfo.mPositionIndex = json.optInt("position");
            splashAdLabelInfo.mTextColorHexStr = json.optString("text_color");
            splashAdLabelInfo.mLabelText = json.optString("text");
        }
        return splashAdLabelInfo;
    }
}
