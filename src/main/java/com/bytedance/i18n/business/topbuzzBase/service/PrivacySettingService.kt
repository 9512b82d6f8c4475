package com.bytedance.i18n.business.topbuzzBase.service

import android.content.Context

/** Opens the privacy settings page. */
interface PrivacySettingService {
    fun openPrivacySetting(context: Context)
}
