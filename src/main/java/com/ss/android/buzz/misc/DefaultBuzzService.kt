/*
 * Declares DefaultBuzzService as a BuzzMarker with no members of its own.
 */
package com.ss.android.buzz.misc

import com.ss.android.buzz.BuzzMarker

class DefaultBuzzService : BuzzMarker
