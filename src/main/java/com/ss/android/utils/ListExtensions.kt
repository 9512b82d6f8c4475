package com.ss.android.utils

/** The item at [index], or null when the list has none there. */
fun <T> List<T>.getItem(index: Int): T? = getOrNull(index)
