/*
 * Implementations return a class of the type registerInflater takes first.
 */
package com.ss.android.buzz.core

interface ViewFactory {
    fun getViewClass(): Class<out ViewFactory>
}
