// Stands in for the splash ad SDK's SplashAdVideoInfo model (not rebuilt): a splash video as the
// ad server describes it ("video_id", "video_url_list", "width", "height", "secret_key").
package com.ss.android.ad.splash.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SplashAdVideoInfo {
  private String mVideoId;
  private List<String> mUrlList = new ArrayList<>();
  private int mWidth;
  private int mHeight;
  private String mSecretKey;

  /** Null for a null object or one without a video id. */
  public static SplashAdVideoInfo fromJson(JSONObject json) {
    if (json == null || json.optString("video_id").isEmpty()) {
      return null;
    }
    SplashAdVideoInfo info = new SplashAdVideoInfo();
    info.mVideoId = json.optString("video_id");
    JSONArray urls = json.optJSONArray("video_url_list");
    if (urls != null) {
      for (int i = 0; i < urls.length(); i++) {
        String url = urls.optString(i);
        if (!url.isEmpty()) {
          info.mUrlList.add(url);
        }
      }
    }
    info.mWidth = json.optInt("width");
    info.mHeight = json.optInt("height");
    info.mSecretKey = json.optString("secret_key");
    return info;
  }

  public String getVideoId() {
    return mVideoId;
  }

  public List<String> getVideoUrlList() {
    return mUrlList;
  }

  public int getWidth() {
    return mWidth;
  }

  public int getHeight() {
    return mHeight;
  }

  public String getSecretKey() {
    return mSecretKey;
  }

  public boolean isValid() {
    return mVideoId != null && !mVideoId.isEmpty() && !mUrlList.isEmpty();
  }
}
