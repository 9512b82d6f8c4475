/*
 * An empty class implementing TagMarker, with no members or state.
 */
package com.ss.android.application.article.marker.tag.base

class TagMarkerImpl : TagMarker
