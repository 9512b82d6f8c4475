package com.ss.android.buzz.base

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BaseDialogFragment

/**
 * The base of the buzz dialog pages: a dialog fragment whose [eventParamHelper] holds the event
 * params that the opener put in its arguments.
 */
open class BuzzBaseFragment : BaseDialogFragment() {
    val eventParamHelper: EventParamHelper by lazy {
        EventParamHelper(javaClass.simpleName).also { helper -> arguments?.let { helper.readFromBundle(it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventParamHelper
    }
}
