package com.ss.android.buzz.base

/** The buzz page that closes with a slide: the same page base as [BuzzAbsSlideBackActivity]. */
typealias BuzzAbsSlideCloseActivity = BuzzAbsSlideBackActivity
