/*
 * UgcEventMarker implementation with an empty body that adds no behavior.
 */
package com.ss.android.application.ugc

class NoOpUgcEventListener : UgcEventMarker {
}
