package com.ss.android.uilib.base.page

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The base of the app's dialog pages: an AndroidX dialog fragment with AppCompat's dialog.
 */
open class BaseDialogFragment : AppCompatDialogFragment()
