package com.ss.android.commons.dynamic.installer.util

import android.content.Context
import android.content.res.AssetManager

/**
 * Makes the installed dynamic features' assets readable through this asset manager. The features
 * are part of this build's APK, so their assets are in it already and nothing is added.
 */
@Suppress("UNUSED_PARAMETER")
fun ensureDynamicFeatureAssets(assets: AssetManager?) {
}

/** The application context through which the installed dynamic features find their resources. */
fun Context.getApplicationCtxWithDynamicFeature(): Context = DynamicContextWrapper.wrap(this)
