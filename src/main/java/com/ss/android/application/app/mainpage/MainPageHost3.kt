package com.ss.android.application.app.mainpage

import android.view.ViewGroup

/** A screen whose root view the main page's overlays attach to. */
interface MainPageHost3 {
    fun getRootViewGroup(): ViewGroup
}
