/*
 * Implements ShowCountStore by passing save straight to a delegate, by default the shared
 * database's DAO; a test store can be injected instead.
 */
package com.ss.android.helolayer.config

import com.ss.android.helolayer.config.a.ShowCountStore
import com.ss.android.helolayer.config.b.ViewShowCountBean

class ShowCountWriterDelegate(
    private val delegate: ShowCountStore = LayerConfigDb.getInstance().getShowCountStore()
) : ShowCountStore {

    override fun save(config: ViewShowCountBean) {
        delegate.save(config)
    }
}
