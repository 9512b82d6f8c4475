/*
 * Holds the state for composing a user post. loadFromIntent reads the nearby type, edit data and
 * an open URL from an Intent, then pulls mentions, hashtags and a display text out of that URL's
 * query. buildRichText turns that parsed state into an OpinionRepostBean whose content is the text
 * plus "@name " and "#tag " pieces, with one span for each piece. buildRichTextFromArticle builds
 * a repost bean from an article instead. saveToIntent writes the nearby type and URL back, so a
 * later loadFromIntent can rebuild the same mentions and tags.
 */
package com.ss.android.application.article.opinion.ugc

import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean
import com.ss.android.buzz.RichSpan
import com.ss.android.utils.JsonUtils

class UgcPostDraft {
    var nearbyTypeId: Int = INVALID_ID
    var nearbyTypeName: String? = null
    var openUrl: String? = null
    /**
     * Holds a space plus the display_text query value, and buildRichText puts it at the start of
     * the content.
     */
    private var displayTextPrefix: String? = null
    /**
     * mentionedUsers and hashTags are filled by loadFromIntent and read by buildRichText. Neither
     * list is ever cleared, so a second loadFromIntent call adds to the entries already held.
     */
    private val mentionedUsers = arrayListOf<UserMentioned>()
    private val hashTags = arrayListOf<Hashtag>()

    var article: Article? = null
    var editData: String? = null

    /**
     * Also stores the article in the article field. Links come from the "links" field of the
     * article's rich content JSON, and any exception while parsing or adding them is swallowed,
     * which leaves the link list empty. Both id pairs use the repost article's groupId and then
     * its itemId, and each is 0 when there is no repost article.
     */
    fun buildRichTextFromArticle(article: Article?): OpinionRepostBean? {
        if (article == null) return null
        val link = arrayListOf<RichSpan.RichSpanItem>()
        this.article = article
        if (!(article.mRichContentStr.isNullOrBlank())) {
            try {
                val linkStr = JsonUtils.toJsonObject(article.mRichContentStr).optString("links", "")
                val typeRichSpans = RichSpanListToken().type
                val llink = Gson().fromJson<List<RichSpan.RichSpanItem>>(linkStr, typeRichSpans)
                link.addAll(llink)
            } catch (e: Exception) {
            }
        }
        // mRichTitle wins unless it is null or empty, and a null result becomes "" in the bean.
        val displayTitle = if (article.mRichTitle.isNullOrEmpty()) article.mTitle else article.mRichTitle
        val uploadItemId = article.mRepostArticle?.groupId ?: 0L
        val uploadAggrType = article.mRepostArticle?.itemId ?: 0L
        return OpinionRepostBean(
                uploadItemId,
                uploadAggrType,
                uploadItemId,
                uploadAggrType,
                displayTitle ?: "",
                link,
                1,
                0,
                0,
                113,
                1,
                null,
                null)
    }

    fun loadFromIntent(intent: Intent) {
        nearbyTypeName = intent.getStringExtra("KEY_NEARBY_TYPE_NAME")
        // Falls back to INVALID_ID when the extra is absent.
        nearbyTypeId = intent.getIntExtra("KEY_NEARBY_TYPE_ID", INVALID_ID)
        openUrl = intent.getStringExtra("KEY_ENTER_UGC_POST_PAGE_OPEN_URL")
        editData = intent.getStringExtra("bundle_opinion_edit_data")
        openUrl?.let { url ->
            if (url.isBlank()) return@let
            val uri = Uri.parse(url)
            val userIds = uri.getQueryParameters("user_id")
            val userNames = uri.getQueryParameters("user_name")
            // Names and ids are paired by index, so mentions are added only when both lists are
            // non-empty and of the same length. An id that does not parse as a Long becomes 0.
            if (userIds.size == userNames.size && userNames.size > 0) {
                userIds.forEachIndexed { index, userIdString ->
                    val userId = userIdString.toLongOrNull() ?: 0L
                    val userName = userNames[index]
                    mentionedUsers.add(UserMentioned(userId, userName))
                }
            }
            val tags = uri.getQueryParameters("hashtag_name")
            if (tags.isNotEmpty()) {
                tags.forEach { tagName ->
                    hashTags.add(Hashtag(tagName))
                }
            }
            // For example, display_text=hi gives the prefix " hi".
            val displayText = uri.getQueryParameter("display_text")
            if(displayText != null) {
                displayTextPrefix = " $displayText"
            }
        }
    }

