package com.bytedance.i18n.business.framework.init.service.impl

import android.os.Build
import com.bytedance.i18n.business.framework.init.service.FingerprintService
import com.ss.android.framework.setting.SettingStore
import java.security.MessageDigest

/**
 * A fingerprint of the device: the SHA-1 (hex) of the build's fingerprint, model and maker,
 * computed once and kept in SharedPreferences.
 */
object DeviceFingerprintService : SettingStore(), FingerprintService {
    private val stored = StringSetting("device_fingerprint", "")

    override fun getPrefName(): String = "device_fingerprint"

    override fun getFingerprint(): String? {
        val saved = stored.value
        if (!saved.isNullOrEmpty()) return saved
        val source = "${Build.FINGERPRINT}|${Build.MODEL}|${Build.MANUFACTURER}|${Build.BRAND}"
        val digest = MessageDigest.getInstance("SHA-1").digest(source.toByteArray(Charsets.UTF_8))
        val hex = digest.joinToString("") { "%02x".format(it) }
        stored.value = hex
        return hex
    }
}
