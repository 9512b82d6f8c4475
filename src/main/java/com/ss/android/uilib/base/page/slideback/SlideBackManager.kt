package com.ss.android.uilib.base.page.slideback

import androidx.appcompat.app.AppCompatActivity
import com.ss.android.article.pagenewark.boot.lifecycle.AppActivityLifecycleCallbacks

/**
 * Knows the stack of the app's pages, which slide back one over another.
 */
object SlideBackManager {
    /** The page in front: the last created activity still alive, when it is an AppCompatActivity. */
    @JvmStatic
    fun getTopActivity(): AppCompatActivity? = AppActivityLifecycleCallbacks.topActivity() as? AppCompatActivity
}
