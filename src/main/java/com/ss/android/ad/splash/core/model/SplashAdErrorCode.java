package com.ss.android.ad.splash.core.model;

/**
 * 请求开屏广告出错的错误码
 */
public final class SplashAdErrorCode {

    //OK
    public static final int OK = 2000;

    //开屏广告类型出错
    public static final int SLASH_TYPE_ERROR = 4000;

    //开屏广告图片信息错误
    public static final int IMAGE_INVALID = 4001;

    //开屏广告视频信息错误
    public static final int VIDEO_INVALID = 4002;

    //没有广告Id
    public static final int NO_AD_ID = 4003;

    //原始搜索信息无效
    public static final int ORIGIN_SEARCH_INFO_INVALID = 4005;

    //互动广告额外视频信息无效
    public static final int INTERACT_EXTRA_VIDEO_INFO_INVALID = 4006;
}
