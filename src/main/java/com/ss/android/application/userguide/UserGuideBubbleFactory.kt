/*
 * Builds the floating guide bubble configuration for the dislike, share and channel actions, or
 * returns null when no bubble should appear. Both createBubble overloads read the current form
 * board model from the preferences holder on every call, then pick one private builder by matching
 * the action string. Each builder first checks that the model's item list has an entry of the
 * matching type at a fixed index, and uses that entry's title as the bubble text. Index 0 (paired
 * with categoryItem) is for channel, 1 is for dislike and 2 is for share. The tip builders differ
 * only in icon id and end margin.
 */
package com.ss.android.application.userguide

import com.ss.android.application.app.userguide.FormBoardModel
import com.ss.android.application.app.userguide.UserGuidePrefs
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.isKOL
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import com.ss.android.uilib.utils.ViewUtils

/**
 * 气泡工厂
 * 功能：创建各类气泡数据
 */
internal object UserGuideBubbleFactory {
    /**
     * The action strings can be read from outside, as the service does, but can only be set inside
     * this object. createBubble matches the incoming action against their current values.
     */
    var dislikeAction = "dislike"
        private set
    var shareAction = "share"
        private set
    var channelAction = "channel"
        private set
    private const val localAction = "local"
    private val settingHolder = UserGuidePrefs.formBoardHolder

    /**
     * With no article the dislike branch always yields null, so this overload can only produce
     * share or channel bubbles.
     */
    fun createBubble(action: String): UserGuideFloatingView.BubbleConfig? {
        return createBubble(null, action)
    }

    fun createBubble(article: Article?, action: String): UserGuideFloatingView.BubbleConfig? {
        val model = settingHolder.value
        return when (action) {
            dislikeAction -> createDislikeBubble(article, model)
            shareAction -> createShareBubble(model)
            channelAction -> createChannelBubble(model)
            else -> null
        }
    }

    private fun createChannelBubble(model: FormBoardModel): UserGuideFloatingView.BubbleConfig? {
        // Both checks are needed because the type is read from categoryItem while the title comes
        // from items[0], so the emptiness check is what protects that index.
        if (model.items.isEmpty() || model.categoryItem?.type != channelAction) {
            return null
        }
        return UserGuideFloatingView.BubbleConfig().apply {
            svgId = 0
            unifyBg = 1
            marginEnd = ViewUtils.dpToPx(15).toInt()
            content = model.items[0].title
            enableDismiss = false
        }
    }

    private fun createShareBubble(model: FormBoardModel): UserGuideFloatingView.BubbleConfig? {
        // Guards the index 2 read below, so a list of one or two items yields no share bubble.
        if (model.items.size < 3) return null
        return if (model.items[2].type == shareAction) {
            // Uses an end margin of 48 dp, with svgId 1 from the two-argument builder.
            createTipBubble(model.items[2].title, 48)
        } else null
    }

    private fun createDislikeBubble(article: Article?, model: FormBoardModel): UserGuideFloatingView.BubbleConfig? {
        if (model.items.size < 2 || model.items[1].type != dislikeAction) {
            return null
        }
        val label = model.items[1].title
        // Checks run in order, so a KOL article gets the svgId 0 tip whatever its source type. For
        // example, a non-KOL article of source type 5 matches isShareSource and gets a 115 dp
        // margin with no media list, or 2 dp when it has media.
        return when {
            article == null -> null
            article.isKOL() -> createTipBubble(label)
            isDislikeSource(article.getSourceType()) -> createSmallTipBubble(label)
            isShareSource(article.getSourceType()) -> {
                if (article.getMediaList().isNullOrEmpty()) {
                    createTipBubble(label, 115)
                } else {
                    createTipBubble(label, 2)
                }
            }
            else -> when (article.getSourceType()) {
                0 -> createSmallTipBubble(label)
                6 -> createTipBubble(label)
                2 -> createSmallTipBubble(label)
                3 -> createSmallTipBubble(label)
                else -> null
            }
        }
    }

    /**
     * Has the same 8 dp margin as createSmallTipBubble, but uses svgId 0 rather than 1.
     */
    private fun createTipBubble(label: String): UserGuideFloatingView.BubbleConfig? {
        return UserGuideFloatingView.BubbleConfig().apply {
            svgId = 0
            unifyBg = 1
            marginEnd = ViewUtils.dpToPx(8).toInt()
            content = label
            enableDismiss = false
        }
    }

    private fun createSmallTipBubble(label: String): UserGuideFloatingView.BubbleConfig? {
        return createTipBubble(label, 8)
    }

    /**
     * position is an end margin in dp that is converted to pixels; this variant always uses svgId
     * 1.
     */
    private fun createTipBubble(label: String, position: Int): UserGuideFloatingView.BubbleConfig? {
        return UserGuideFloatingView.BubbleConfig().apply {
            svgId = 1
            unifyBg = 1
            marginEnd = ViewUtils.dpToPx(position).toInt()
            content = label
            enableDismiss = false
        }
    }

    /**
     * Source types in this set get the small 8 dp tip in createDislikeBubble.
     */
    fun isDislikeSource(i: Int): Boolean {
        return (
            i == 3 || i == 16 || i == 10 ||
                i == 7 || i == 9 || i == 18
            )
    }

    /**
     * Source types in this set get a dislike margin that depends on whether the article has media.
     */
    fun isShareSource(i: Int): Boolean {
        return (
            i == 1 || i == 19 || i == 15 ||
                i == 12 || i == 17 || i == 5
            )
    }
}
