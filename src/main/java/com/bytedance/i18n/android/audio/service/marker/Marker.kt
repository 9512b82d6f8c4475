/*
 * Declares an empty marker interface with no members to implement.
 */
package com.bytedance.i18n.android.audio.service.marker

interface Marker {}
