package com.bytedance.i18n.business.framework.init.service

/** How the start prepares the first screens' views: "default_inflate" inflates them ahead, other types do not. */
interface PreloadConfigService {
    fun getPreloadType(): String
}
