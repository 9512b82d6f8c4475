/*
 * Gson model of one URL rule: a URL pattern, an endpoint and two sampling ratios, which stay 0.0
 * when their keys are absent because they are primitives.
 */
package com.bytedance.i18n.business.framework.legacy.service.config;

import com.google.gson.annotations.SerializedName;

public class UrlRule {

    @SerializedName("url_pattern")
    public String mUrlPattern;

    @SerializedName("endpoint")
    public String mEndPoint;

    @SerializedName("failure_sampling_ratio")
    public double mFailureSampleRatio;

    @SerializedName("log_sampling_ratio")
    public double mLogSampleRatio;
}
