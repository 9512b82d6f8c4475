package com.ss.android.application.app.search

import com.ss.android.application.app.core.AppData

/**
 * Initializer of the search helpers' lazy AppData: the app's one AppData instance.
 */
object AppDataInitializer : () -> AppData {
    override fun invoke(): AppData = AppData.inst()
}
