/*
 * Value object with five string fields of a creative ad, exposed through the AdCreativeInfo
 * getters and filled only by the static factory.
 */
package com.ss.android.ad.splash.core.model;

import com.ss.android.ad.splash.AdCreativeInfo;

public class SplashAdCreativeInfo implements AdCreativeInfo {

    private String mType;

    private String mDownloadUrl;

    private String mAppName;

    private String mPackageName;

    private String mAvatarUrl;

    /**
     * Stores the arguments as given, with no checks, so any of them may be null or empty. The
     * implicit public constructor yields an object with all fields null.
     */
    public static SplashAdCreativeInfo createCreativeAdInfo(String type, String downloadUrl, String appName,
            String packageName, String avatarUrl) {
        SplashAdCreativeInfo splashAdCreativeInfo = new SplashAdCreativeInfo();
        splashAdCreativeInfo.mType = type;
        splashAdCreativeInfo.mDownloadUrl = downloadUrl;
        splashAdCreativeInfo.mAppName = appName;
        splashAdCreativeInfo.mPackageName = packageName;
        splashAdCreativeInfo.mAvatarUrl = avatarUrl;
        return splashAdCreativeInfo;
    }

    /**
     * 广告的类型
     */
    public String getType() {
        return mType;
    }

    /**
     * 下载链接
     */
    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    /**
     * App 名字
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * App 包名
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * 头像url
     */
    public String getAvatarUrl() {
        return mAvatarUrl;
    }

}
