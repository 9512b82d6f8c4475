/*
 * Removes type-0 spans from a string, working from the highest start down so each removal leaves
 * lower offsets intact, and shifts the starts of already-handled spans on the passed items.
 */
package com.ss.android.buzz.util

import com.ss.android.buzz.RichSpan

public fun String.removeForum(richContents: List<RichSpan.RichSpanItem>): String {
  var content = this
  val sortList =
    richContents.sortedWith(kotlin.Comparator { first, second ->
      compareValues(second.start, first.start)

    })
  if (sortList.isNotEmpty()) {
    sortList.forEachIndexed { index, richSpanItem ->
      if (richSpanItem.type == 0 && content.length >= richSpanItem.start + richSpanItem.length) {
        content =
          content.removeRange(richSpanItem.start, richSpanItem.start + richSpanItem.length)

        // Example: spans at 10 (length 3) and 2 (length 4); removing the second moves the first's
        // start to 6.
        for (i in 0 until index) {
          if (sortList[i].start > richSpanItem.start) {
            sortList[i].start = sortList[i].start - richSpanItem.length
          }
        }
      }
    }
  }
  return content
}

/** The same as [removeForum]: [text] without its forum spans, the later spans of [spans] shifted to match. */
fun removeForumSpans(text: String, spans: List<RichSpan.RichSpanItem>): String = text.removeForum(spans)
