/*
 * Implements InstallConfig and holds a private PublishDynamicFeatureConfig instance.
 */
package com.ss.android.application.ugc.cyrorex

import com.ss.android.buzz.publish.dynamicfeature.PublishDynamicFeatureConfig

class InstallConfigImpl : InstallConfig {
    private val config = PublishDynamicFeatureConfig()
}
