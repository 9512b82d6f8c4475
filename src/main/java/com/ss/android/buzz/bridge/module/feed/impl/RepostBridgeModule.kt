/*
 * Handles a repost request from the bridge. It parses the article, caches it, sends a repost
 * tracking event and then opens the UGC post editor on the app's top activity with a bundle built
 * by buildRepostBundle. That bundle pairs the reposting article with the root article, which is
 * its inner repostArticle or the article itself. From them it derives the prefilled text, mention
 * offsets, title, cover and a tracking JSON. sendRepostEvent runs before the bundle is built, so
 * any parameters it puts into the shared eventParamHelper are visible to the later getString and
 * getValue reads.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.app.core.AppCore
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.service.IUgcService
import com.ss.android.article.ugc.utils.UGCUtils
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.bridge.module.feed.FeedBridgeModule
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.ArticleUtils
import com.ss.android.buzz.util.removeForumSpans
import com.ss.android.framework.AppHolder
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import org.json.JSONObject
import java.util.Locale

class RepostBridgeModule(val eventParamHelper: EventParamHelper) : FeedBridgeModule() {
    override fun repostBridge(bridgeContext: com.bytedance.sdk.bridge.model.c, content: String?) {
        BridgeUtils.withParsedArticle(bridgeContext, content) { activity, article ->
            ArticleUtils.cacheArticle(article.groupId, article)
            sendRepostEvent(eventParamHelper, article, activity)
            // The editor is launched from the app's current top activity, not from the bridge's
            // activity, and only when that activity is an AbsActivity.
            val topActivity = AppCore.getInstance().topActivity
            val lifeCycleActivity = topActivity as? AbsActivity
            if (lifeCycleActivity != null) {
                // For a plain article, the article is both repost and origin, so its repostArticle
                // is null and buildRepostBundle leaves the prefilled text, spans and user name
                // empty.
                val bundle = buildRepostBundle(article, article.repostArticle ?: article)
                // The same trace id is passed both as the params' id and inside the click_by
                // extras, so the editor session and its event extras can be matched.
                val traceId = UGCUtils.newTraceId()
                ServiceLocator.getService(IUgcService::class.java).startPostEdit(
                    lifeCycleActivity,
                    UgcPostEditRepostParams(
                        traceId,
                        UgcType.REPOST,
                        null,
                        UgcEventExtras(
                            JSONObject().also { ex ->
                                ex.put("click_by", eventParamHelper.getString("action_position", "channel"))
                                ex.put("trace_id", traceId)
                            }
                        ),
                        bundle.first,
                        bundle.second
                    )
                )
            } else {
                // Debug builds crash here to surface the missing activity; other builds answer
                // with an error and return early, so the success result below is never sent twice.
                if (UrlGlobals.isDebug) {
                    throw RuntimeException("mView.ctx: ${AppHolder.appContext}")
                }
                bridgeContext.a(BridgeResult.a.a("article parse err!", null)); return@withParsedArticle
            }
            // Only the editor path reaches this success reply.
            bridgeContext.a(BridgeResult.a.a(null, "success"))
        }
    }

    // Returns whether commenting is enabled on the reposting article, together with the repost bundle.
    private fun buildRepostBundle(repost: BuzzArticle, origin: BuzzArticle): Pair<Boolean, UgcRepostBundle> {
        val originGroupId = origin.groupId
        val repostGroupId = repost.groupId
        // True only when the reposting article wraps another article; only then are its title,
        // spans and author carried into the prefilled text.
        val isBuzzRepost = repost.repostArticle != null
        val rt =
            if (isBuzzRepost) {
                repost.richTitle
            } else {
                ""
            }
        val rs: MutableList<RichSpan.RichSpanItem> =
            if (isBuzzRepost) {
                repost.richSpan?.items?.toMutableList() ?: arrayListOf()
            } else {
                arrayListOf()
            }
        val userName =
            if (isBuzzRepost) {
                val author = repost.user
                author?.name ?: ""
            } else {
                ""
            }
        // The cover falls back from the large cover to the middle cover to the author avatar, and
        // may still be null.
        val largeCoverUrl = origin.largeCoverUrl ?: origin.middleCoverUrl ?: origin.user?.avatar
        val topics: List<BuzzTopic> = listOf()
        val actionPos = eventParamHelper.getString("action_position", "channel")
        // A blank origin title becomes "@name" plus a localized suffix, with "unknown" when the
        // origin has no user.
        val title =
            if (origin.richTitle.isBlank()) {
                "@${origin.user?.name ?: "unknown"} ${AppHolder.appContext.getString(R.string.buzz_ugc_origin_title_empty_suffix)}"
            } else {
                origin.richTitle
            }
        val inputRichSpan = origin.richSpan?.items ?: listOf()
        // Forum spans are removed from the repost title and spans before they are reused.
        val outputRichTitle = removeForumSpans(rt, rs)
        val noEmptyRepostTitle = outputRichTitle.isNotBlank()
        // For the user "ann", the prefix is "//@ann:", which is 7 characters long.
        val forward = "//@$userName:"
        val repostAddMsgConfig = BuzzSPModel.commentAndRepostConfig.value
        // A null config value means 0.
        val canRepostWithReport = repostAddMsgConfig.repostWithComment ?: 0
        // With the user "ann" and the title "hi", the text becomes "//@ann:hi". A blank title gets
        // no prefix, so nothing is forwarded.
        val append = if (noEmptyRepostTitle) forward + outputRichTitle else outputRichTitle
        // Only mention spans survive. When the prefix is added, their starts shift right by the
        // prefix length, so a mention at 0 moves to 7 for "ann".
        val mention =
            rs.filter { it.isMention }
                .map {
                    TitleRichContent.CREATOR.create(
                        null,
                        if (noEmptyRepostTitle) {
                            it.start + forward.length
                        } else {
                            it.start
                        },
                        it.length,
                        it.id ?: 0L
                    )
                }
                .toMutableList()
        // The length 1 + userName.length covers the "@" and the name, for example 4 for "ann". A
        // missing user id becomes 0.
        if (noEmptyRepostTitle) {
            // "@userName" inside the "//@userName:" prefix starts at index 2
            mention.add(
                TitleRichContent.CREATOR.create(
                    null,
                    2,
                    1 + userName.length,
                    repost.user?.id ?: 0L
                )
            )
        }
        // Root fields come from the origin, item and media fields from the repost, and the context
        // fields from eventParamHelper, serialized to one JSON string.
        val topicKv =
            JSONObject().apply {
                put("root_gid", origin.groupId)
                put("root_article_class", origin.articleClass.lowercase(Locale.getDefault()))
                put("repost_level", repost.repostLevel)
                put("group_id", repost.groupId)
                put("impr_id", repost.imprId)
                put("item_id", repost.itemId)
                put("media_id", repost.mediaId)
                put("media_name", repost.user?.name)
                put("media_type", repost.user?.authorDisplayName)
                put(
                    "enter_from",
                    eventParamHelper.getValue(
                        "enter_from"
                    )
                )
                put(
                    "category_name",
                    eventParamHelper.getValue(
                        "category_name"
                    )
                )
                put("view_tab", eventParamHelper.getValue("view_tab"))
                put("article_class", repost.articleClass.lowercase(Locale.getDefault()))
            }.toString()
        val listStyle = origin.listStyle
        val articleAuthor = repost.user?.name ?: ""
        // Share and save flags come from the origin, while the comment flag returned as the pair's
        // first value comes from the repost.
        val enableShare = origin.actionControl.isEnableShare()
        val enableSave = origin.actionControl.isEnableSave()
        return Pair(
            repost.actionControl.isEnableComment(),
            UgcRepostBundle(
                originGroupId,
                repostGroupId,
                append,
                mention,
                title,
                inputRichSpan,
                largeCoverUrl,
                topics,
                actionPos,
                topicKv,
                "",
                canRepostWithReport,
                listStyle,
                articleAuthor,
                enableShare,
                enableSave
            )
        )
    }

    /**
     * Article parameters are put into the helper first, because the RtRepost event is built from
     * that helper.
     */
    fun sendRepostEvent(
        helper: EventParamHelper,
        article: BuzzArticle,
        context: Context
    ) {
        BridgeEventUtils.putArticleParams(helper, article, context)
        EventTracker.track(BuzzEvents.RtRepost(helper))
    }
}
