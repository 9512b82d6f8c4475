/*
 * Detects whether the screen has a notch and how tall it is, combining vendor ROM checks with the
 * API 28 display cutout API. Each check keeps its answer in a private checked/value pair, so most
 * probes run once per process and later calls return the cached value. On a non-matching ROM most
 * checks cache false right away. hasNotch runs every check, and getNotchHeight calls hasNotch
 * first, then picks a height from the RomUtils flags, m.e and the window cutout insets. The cutout
 * path also persists its answer in SharedPreferences and needs an Activity, which findActivity
 * digs out of the Context.
 */
package com.ss.android.utils.device

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.WindowManager
import com.bytedance.common.utility.g
import com.bytedance.common.utility.m

internal object NotchUtils {
    /**
     * Set once a height is computed, and cleared again when that height is 0 so that the next call
     * recomputes.
     */
    private var cutoutChecked = false
    private var notchHeight = 0
    private var huaweiChecked = false
    private var huaweiNotch = false
    private var oppoChecked = false
    private var oppoNotch = false
    private var vivoChecked = false
    private var vivoNotch = false
    private var miuiChecked = false
    private var miuiNotch = false
    private var onePlusChecked = false
    private var onePlusNotch = false
    private var androidPChecked = false
    private var androidPNotch = false

    /**
     * 判断手机是否有刘海设计
     *
     * @param ctx 上下文
     * @return 是否具有刘海设计
     */
    @JvmStatic
    fun hasNotch(ctx: Context?): Boolean {
        if (ctx == null) {
            return false
        }

        // The infix `or` does not short-circuit, so every check runs and caches its result even
        // after an earlier one returns true.
        val result = (
                hasHuaweiNotch(ctx)
                or hasOppoNotch(ctx)
                or hasVivoNotch()
                or hasMiuiNotch()
                or hasOnePlusNotch(ctx)
                or hasNotchAndroidP(findActivity(ctx)))
        return result
    }

    /**
     * 获取刘海高度
     *
     * @param ctx 上下文
     * @return 刘海高度
     */
    @JvmStatic
    fun getNotchHeight(ctx: Context?): Int {
        ctx ?: return 0

        if (!hasNotch(ctx)) {
            return 0
        }

        // A cached height is reused, except that on OnePlus6 the value from m.e is read again on
        // every call.
        if (cutoutChecked) {
            if (RomUtils.isOnePlus6) {
                val value = m.e(ctx)
                notchHeight = value
            }
            return notchHeight
        }
        cutoutChecked = true

        // Later branches overwrite earlier ones. On API 28 and above a nonzero cutout inset value
        // replaces any vendor value.
        if (RomUtils.isEmui) {
            notchHeight = getHuaweiNotchSize(ctx)[1]
        }
        if (RomUtils.isOppo) {
            notchHeight = 80
        }
        if (RomUtils.isVivo || RomUtils.isMiui || RomUtils.isOnePlus6) {
            val value = m.e(ctx)

            notchHeight = value
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val insetHeight = getNotchInsets(findActivity(ctx))[1]
            if (insetHeight > 0) {
                notchHeight = insetHeight
            }
        }
        // A zero height is not kept as final; clearing the flag makes the next call run the
        // detection again.
        if (notchHeight == 0) {
            cutoutChecked = false
        }
        return notchHeight
    }

    /**
     * 判断华为有无刘海
     *
     * @param ctx 上下文
     * @return 华为有无刘海
     */
    @JvmStatic
    fun hasHuaweiNotch(ctx: Context?): Boolean {
        ctx ?: return false

        // The flag is set before the ROM test, so a non-matching ROM gets false on every later
        // call without any reflection.
        if (huaweiChecked) {
            return huaweiNotch
        }
        huaweiChecked = true
        if (!RomUtils.isEmui) {
            return false
        }

        //判断华为刘海屏
        try {
            // Reflection on a vendor utility class; if the class or method is missing, the
            // Exception is passed to g.c and huaweiNotch stays false.
            try {
                val cl = ctx.classLoader
                val aClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val get = aClass.getMethod("hasNotchInScreen")
                huaweiNotch = get.invoke(aClass) as Boolean
            } catch (ex: Exception) {
                g.c("DeviceNotchUtil", "Failed to check notch screen for Huawei phones.", ex)
            }
        } catch (t: Throwable) {
            // 其他错误一律忽略
        }

        return huaweiNotch
    }

    /**
     * 获取华为刘海大小
     *
     * @param ctx 上下文
     * @return 华为刘海大小
     */
    @JvmStatic
    private fun getHuaweiNotchSize(ctx: Context): IntArray {
        // Falls back to {0, 0} when reflection fails; getNotchHeight reads only index 1.
        var ret = intArrayOf(0, 0)
        try {
            try {
                val cl = ctx.classLoader
                val aClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val get = aClass.getMethod("getNotchSize")
                ret = get.invoke(aClass) as IntArray
            } catch (ex: Exception) {
                g.c("DeviceNotchUtil", "Failed to check notch screen for Huawei phones.", ex)
            }
        } catch (t: Throwable) {
            // 其他错误一律忽略
        }

        return ret
    }

    /**
     * 判断OPPO有无刘海
     *
     * @param ctx 上下文
     * @return OPPO有无刘海
     */
    @JvmStatic
    fun hasOppoNotch(ctx: Context?): Boolean {
        if (oppoChecked) {
            return oppoNotch
        }
        // Set before the context is examined, so a null ctx on a matching ROM yields false and
        // that false stays cached.
        oppoChecked = true
        if (!RomUtils.isOppo) {
            return false
        }

        oppoNotch = ctx?.packageManager?.hasSystemFeature("com.oppo.feature.screen.heteromorphism") == true
        return oppoNotch
    }

