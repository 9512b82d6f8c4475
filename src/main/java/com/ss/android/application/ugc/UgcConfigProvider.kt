package com.ss.android.application.ugc

import com.ss.android.framework.sharedpref.MultiProcessSharedPrefModel

/**
 * A component to store the configuration for Ugc
 */
interface UgcConfigProvider {
    /**
     * A value saved under this key is found only by this exact string, so editing it leaves
     * earlier values unread.
     */
    companion object {
        /**
         * Key of the save-to-album setting
         */
        val key = "KEY_APP_SAVE_TO_ALBLUM"
    }

    /**
     * A public holder of [UgcConfig]
     */
    val configHolder: MultiProcessSharedPrefModel.ObjectProperty<UgcConfig>

    /**
     * Set the new [UgcConfig] into this store
     */
    fun setConfig(config: UgcConfig)
}
