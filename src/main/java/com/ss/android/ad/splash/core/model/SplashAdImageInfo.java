/*
 * Parses a splash image entry from server JSON into its URL list, size, URI and secret key, and
 * checks whether the parsed result is usable. Parsing rejects only a null object, a missing
 * url_list or an empty uri. isValid applies the stricter size and URL checks.
 */
package com.ss.android.ad.splash.core.model;

import com.ss.android.ad.splash.f.CollectionUtils;
import com.ss.android.ad.splash.f.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开屏图片信息
 */
public class SplashAdImageInfo {

    //原始后台返回url列表
    private List<String> mUrlList;

    //开屏图片宽
    private int mWidth;

    //开屏图片高
    private int mHeight;

    //开屏图片Uri
    private String mUri;

    //解密信息
    private String mSecretKey;

    private SplashAdImageInfo(List<String> urlList, int width, int height, String uri, String secretKey) {
        mUrlList = urlList;
        mWidth = width;
        mHeight = height;
        mUri = uri;
        mSecretKey = secretKey;
    }

    /**
     * 从Json数据解析出实体类
     * @param imageJson json 数据
     * @return 实体类，无url列表或uri为空时为null
     */
    public static SplashAdImageInfo fromJson(JSONObject imageJson) {
        if (imageJson == null) {
            return null;
        }
        JSONArray urlListJsonArray = imageJson.optJSONArray("url_list");
        // Entries that are not objects or have an empty url are skipped, so the list may end up
        // empty while the info is still returned.
        List<String> urlList = new ArrayList<>(3);
        if (urlListJsonArray == null) {
            return null;
        }

        for (int i = 0; i < urlListJsonArray.length(); i++) {
            JSONObject urlObj = urlListJsonArray.optJSONObject(i);
            if (urlObj != null) {
                String singleUrl = urlObj.optString("url");
                if (!StringUtils2.isEmpty(singleUrl)) {
                    urlList.add(singleUrl);
                }
            }
        }

        // A missing width or height parses as 0, which only isValid rejects; a missing secret_key
        // becomes an empty string.
        int width = imageJson.optInt("width");
        int height = imageJson.optInt("height");
        String uri = imageJson.optString("uri");
        String secretKey = imageJson.optString("secret_key");
        if (StringUtils2.isEmpty(uri)) {
            return null;
        }
        return new SplashAdImageInfo(urlList, width, height, uri, secretKey);
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getUri() {
        return mUri;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    /**
     * 判断信息是否有效: 宽/高/uri有效，且前三个url中至少有一个非空
     * @return true：有效；false：无效
     */
    public boolean isValid() {
        // Checks the first three URLs in order and accepts the first non-empty one. E.g. ["", "b"]
        // is valid, while ["", "", "", "d"] is not, because the fourth entry is never looked at.
        if (mWidth <= 0 || mHeight <= 0 || CollectionUtils.isEmpty(mUrlList) || StringUtils2.isEmpty(mUri)) {
            return false;
        }

        String firstUrl = mUrlList.get(0);
        if (StringUtils2.isEmpty(firstUrl)) {
            // A list with one empty entry fails here before index 1 is read.
            if (mUrlList.size() < 2) {
                return false;
            }
            firstUrl = mUrlList.get(1);
            if (StringUtils2.isEmpty(firstUrl)) {
                if (mUrlList.size() < 3) {
                    return false;
                }
                firstUrl = mUrlList.get(2);
            }
        }
        if (StringUtils2.isEmpty(firstUrl)) {
            return false;
        }

        return true;
    }
}
