package com.ss.android.buzz.live

/**
 * What the live feature hands the app. Without the live SDK the app shows no live rooms, so the
 * manager that a provider gives reports live as off.
 */
interface LiveProvider {
    fun getLiveManager(): HeloLiveManager = HeloLiveManagerNoop()
}
