package com.ss.android.buzz.base

import com.ss.android.framework.page.slideback.AbsSlideBackActivity

/** The base of the buzz pages that close with a slide back (the account list, ...). */
abstract class BuzzAbsSlideBackActivity : AbsSlideBackActivity()
