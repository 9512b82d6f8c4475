package com.ss.android.buzz.base

import com.ss.android.uilib.base.page.AbsActivity

/** The base of the buzz pages (the photo viewer, ...): an AbsActivity with the app's page events. */
abstract class BuzzAbsActivity : AbsActivity()
