/*
 * Wraps one list id as a private Long with no accessor.
 */
package com.ss.android.buzz.state

class ListIdHolder(
    private val listId: Long)
