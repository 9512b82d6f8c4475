/*
 * Keeps the most recent items in time order, up to a fixed count, so they can be printed as a log.
 * add stamps each item with the current wall-clock time and stores it in a TreeSet sorted by that
 * stamp. It then drops the oldest entries until the size fits the capacity. dump renders each held
 * entry as a formatted date followed by the item's text.
 */
package com.bytedance.i18n.ugc.recorder

import com.ss.android.utils.ErrorReporter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeSet

class TimedBuffer<T>(private val capacity: Int, private val retentionMillis: Long) {

    var dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        private set
    private val entries: TreeSet<Pair<Long, T>> = TreeSet(TimestampComparator)

    fun add(o: T) {
        val nowMillis = System.currentTimeMillis()
        try {
            entries.add(nowMillis to o)
            // With capacity 3 and four entries held, one pollFirst removes the earliest. A
            // capacity of 0 or less empties the set on every add.
            while (entries.size > capacity) {
                entries.pollFirst()
            }
        } catch (e: Exception) {
            // An Exception from storing is reported with the stamp and value rather than thrown to
            // the caller of add.
            ErrorReporter.report(IllegalStateException("${e.toString()} , key is $nowMillis value is $o"))
        }
    }

    fun dump(toStringFun: (T) -> String = { it.toString() }): String {
        // Entries print oldest first, separated by a space, a newline and a space.
        return entries.joinToString(" \n ") { (key, value) ->
            "${dateFormat.format(Date(key))} ${toStringFun(value)}"
        }
    }

    // Orders entries by the time they were added. Entries with equal times are never treated as
    // equal; a new one goes after those already held.
    private object TimestampComparator : Comparator<Pair<Long, *>> {
        override fun compare(lhs: Pair<Long, *>, rhs: Pair<Long, *>): Int =
            if (lhs === rhs) 0 else lhs.first.compareTo(rhs.first).takeIf { it != 0 } ?: 1
    }
}
