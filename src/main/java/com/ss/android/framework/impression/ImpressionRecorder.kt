package com.ss.android.framework.impression

/**
 * Records the impressions of the lists and items bound to it, from bind to unbind.
 */
interface ImpressionRecorder {
    fun bindAdapter(adapter: ImpressionAdapter)

    fun unbindAdapter(adapter: ImpressionAdapter)

    fun bindHolder(holder: ImpressionHolder)

    fun unbindHolder(holder: ImpressionHolder)
}
