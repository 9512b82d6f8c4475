package com.ss.android.application.article.ad.model.ad;

import org.json.JSONObject;

/**
 * An ad event as the ad SDKs report it: its tag (category), label, value (the ad's id), ext value
 * and extra JSON. Built with {@link Builder}, handed to DeviceIdService.onAdEvent.
 */
public class AdEventModel {

    private final String tag;
    private final String label;
    private final long value;
    private final long extValue;
    private final JSONObject extJson;

    private AdEventModel(Builder builder) {
        this.tag = builder.tag;
        this.label = builder.label;
        this.value = builder.value;
        this.extValue = builder.extValue;
        this.extJson = builder.extJson;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }

    public long getExtValue() {
        return extValue;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    @Override
    public String toString() {
        return "AdEventModel{tag=" + tag + ", label=" + label + ", value=" + value + ", extValue="
                + extValue + ", extJson=" + extJson + "}";
    }

    public static class Builder {
        private String tag;
        private String label;
        private long value;
        private long extValue;
        private JSONObject extJson;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** The SDKs' name of the tag. */
        public Builder setCategory(String category) {
            return setTag(category);
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setValue(long value) {
            this.value = value;
            return this;
        }

        /** The SDKs' name of the value: the id of the ad the event refers to. */
        public Builder setRefId(long refId) {
            return setValue(refId);
        }

        public Builder setExtValue(long extValue) {
            this.extValue = extValue;
            return this;
        }

        public Builder setExtJson(JSONObject extJson) {
            this.extJson = extJson;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            return setExtJson(extra);
        }

        public AdEventModel build() {
            return new AdEventModel(this);
        }
    }
}