    /**
     * Writes only the nearby type and the open URL. editData and the article are not written, and
     * the mentions and tags are rebuilt from the URL when loaded.
     */
    fun saveToIntent(intent: Intent) {
        intent.putExtra("KEY_NEARBY_TYPE_NAME", nearbyTypeName)
        intent.putExtra("KEY_NEARBY_TYPE_ID", nearbyTypeId)
        intent.putExtra("KEY_ENTER_UGC_POST_PAGE_OPEN_URL", openUrl)
    }

    fun getNearbyTypeIdFromIntent(intent: Intent): Int {
        return intent.getIntExtra("KEY_NEARBY_TYPE_ID", INVALID_ID)
    }

    fun buildRichText(): OpinionRepostBean? {
        openUrl?.let { url ->
            if (url.isNullOrBlank()) return null
        } ?: return null
        val richItem = OpinionRepostBean(0, 0, 0, 0, (displayTextPrefix ?: "").plus(" "), null, topic = null, extra = null)
        mentionedUsers.forEach { user ->
            appendMention(richItem, user.userName, user.userId)
        }
        hashTags.forEach { tag ->
            appendHashtag(richItem, tag.name)
        }
        return richItem
    }

    /**
     * Empty names are skipped. The method adds "#" and a trailing space when they are missing. The
     * span starts at the old content length, and its length leaves out the trailing space. The
     * span list is copied into a new list, which then replaces the one on root.
     */
    private fun appendHashtag(root: OpinionRepostBean, name: String) {
        if (name.isNullOrEmpty()) return
        val content = StringBuilder(root.content)
        val structRichSpans = arrayListOf<RichSpan.RichSpanItem>()
        root.richSpans?.let {
            structRichSpans.addAll(it)
        }
        val tagName = StringBuilder(name)
        if (!tagName.startsWith('#')) {
            tagName.insert(0, '#')
        }

        if (!tagName.endsWith(' ')) {
            tagName.append(' ')
        }
        val populatorHashSpan = RichSpan.RichSpanItem(
                "",// Hashtag类型的URL为空
                content.length,
                tagName.length - 1,
                2,
                null,
                null)
        content.append(tagName.toString())
        structRichSpans.add(populatorHashSpan)
        root.content = content.toString()
        root.richSpans = structRichSpans
    }

    /**
     * Carries the full generic list type so that Gson can build RichSpanItem elements.
     */
    class RichSpanListToken : TypeToken<List<RichSpan.RichSpanItem>>()

    /**
     * Works the same way as appendHashtag, but uses "@" as the prefix and stores the user id on
     * the span.
     */
    private fun appendMention(root: OpinionRepostBean, name: String, id: Long) {
        if (name.isNullOrEmpty()) return
        val content = StringBuilder(root.content)
        val structRichSpans = arrayListOf<RichSpan.RichSpanItem>()
        root.richSpans?.let {
            structRichSpans.addAll(it)
        }
        val nickName = StringBuilder(name)
        if (!nickName.startsWith('@')) {
            nickName.insert(0, '@')
        }

        if (!nickName.endsWith(' ')) {
            nickName.append(' ')
        }
        val populatorMentionSpans = RichSpan.RichSpanItem(
                "",// mention类型的URL为空
                content.length,
                nickName.length - 1,
                1,
                id,
                null)
        content.append(nickName.toString())
        structRichSpans.add(populatorMentionSpans)
        root.content = content.toString()
        root.richSpans = structRichSpans
    }

    companion object {
        /**
         * Default nearby type id when the Intent has none.
         */
        const val INVALID_ID = -1
    }
}
