/*
 * Exposes promo configs as a Deferred list that callers await asynchronously.
 */
package com.ss.android.buzz.ug.items.source

import com.ss.android.buzz.ug.promo.PromoConfig
import kotlinx.coroutines.Deferred

interface UgItemSource {

    val items: Deferred<List<PromoConfig>>
}
