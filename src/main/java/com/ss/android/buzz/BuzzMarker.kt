/*
 * Declares BuzzMarker, an empty interface with no members to implement.
 */
package com.ss.android.buzz

interface BuzzMarker
