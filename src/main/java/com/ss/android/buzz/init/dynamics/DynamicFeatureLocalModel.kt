/*
 * Stores one Gson-mapped DeferredFeaturesConfig in the multi-process preferences file
 * "dynamic_feature_local", under "request_feature_infos". Until something is written, reads give
 * an empty default config.
 */
package com.ss.android.buzz.init.dynamics

import com.bytedance.i18n.business.framework.init.service.DeferredFeaturesConfig
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.sharedpref.MultiProcessSharedPrefModel

/** Keeps which deferred features were requested, and for which app version. */
object DynamicFeatureLocalModel : MultiProcessSharedPrefModel() {

    override fun getPrefName(): String = "dynamic_feature_local"

    /**
     * The token subclass keeps the full type, so the stored JSON is read back as
     * DeferredFeaturesConfig.
     */
    private class DeferredFeaturesConfigTypeToken : TypeToken<DeferredFeaturesConfig>()

    val mRequestFeatureInfos: ObjectProperty<DeferredFeaturesConfig> =
        ObjectProperty("request_feature_infos", DeferredFeaturesConfig(), DeferredFeaturesConfigTypeToken())

    /**
     * Lets Java callers reach the object through a static call.
     */
    @JvmStatic
    fun getInstance(): DynamicFeatureLocalModel = this
}
