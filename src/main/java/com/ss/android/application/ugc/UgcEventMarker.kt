/*
 * Marker interface with no members for implementers to supply.
 */
package com.ss.android.application.ugc

interface UgcEventMarker {
}
