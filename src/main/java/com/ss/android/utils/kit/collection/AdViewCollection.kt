package com.ss.android.utils.kit.collection

/** The ad views that a page made, kept so that it can release them together. */
class AdViewCollection<T> : Iterable<T> {
    private val views = ArrayList<T>()

    fun add(view: T) {
        views.add(view)
    }

    override fun iterator(): Iterator<T> = ArrayList(views).iterator()
}
