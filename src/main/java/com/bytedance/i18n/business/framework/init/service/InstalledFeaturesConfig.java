/*
 * Gson-mapped installed feature names and version; with no initializers, missing keys leave a null
 * set and 0.
 */
package com.bytedance.i18n.business.framework.init.service;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class InstalledFeaturesConfig {
    @SerializedName("installed_features")
    public Set<String> mInstalledFeatures;
    @SerializedName("versionCode")
    public int mVersionCode;
}
