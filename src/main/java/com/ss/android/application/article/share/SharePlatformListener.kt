package com.ss.android.application.article.share

/**
 * Told of the platform picked in a share panel (TopbuzzServiceApi.createDetailActionPanel).
 */
interface SharePlatformListener
