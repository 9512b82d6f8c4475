package com.ss.android.application.article.ad.service

import android.content.Context

/** Gives the app's feed-ad manager. */
interface IBuzzAdManagerProvider {
    fun getBuzzAdManager(context: Context): IBuzzAdManager
}
