package com.ss.android.antisec

import android.content.Context

/** Starts the anti-fraud SDK and keeps its device parameters current; resolveMode maps a mode to the SDK's code. */
interface AntiSecStrategy {
    fun initialize(context: Context, provider: SdkParamsProvider)

    fun updateParams(provider: SdkParamsProvider, context: Context)

    fun resolveMode(mode: Int): Int

    fun init(context: Context, provider: SdkParamsProvider) = initialize(context, provider)

    fun updateConfig(provider: SdkParamsProvider, context: Context) = updateParams(provider, context)

    fun getLevel(mode: Int): Int = resolveMode(mode)

    /** The modes that callers pass to resolveMode. */
    object AntiSecMode {
        @JvmStatic
        fun primaryMode(): Int = 1

        @JvmStatic
        fun secondaryMode(): Int = 2

        @JvmStatic
        fun tertiaryMode(): Int = 3

        @JvmStatic
        fun getDefault(): Int = primaryMode()
    }
}
