/*
 * Maps the active network that ConnectivityManager reports to a NetworkType, then to the strings
 * of request parameters. A null context, a missing service or a failed lookup all count as no
 * connection.
 */
package com.ss.android.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

/**
 * The device's connection, read from ConnectivityManager.
 */
object NetworkUtils {

    /**
     * value holds a fixed int per type, not the ordinal; WIFI is 4 and MOBILE_4G is 5.
     */
    enum class NetworkType(val value: Int) {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);
    }

    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context?): NetworkInfo? {
        if (context == null) {
            return null
        }
        return try {
            val manager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            manager?.activeNetworkInfo
        } catch (e: Exception) {
            // missing ACCESS_NETWORK_STATE or a dead system service
            null
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    @JvmStatic
    fun isWifi(context: Context?): Boolean = getNetworkType(context) == NetworkType.WIFI

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context?): NetworkType {
        val info = activeNetwork(context)
        // A network that exists but is not connected, such as one still connecting, counts as
        // NONE.
        if (info == null || !info.isConnected) {
            return NetworkType.NONE
        }
        // Ethernet is reported as WIFI, so isWifi and the "ac" parameter treat a wired link as
        // wifi.
        if (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.WIFI
        }
        // Any other non-mobile transport, such as Bluetooth or VPN, becomes the generic MOBILE.
        if (info.type != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE
        }
        // The subtype picks the generation: for example, NETWORK_TYPE_HSPA gives MOBILE_3G, NR is
        // folded into MOBILE_4G, and any unlisted subtype falls back to MOBILE.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.MOBILE_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkType.MOBILE_3G
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> NetworkType.MOBILE_4G
            else -> NetworkType.MOBILE
        }
    }

    /**
     * The "ac" request parameter: "wifi", "2g", "3g", "4g" or "mobile", and "" without a
     * connection.
     */
    @JvmStatic
    fun getNetworkAccessType(context: Context?): String {
        // This when covers every NetworkType, so a new constant stops it from compiling until the
        // constant gets a string.
        return when (getNetworkType(context)) {
            NetworkType.WIFI -> "wifi"
            NetworkType.MOBILE_2G -> "2g"
            NetworkType.MOBILE_3G -> "3g"
            NetworkType.MOBILE_4G -> "4g"
            NetworkType.MOBILE -> "mobile"
            NetworkType.NONE -> ""
        }
    }

    /** The post body as UTF-8 bytes; a null body gives an empty array. */
    @JvmStatic
    fun encodePostData(postData: String?): ByteArray = (postData ?: "").toByteArray(Charsets.UTF_8)
}
