package com.ss.android.application.ugc

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.sharedpref.MultiProcessSharedPrefModel

/** Keeps the [UgcConfig] in a file that the app's processes share (the publisher runs in its own). */
object UgcConfigStore : MultiProcessSharedPrefModel(), UgcConfigProvider {

    override fun getPrefName(): String = "ugc_config"

    private class UgcConfigTypeToken : TypeToken<UgcConfig>()

    override val configHolder: ObjectProperty<UgcConfig> =
        ObjectProperty("ugc_config", UgcConfig(), UgcConfigTypeToken())

    override fun setConfig(config: UgcConfig) {
        configHolder.value = config
    }
}
