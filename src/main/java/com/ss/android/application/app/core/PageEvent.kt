package com.ss.android.application.app.core

/**
 * A page's lifecycle event, told to the topbuzz service (TopbuzzServiceApi.onPageEvent).
 */
class PageEvent
