package com.ss.android.application.article.video.api

import android.view.View

/** What a player shows its video in. */
interface PlayerView {
    fun getView(): View?
}
