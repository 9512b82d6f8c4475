/*
 * Identifies the device's ROM family from system properties and Build fields, caching the name in
 * romName after the first successful detection. Every is* property except isOnePlus6 goes through
 * isRom; isOnePlus6 compares Build.PRODUCT directly, and getSystemProperty reads a property by
 * running getprop.
 */
package com.ss.android.utils.device

import android.os.Build
import android.text.TextUtils
import com.bytedance.common.utility.g
import com.ss.android.utils.ErrorReporter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomUtils {
    private var romName: String? = null
    private var displayVersion: String? = null

    @JvmStatic
    val isOnePlus6: Boolean
        get() = "OnePlus6" == Build.PRODUCT

    @JvmStatic
    val isEmui: Boolean
        get() = isRom("EMUI")

    @JvmStatic
    val isMiui: Boolean
        get() = isRom("MIUI")

    @JvmStatic
    val isVivo: Boolean
        get() = isRom("VIVO")

    @JvmStatic
    val isOppo: Boolean
        get() = isRom("OPPO")

    fun isRom(rom: String): Boolean {
        // Once a name is cached, every call is a plain comparison with no process launches.
        if (romName != null) {
            return romName == rom
        }

        // Properties are tried in this order and the first non-empty one wins. If none is set,
        // Build.DISPLAY is checked, and otherwise the uppercased manufacturer becomes the name, so
        // a manufacturer value abc makes isRom("ABC") true.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN"
        } else {
            try {
                displayVersion = Build.DISPLAY
                // 魅族比较特殊，在DISPLAY字段中指定
                if (displayVersion!!.uppercase().contains("FLYME")) {
                    romName = "FLYME"
                } else {
                    displayVersion = "unknown"
                    romName = Build.MANUFACTURER.uppercase()
                }
            } catch (t: Throwable) {
                // Returns false without caching a name, so the next call runs detection again.
                ErrorReporter.report(t)
                return false
            }
        }

        return romName == rom
    }

    fun getSystemProperty(name: String): String? {
        var input: BufferedReader? = null
        try {
            // Only the first output line is read; isRom treats empty or null output as absent, and
            // an IOException gives null.
            val p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            return line
        } catch (ex: IOException) {
            g.c("DeviceCheckUtil", "Unable to read prop $name", ex)
            return null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
}
