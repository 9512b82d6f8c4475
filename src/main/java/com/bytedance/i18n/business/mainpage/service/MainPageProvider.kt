package com.bytedance.i18n.business.mainpage.service

import com.ss.android.uilib.dialog.DialogListener

/** The main page's location prompts, as a page's location request shows them. */
interface MainPageProvider {
    /** Offers the app's settings page, where the refused location permission can be granted. */
    fun showPermissionDialog(listener: DialogListener)

    /** Offers the system's location settings, where a location provider can be turned on. */
    fun showSettingsDialog(listener: DialogListener)
}
