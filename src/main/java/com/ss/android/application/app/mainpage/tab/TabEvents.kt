package com.ss.android.application.app.mainpage.tab

/**
 * The events that the main page posts to TabEventCenter about its bottom tabs.
 */
class TabEvents {
    /**
     * The bottom tab changed to [tabId] (an id of BottomTabResolver); [userAction] when the user
     * tapped it.
     */
    class TabChanged(val tabId: Int, val userAction: Boolean)
}
