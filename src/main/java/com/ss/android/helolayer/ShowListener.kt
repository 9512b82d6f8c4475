package com.ss.android.helolayer

/** Told each time the controller shows a layer. */
interface ShowListener {
    fun onShow(provider: LayerProvider)
}
