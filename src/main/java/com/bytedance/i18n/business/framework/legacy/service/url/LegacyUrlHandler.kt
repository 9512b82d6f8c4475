package com.bytedance.i18n.business.framework.legacy.service.url

import android.content.Context
import android.net.Uri

/** Opens the old article-list links ("flow", "news", "catalog" hosts). */
interface LegacyUrlHandler {
    fun handle(context: Context, uri: Uri): Boolean
}
