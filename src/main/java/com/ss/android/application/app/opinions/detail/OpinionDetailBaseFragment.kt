package com.ss.android.application.app.opinions.detail

import android.os.Bundle
import com.ss.android.uilib.base.page.BaseFragment

/**
 * The base of the opinion detail page's fragments: their statistics params also take those that
 * the page was opened with (the host activity's extras).
 */
abstract class OpinionDetailBaseFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventParamHelper.readFromBundle(activity?.intent?.extras)
    }
}
