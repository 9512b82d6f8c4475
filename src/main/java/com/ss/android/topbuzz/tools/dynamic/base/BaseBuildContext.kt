package com.ss.android.topbuzz.tools.dynamic.base

import android.content.Context

/** What the dynamic-feature tools need from the host app. */
interface BaseBuildContext {
    fun getApplicationContext(): Context
}
