package com.ss.android.application.callback

import android.os.SystemClock

/** Measures the time a page is shown: from each [resume] to the next [release], summed in [shownMillis]. */
class DefaultPageStats : PageStats {
    var scene = 0
        private set
    var shownMillis = 0L
        private set
    private var resumedAt = -1L

    override fun setScene(scene: Int) {
        this.scene = scene
    }

    override fun resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime()
        }
    }

    override fun release() {
        if (resumedAt >= 0) {
            shownMillis += SystemClock.elapsedRealtime() - resumedAt
            resumedAt = -1L
        }
    }
}

class DefaultPageStatsProvider : PageStatsProvider {
    override fun get(): PageStats = DefaultPageStats()
}
