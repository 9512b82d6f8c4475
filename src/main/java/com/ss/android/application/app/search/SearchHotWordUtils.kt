/*
 * Helpers that reorder, label and prefix trending hot words.
 */
package com.ss.android.application.app.search

import com.ss.android.application.app.search.model.SearchEntity

object SearchHotWordUtils {
    /**
     * Marks the given word as highlighted in place and puts it first, dropping list entries with
     * the same query; for example, promoting b in [a, b, c] gives [b, a, c].
     */
    fun promoteHotWord(hotWord: SearchEntity.SearchTrending.HotWord, list: List<SearchEntity.SearchTrending.HotWord>): ArrayList<SearchEntity.SearchTrending.HotWord> {
        val result = ArrayList<SearchEntity.SearchTrending.HotWord>()
        hotWord.attribute = "highlight"
        result.add(hotWord)
        list.forEach {
            if (it.query != hotWord.query) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Unknown or null types map to an empty string.
     */
    fun mapWordType(type: String?): String {
        return when (type) {
            "Keyword" -> "normal"
            "Topic" -> "topic"
            else -> ""
        }
    }

    /**
     * Mutates the queries in place, so a second call on the same data adds another '#'.
     */
    fun prefixTopicQueries(data: SearchEntity.SearchTrending) {
        data.hotWords.forEach {
            if (it.type == "Topic") {
                it.query = "#${it.query}"
            }
        }
    }
}
