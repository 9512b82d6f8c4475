package com.ss.android.helolayer.listener

import com.ss.android.helolayer.LayerProvider

/** Told by HeloLayerController when a layer shows, while added to it. */
interface HeloLayerListener {
    fun onLayerShown(provider: LayerProvider) {}
}
