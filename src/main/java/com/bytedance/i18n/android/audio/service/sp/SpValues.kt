/*
 * Wraps two nullable flags that are kept private, with no accessors declared.
 */
package com.bytedance.i18n.android.audio.service.sp

class SpValues(private val flagOne: Boolean?, private val flagTwo: Boolean?)
