package com.bytedance.i18n.business.opinions.service

import android.app.Activity
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider

/**
 * Opens the post editor to repost the article of a feed cell. The editor reads the repost from
 * the intent ("bundle_opinion_repost_data"): the article and its root (the reposted original when
 * the article is a repost itself).
 */
object OpinionRepostLauncher {

    /**
     * [fromDetail] tells a detail page from a channel; [listType] is the list the cell was stored
     * under for the editor. [repostData] (a repost bean as JSON) replaces the one built from the
     * cell; [postExtra] goes to the editor as it is. Without an article or a UGC service, nothing
     * opens.
     */
    fun openRepost(
        activity: Activity,
        item: ArticleItem,
        eventParamHelper: EventParamHelper,
        fromDetail: Boolean,
        listType: Int,
        repostData: String?,
        postExtra: String?
    ) {
        val article = item.article ?: return
        val root = article.mRepostArticle ?: article
        val data = repostData ?: GsonProvider.getDefault().toJson(
            OpinionRepost.OpinionRepostBean(article.mGroupId, article.mItemId, root.mGroupId, root.mItemId, "", null)
        )
        eventParamHelper.put("list_type", listType)
        OpinionServiceLocator.getService()?.publishOpinion(
            if (fromDetail) "detail_repost" else "channel_repost",
            eventParamHelper, activity, data, postExtra, null
        )
    }
}
