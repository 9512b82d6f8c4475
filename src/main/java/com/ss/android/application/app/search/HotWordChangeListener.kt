package com.ss.android.application.app.search

/**
 * Told by the search trend word manager when the current trending word changes (a fetch came back
 * or the rotation moved on); read the new word with nextHotWord().
 */
interface HotWordChangeListener {
    fun onHotWordChanged()
}
