/*
 * Declares an interface with no members besides an empty companion object.
 */
package com.ss.android.application.article.marker.holder

interface MarkerHolder {
    companion object
}
