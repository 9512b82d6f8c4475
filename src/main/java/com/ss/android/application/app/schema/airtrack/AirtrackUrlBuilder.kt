/*
 * Builds a list URL for an external service that carries two values: the identifier from
 * AppLog.getRawIfa, encrypted with RSA and then Base64- and URL-encoded, and an opt flag taken
 * from the personalized-ads setting. buildAirtrackUrl calls encryptWithPublicKey, which loads a
 * bundled DER key through loadPublicKey, and then encodeBase64. A failure anywhere in that chain
 * sets both query values to null, while the m value is still chosen from a feature gate.
 */
package com.ss.android.application.app.schema.airtrack

import android.content.Context
import android.util.Base64
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider
import com.ss.android.framework.statistic.AppLog
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object AirtrackUrlBuilder {
    @JvmStatic
    fun buildAirtrackUrl(context: Context): String {
        var uid: String? = null
        var opt: String? = null
        // Any exception here, such as a missing asset, a cipher error or an ad repository failure,
        // resets both values; String.format then writes the literal text "null" for uid and opt.
        try {
            val gaid = AppLog.getRawIfa()
            val encrypted = encryptWithPublicKey(context, gaid)
            uid = URLEncoder.encode(encodeBase64(encrypted), "UTF-8")
            val adRepository = BuzzAdServiceProvider.getAdRepository()
            // opt is "1" when personalized ads are turned off and "0" when they are on.
            opt = if (!adRepository.getUsePersonalizedAds().value) "1" else "0"
        } catch (e: Exception) {
            uid = null
            opt = null
        }
        val featureGate = ServiceLocator.getServiceOrNull(FeatureGate::class.java)
        // The first constant is used only when a FeatureGate service exists and is disabled; when
        // no service is registered, the second constant is used.
        val m: String = if (featureGate != null && !featureGate.isEnabled()) {
            "YnV6enZpZGVvXzNmczJnYw=="
        } else {
            "dG9wYnV6el9zdmgxMWM="
        }
        return String.format("https://sp.airtrack.jp/list?m=%s&uid=%s&opt=%s", URLEncoder.encode(m, "UTF-8"), uid, opt)
    }

    private fun encryptWithPublicKey(context: Context, data: String): ByteArray? {
        val publicKey = loadPublicKey(context)
        // PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11, so an
        // input longer than that makes doFinal throw, which the caller catches.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return cipher.doFinal(data.toByteArray(Charsets.UTF_8))
    }
    /**
     * 公開鍵ファイルをロードします。
     */
    private fun loadPublicKey(context: Context): RSAPublicKey {
        // The X.509 spec is parsed from this whole fixed 294-byte buffer, filled by a single read
        // of the asset.
        val publicKeyBytes = ByteArray(294)
        val input = context.resources.assets.open("public_key.der")
        input.use { it.read(publicKeyBytes, 0, publicKeyBytes.size) }
        var factory = KeyFactory.getInstance("RSA")
        return factory.generatePublic(X509EncodedKeySpec(publicKeyBytes)) as RSAPublicKey
    }

     /**
      * Null in gives null out; NO_WRAP leaves out line breaks so the text can be URL-encoded into
      * a single query value.
      */
     private fun encodeBase64(data: ByteArray?): String? {
        if (data == null) {
            return null
        }
        val encodedBytes = Base64.encode(data, Base64.NO_WRAP)
        return if (encodedBytes == null) {
            null
        } else String(encodedBytes, Charsets.UTF_8)
    }
}
