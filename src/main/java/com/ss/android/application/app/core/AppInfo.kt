package com.ss.android.application.app.core

/**
 * The app's state that comes with an app event to the topbuzz service (TopbuzzServiceApi.onAppEvent).
 */
class AppInfo
