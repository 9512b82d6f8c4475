package com.ss.android.application.callback

interface TextFilter {
    /**
     * Filters the given text.
     * @return empty string if the text is not filtered
     */
    fun filterText(text: String): String?

    class NoOpTextFilter: TextFilter {
        // Never null. The empty string means no text is ever filtered.
        override fun filterText(text: String): String = ""
    }
}
