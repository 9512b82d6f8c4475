package com.ss.android.framework.image;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An image of the server: its uri (the storage key, or a URL), its url list as JSON text (an array
 * of {"url": ...} objects or of strings) and its size. mImageInfoUrl is the URL that is shown: the
 * first of the url list, else the uri when that is a URL.
 */
public class ImageInfo implements Serializable {

    public String mUri;

    public String mUrlList;

    public String mImageInfoUrl;

    public String mOriginUri;

    public String mMimeType;

    public int mWidth;

    public int mHeight;

    public ImageInfo(String uri, String urlList) {
        this(uri, urlList, 0, 0);
    }

    public ImageInfo(String uri, String urlList, int width, int height) {
        this.mUri = uri;
        this.mUrlList = urlList;
        this.mWidth = width;
        this.mHeight = height;
        List<String> urls = parseUrls(urlList);
        if (!urls.isEmpty()) {
            this.mImageInfoUrl = urls.get(0);
        } else if (isUrl(uri)) {
            this.mImageInfoUrl = uri;
        }
    }

    /**
     * The URLs to try for this image, best first: mImageInfoUrl, then the url list, then the uri
     * when it is a URL. No entry is repeated.
     */
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(mImageInfoUrl)) {
            urls.add(mImageInfoUrl);
        }
        for (String url : parseUrls(mUrlList)) {
            if (!urls.contains(url)) {
                urls.add(url);
            }
        }
        if (isUrl(mUri) && !urls.contains(mUri)) {
            urls.add(mUri);
        }
        return urls;
    }

    private static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://")
                || text.startsWith("file://") || text.startsWith("content://"));
    }

    private static List<String> parseUrls(String urlList) {
        if (TextUtils.isEmpty(urlList)) {
            return Collections.emptyList();
        }
        List<String> urls = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(urlList);
            for (int i = 0; i < array.length(); i++) {
                String url = urlOf(array.opt(i));
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        } catch (Exception e) {
            // not a JSON array: nothing to use
        }
        return urls;
    }

    private static String urlOf(Object item) {
        if (item instanceof JSONObject) {
            return ((JSONObject) item).optString("url", null);
        }
        if (item instanceof String) {
            String text = ((String) item).trim();
            if (text.startsWith("{")) {
                try {
                    return new JSONObject(text).optString("url", null);
                } catch (Exception e) {
                    return null;
                }
            }
            return text;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        return mWidth == other.mWidth && mHeight == other.mHeight
                && TextUtils.equals(mUri, other.mUri)
                && TextUtils.equals(mUrlList, other.mUrlList)
                && TextUtils.equals(mImageInfoUrl, other.mImageInfoUrl);
    }

    @Override
    public int hashCode() {
        int result = mUri != null ? mUri.hashCode() : 0;
        result = 31 * result + (mUrlList != null ? mUrlList.hashCode() : 0);
        result = 31 * result + (mImageInfoUrl != null ? mImageInfoUrl.hashCode() : 0);
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        return result;
    }
}
