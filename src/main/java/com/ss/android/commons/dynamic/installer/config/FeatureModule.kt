package com.ss.android.commons.dynamic.installer.config

/** One module (split) of the app, by its name. */
data class FeatureModule(val name: String)
