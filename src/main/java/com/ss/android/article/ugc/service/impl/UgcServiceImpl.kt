package com.ss.android.article.ugc.service.impl

import android.content.Context
import com.bytedance.router.SmartRouter
import com.ss.android.article.ugc.bean.UgcEditArticleParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.utils.GsonProvider
import java.util.ArrayList

/**
 * Opens the editors through their routes, so the editor page that the route table maps "//ugc/edit_poem" to gets
 * the params as extras; while no page is mapped nothing opens and false comes back.
 */
class UgcServiceImpl : UgcService {
    override fun openEditPoem(context: Context, params: UgcEditPoemParams): Boolean {
        val topics = ArrayList(params.selectedTopics.orEmpty().map { GsonProvider.getDefaultGson().toJson(it) })
        return SmartRouter.buildRoute(context, ROUTE_EDIT_POEM)
            .a(EXTRA_TRACE_ID, params.traceId)
            .a(EXTRA_CONTENT, params.content ?: "")
            .a(EXTRA_UGC_TYPE, params.ugcType.publishType)
            .a(EXTRA_CLICK_BY_EXTRAS, params.clickByExtras.toJsonObject().toString())
            .a(EXTRA_SELECTED_TOPICS, topics)
            .a()
    }

    /** Opens "//ugc/edit_article" with the draft, the post edited, the text and the pictures' urls. */
    override fun startEdit(context: Context, params: UgcEditArticleParams): Boolean {
        val images = ArrayList(params.medias.mapNotNull { it.image?.url })
        return SmartRouter.buildRoute(context, ROUTE_EDIT_ARTICLE)
            .a(EXTRA_TRACE_ID, params.traceId)
            .a(EXTRA_GROUP_ID, params.groupId)
            .a(EXTRA_ITEM_ID, params.itemId)
            .a(EXTRA_CONTENT, params.content)
            .a(EXTRA_UGC_TYPE, params.ugcType.publishType)
            .a(EXTRA_CLICK_BY_EXTRAS, params.clickByExtras.toJsonObject().toString())
            .a(EXTRA_IMAGES, images)
            .a()
    }

    /** Opens "//ugc/post_edit" with the repost bundle (as JSON) and whether comments are allowed. */
    override fun startPostEdit(context: Context, params: UgcPostEditRepostParams): Boolean {
        return SmartRouter.buildRoute(context, ROUTE_POST_EDIT)
            .a(EXTRA_TRACE_ID, params.traceId)
            .a(EXTRA_UGC_TYPE, params.ugcType.publishType)
            .a(EXTRA_CLICK_BY_EXTRAS, params.clickByExtras.toJsonObject().toString())
            .a(EXTRA_ENABLE_COMMENT, params.enableComment)
            .a(EXTRA_REPOST_BUNDLE, GsonProvider.getDefaultGson().toJson(params.repostBundle))
            .a()
    }

    companion object {
        const val ROUTE_POST_EDIT = "//ugc/post_edit"
        const val EXTRA_ENABLE_COMMENT = "enable_comment"
        const val EXTRA_REPOST_BUNDLE = "repost_bundle"
        const val ROUTE_EDIT_ARTICLE = "//ugc/edit_article"
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_ITEM_ID = "item_id"
        const val EXTRA_IMAGES = "images"
        const val ROUTE_EDIT_POEM = "//ugc/edit_poem"
        const val EXTRA_TRACE_ID = "trace_id"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_UGC_TYPE = "ugc_type"
        const val EXTRA_CLICK_BY_EXTRAS = "click_by_extras"
        const val EXTRA_SELECTED_TOPICS = "selected_topics"
    }
}
