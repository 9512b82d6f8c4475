package com.ss.android.share

/** Reports the steps of a share to its listener. */
interface ShareReporter {
    fun reportShareStart(summary: IShareSummary)

    fun reportShareCancel(summary: IShareSummary)

    fun reportShareFailure(summary: IShareSummary, e: ShareException)
}

/** A [ShareReporter] that tells a [ShareListener]. */
class ListenerShareReporter(private val listener: ShareListener?) : ShareReporter {
    override fun reportShareStart(summary: IShareSummary) {
        listener?.onShareStart(summary)
    }

    override fun reportShareCancel(summary: IShareSummary) {
        listener?.onShareCancel(summary)
    }

    override fun reportShareFailure(summary: IShareSummary, e: ShareException) {
        listener?.onShareFail(summary, e)
    }
}
