/*
 * Supplies a BuzzDependency to callers. The nested Provider implementation returns
 * DefaultBuzzDependency, so callers can use it without writing their own implementation.
 */
package com.bytedance.i18n.business.inflate.service

import com.ss.android.buzz.core.BuzzDependency
import com.ss.android.buzz.core.DefaultBuzzDependency

interface InflateService {

    fun getProvider(): BuzzDependency

    class Provider : InflateService {
        override fun getProvider(): BuzzDependency {
            return DefaultBuzzDependency
        }
    }
}
