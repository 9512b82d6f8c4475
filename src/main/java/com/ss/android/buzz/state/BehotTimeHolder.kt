/*
 * Wraps one behot time as a private Long with no accessor.
 */
package com.ss.android.buzz.state

class BehotTimeHolder(
    private val behotTime: Long)
