package com.bytedance.i18n.business.topbuzzBase.service

import android.content.Context

/**
 * The ad parameters that the app sends with ad requests (the splash SDK's "ad_extra"), as a JSON
 * string; extras are added to them.
 */
interface AdExtraProvider {
    fun getAdExtra(context: Context?, extras: Map<String, Any?>?): String?
}
