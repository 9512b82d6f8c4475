/*
 * Holds a Gson-mapped record of deferred and uninstalled feature names with a version code. The
 * field initializers stay in place for keys the JSON omits, giving empty sets and -1.
 */
package com.bytedance.i18n.business.framework.init.service;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class DeferredFeaturesConfig {
    @SerializedName("deferred_installed_features")
    public Set<String> mDeferredInstalledFeatures = new HashSet<>();
    @SerializedName("uninstalled_legacy_features")
    public Set<String> mUnInstalledLegacyFeatures = new HashSet<>();
    /**
     * -1 is the value left when the JSON has no versionCode key.
     */
    @SerializedName("versionCode")
    public int mVersionCode = -1;
}
