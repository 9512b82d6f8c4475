package com.ss.android.buzz.ug.items.source

import com.ss.android.buzz.ug.promo.PromoConfig
import kotlinx.coroutines.am

/**
 * Implementers expose promo entries as one list of PromoConfig values.
 */
interface UgItemSource {

    val items: am<List<PromoConfig>>
}
