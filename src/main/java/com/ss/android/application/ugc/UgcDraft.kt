/*
 * Holds only a read-only ugcType, which is always null.
 */
package com.ss.android.application.ugc

import com.ss.android.article.ugc.UgcType

class UgcDraft {
    val ugcType: UgcType? = null
}
