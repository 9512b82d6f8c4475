/*
 * Supplies a title and subtitle together as one pair.
 */
package com.ss.android.application.app.opinions.entrance

import android.util.Pair

interface OpinionEntranceProvider {
    fun getTitleAndSubtitle(): Pair<String, String>
}
