/*
 * Builds the row lists for the forum and user sections. A short own list is padded with an add
 * card and suggestions; otherwise the list is trimmed to ten entries. Both functions work the same
 * way and differ only in the element type they match.
 */
package com.ss.android.application.article.subscribe.header.babe.util

import com.ss.android.application.article.subscribe.header.babe.model.AddCardModel
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import kotlin.math.min

object BabeListMerger {

    // With fewer than 5 own forums, prepends the add card and appends suggestions not already followed.
    @JvmStatic
    fun mergeForums(forums: List<Any>, forumsSuggest: List<Any>, addModel: AddCardModel): List<Any> {
        // If there are no suggestions, or there are already 5 or more forums, the else branch
        // returns just the first ten forums with no add card.
        return if (!forumsSuggest.isEmpty() && forums.size < 5) {
            val result = mutableListOf<Any>()
            result.add(addModel)
            result.addAll(forums)
            val forumIds = forums.filterIsInstance<SubscribeTopic>().map(SubscribeTopic::id)
            for (suggest in forumsSuggest) {
                // Only suggestions of the matching type whose id is absent from the own list are
                // added.
                if (suggest is SubscribeTopic && !(suggest.id in forumIds)) {
                    result.add(suggest)
                    // The size check runs after each add, so the list can reach 11 entries. For
                    // example, with 3 forums and 12 fresh suggestions, it holds the card, the 3
                    // forums and 7 suggestions.
                    if (result.size > 10) {
                        break
                    }
                }
            }
            result
        } else {
            forums.subList(0, min(10, forums.size))
        }
    }

    // With fewer than 5 own users, prepends the add card and appends suggestions not already followed.
    @JvmStatic
    fun mergeUsers(users: List<Any>, usersSuggest: List<Any>, addModel: AddCardModel): List<Any> {
        return if (!usersSuggest.isEmpty() && users.size < 5) {
            val result = mutableListOf<Any>()
            result.add(addModel)
            result.addAll(users)
            val userIds = users.filterIsInstance<SubscribeItem>().map(SubscribeItem::id)
            for (suggest in usersSuggest) {
                if (suggest is SubscribeItem && !(suggest.id in userIds)) {
                    result.add(suggest)
                    if (result.size > 10) {
                        break
                    }
                }
            }
            result
        } else {
            users.subList(0, min(10, users.size))
        }
    }
}
