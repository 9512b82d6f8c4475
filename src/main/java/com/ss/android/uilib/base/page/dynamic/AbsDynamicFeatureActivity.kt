/*
 * Activity base that installs SplitCompat for itself once the base context is attached. Before
 * every resource or asset lookup it passes the underlying asset manager to
 * ensureDynamicFeatureAssets, and it routes the application context through
 * getApplicationCtxWithDynamicFeature.
 */
package com.ss.android.uilib.base.page.dynamic

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import com.google.android.play.core.splitcompat.SplitCompat
import com.ss.android.commons.dynamic.installer.util.ensureDynamicFeatureAssets
import com.ss.android.commons.dynamic.installer.util.getApplicationCtxWithDynamicFeature
import com.ss.android.uilib.base.page.AbsActivity

open class AbsDynamicFeatureActivity : AbsActivity() {
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // SplitCompat.installActivity needs the base context already attached, so it must come
        // after the super call.
        SplitCompat.installActivity(this)
    }

    override fun getResources(): Resources {
        ensureDynamicFeatureAssets(super.getAssets())
        return super.getResources()
    }

    override fun getAssets(): AssetManager {
        ensureDynamicFeatureAssets(super.getAssets())
        return super.getAssets()
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext().getApplicationCtxWithDynamicFeature()
    }
}