    /**
     * 判断VIVO有无刘海
     *
     * @return VIVO有无刘海
     */
    @JvmStatic
    fun hasVivoNotch(): Boolean {
        if (vivoChecked) {
            return vivoNotch
        }
        vivoChecked = true
        if (!RomUtils.isVivo) {
            return false
        }
        // Looks up isFeatureSupport(int) by reflection and passes the integer as given; on any
        // Exception the failure goes to g.c and vivoNotch stays false.
        try {
            @SuppressLint("PrivateApi")
            val cl = Class.forName("android.util.FtFeature")
            val getMethod = cl.getDeclaredMethod("isFeatureSupport", Int::class.javaPrimitiveType!!)
            vivoNotch = getMethod.invoke(cl, 0x00000020) as Boolean
        } catch (ignore: Exception) {
            g.c("DeviceNotchUtil", "Failed to check notch screen for VIVO phones.", ignore)
        }

        return vivoNotch
    }

    /**
     * 判断MIUI有无刘海
     *
     * @return MIUI有无刘海
     */
    @JvmStatic
    fun hasMiuiNotch(): Boolean {
        if (miuiChecked) {
            return miuiNotch
        }
        miuiChecked = true
        if (!RomUtils.isMiui) {
            return false
        }
        // Only a property value of exactly 1 counts as a notch; 0 is the default passed for an
        // unset property.
        val value = SystemPropertyReader().getInt("ro.miui.notch", 0)
        miuiNotch = value != null && value == 1

        return miuiNotch
    }

    /**
     * 判断一加手机是否有刘海
     *
     * @param ctx 上下文
     * @return 一加手机是否有刘海
     */
    @JvmStatic
    fun hasOnePlusNotch(ctx: Context?): Boolean {
        if (onePlusChecked) {
            return onePlusNotch
        }
        onePlusChecked = true

        // The answer is only whether Build.PRODUCT equals OnePlus6, cached like the other checks.
        onePlusNotch = RomUtils.isOnePlus6

        return onePlusNotch
    }

    /**
     * 通过Android P接口判断有无刘海
     *
     * @param activity Activity
     * @return 是否有刘海
     */
    @JvmStatic
    fun hasNotchAndroidP(activity: Activity?): Boolean {
        if (androidPChecked) {
            return androidPNotch
        }
        // A null activity returns false without caching, so a later call that has an Activity can
        // still probe.
        activity ?: return false
        // Below API 28 there is no cutout API, so false is cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            androidPChecked = true
            return false
        }

        val sp = activity.application.getSharedPreferences("notch_info", Context.MODE_PRIVATE)
        // The stored answer survives process restarts, so the cutout probe runs once per
        // installation while app data is kept.
        if (sp.contains("android_p")) {
            androidPChecked = true
            androidPNotch = sp.getBoolean("android_p", androidPNotch)
        } else {
            val flags = activity.window?.attributes?.layoutInDisplayCutoutMode
            // Infix `and` binds tighter than ==, so this tests whether the SHORT_EDGES bit is
            // clear; the current value is then returned without caching or storing, and the check
            // runs again next time.
            if (flags != null && flags and WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES == 0) {
                g.a(Exception("You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP"))
                return androidPNotch
            }

            val decorView = activity.window.decorView
            // Only reported: execution goes on, and null insets make the read below throw. The
            // catch absorbs that without setting androidPChecked, so the probe repeats on a later
            // call.
            if (decorView.rootWindowInsets == null) {
                g.a(Exception("RootWindowInsets is currently null."))
            }

            try {
                val rootWindowInsets = activity.window.decorView.rootWindowInsets
                val cutout = rootWindowInsets.displayCutout
                val top = cutout?.safeInsetTop
                // With no cutout, top is null, and the previous value (false at first) is what
                // gets stored.
                if (top != null) {
                    androidPNotch = top > 0
                }
                sp.edit().putBoolean("android_p", androidPNotch).apply()
                androidPChecked = true
            } catch (t: Throwable) {
                g.c("DeviceNotchUtil", "hasNotchInScreenInAndroidP", t)
            }
        }

        return androidPNotch
    }

    /**
     * 通过Android P接口获取刘海大小
     *
     * @param activity Activity
     * @return {左右安全区差值, 上下安全区差值}
     */
    @JvmStatic
    private fun getNotchInsets(activity: Activity?): IntArray {
        activity ?: return intArrayOf(0, 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val flags = activity.window?.attributes?.layoutInDisplayCutoutMode
                // Unlike hasNotchAndroidP, a missing flag is only reported here and the insets are
                // still read.
                if (flags != null && flags and WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES == 0) {
                    g.a(Exception("You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP"))
                }
                // Each side defaults to 0 when there is no cutout. For example, top 80, bottom 0,
                // left 0 and right 0 give {0, 80}, and getNotchHeight uses the second entry.
                val top = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetTop ?: 0
                val bottom = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetBottom ?: 0
                val left = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetLeft ?: 0
                val right = activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetRight ?: 0
                return intArrayOf(Math.abs(left - right), Math.abs(top - bottom))
            } catch (t: Throwable) {
                // Any failure, including null window insets, falls through to {0, 0}.
                g.c("", "", t)
            }

        }

        return intArrayOf(0, 0)
    }

    /**
     * 获取Activity
     *
     * @param context 上下文
     * @return Activity
     */
    private fun findActivity(context: Context): Activity? {
        // Walks the ContextWrapper chain through baseContext until it reaches an Activity; any
        // other Context ends the walk with null after a message is passed to g.d.
        var context = context
        while (true) {
            if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                g.d("ViewUtils", "find non-ContextWrapper in view: $context")
                return null
            }
        }
    }
}
