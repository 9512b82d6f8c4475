/*
 * Provides an AntiSecStrategy whose setup and update calls do nothing.
 */
package com.ss.android.antisec

import android.content.Context

class NoOpAntiSecManager : AntiSecStrategy {
    /**
     * -1 is never among the 0, 2 or 3 that AntiSecManager returns.
     */
    override fun resolveMode(mode: Int) = -1

    override fun initialize(context: Context, depend: SdkParamsProvider) {}

    override fun updateParams(provider: SdkParamsProvider, context: Context) {}
}
