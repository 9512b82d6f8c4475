/*
 * Provides a memberless implementation of the empty Marker interface.
 */
package com.bytedance.i18n.android.audio.service.marker.impl

import com.bytedance.i18n.android.audio.service.marker.Marker

class MarkerImpl : Marker
