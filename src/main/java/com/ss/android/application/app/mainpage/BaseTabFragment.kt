package com.ss.android.application.app.mainpage

import com.ss.android.framework.page.AbsFragment

/**
 * A fragment shown by one of the main page's bottom tabs.
 */
abstract class BaseTabFragment : AbsFragment() {
    /** The tab's id, as BottomTabResolver.getTabId gives it. */
    abstract fun getTabType(): Int

    /** The user tapped this tab while it was already shown. */
    open fun onTabReselected() {}
}
