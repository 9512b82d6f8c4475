package com.ss.android.uilib.base.page

import androidx.fragment.app.Fragment

/** The base of the app's plain pages: an AndroidX fragment. */
open class BaseFragment : Fragment()
