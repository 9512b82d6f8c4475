// Stands in for the splash ad SDK's V3EventModel (not rebuilt): one v3 analytics event, made by its
// builder.
package com.ss.android.ad.splash.event;

import org.json.JSONObject;

public class V3EventModel extends com.ss.android.ad.splash.a.a_2 {
  private String mTag;
  private String mCategory;
  private String mLogExtra;
  private String mLabel;
  private long mAdId;
  private JSONObject mExtJson;

  public static class V3EventModelBuilder {
    private final V3EventModel mModel = new V3EventModel();

    public V3EventModelBuilder setTag(String tag) {
      mModel.mTag = tag;
      return this;
    }

    public V3EventModelBuilder setCategory(String category) {
      mModel.mCategory = category;
      return this;
    }

    public V3EventModelBuilder setLogExtra(String logExtra) {
      mModel.mLogExtra = logExtra;
      return this;
    }

    public V3EventModelBuilder setLabel(String label) {
      mModel.mLabel = label;
      return this;
    }

    public V3EventModelBuilder setAdId(long adId) {
      mModel.mAdId = adId;
      return this;
    }

    public V3EventModelBuilder setExtJson(JSONObject extJson) {
      mModel.mExtJson = extJson;
      return this;
    }

    public V3EventModel build() {
      return mModel;
    }
  }
}
