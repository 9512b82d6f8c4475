/*
 * Implements DebugFlags. The debug-build flag follows ArticleBaseBuildConfig.DEBUG, while network
 * mocking and local push are always reported as disabled.
 */
package com.ss.android.common.util

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.utils.DebugFlags

class DebugConfig : DebugFlags {
    override fun isDebugBuild() = ArticleBaseBuildConfig.DEBUG

    override fun isNetworkMocked(): Boolean {
        return false
    }

    override fun isLocalPushEnabled(): Boolean {
        return false
    }
}
