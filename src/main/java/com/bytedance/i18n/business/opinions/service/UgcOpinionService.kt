/*
 * Declares the UGC side of opinions: opening the editor for a repost, opening a URI, looking up
 * the published group for a repost bean, and publishing an opinion with an optional draft. The
 * default repost unwraps the bean from an OpinionRepost and hands it to openUgcEditor, so
 * implementations only have to provide the editor.
 */
package com.bytedance.i18n.business.opinions.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.ss.android.application.article.opinion.OpinionPublishListener
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean
import com.ss.android.application.article.opinion.ugc.UgcPostDraft
import com.ss.android.framework.statistic.params.EventParamHelper
import java.io.UnsupportedEncodingException

interface UgcOpinionService {
    fun openUgcEditor(resp: OpinionRepostBean, activity: Activity, listener: OpinionPublishListener?)
    @Throws(UnsupportedEncodingException::class)
    fun openUri(context: Context, infoUri: Uri, eventParamHelper: EventParamHelper?)
    /**
     * May return null when no group can be derived from the bean.
     */
    fun getUgcGroup(resp: OpinionRepostBean): OpinionPublishResp?
    fun publishOpinion(buddyKey: String, param: EventParamHelper?, context: Context, infoUri: String?, topicMark: String?, draft: UgcPostDraft?)

    /**
     * Sends the quick repost that [repost] carries ([openUgcEditor] with its bean); [listener]
     * hears the answer. Without a bean nothing is sent.
     */
    fun repost(repost: OpinionRepost, activity: Activity, listener: OpinionPublishListener?) {
        // A null bean returns before any editor opens, and listener is then never called.
        val bean = repost.bean ?: return
        openUgcEditor(bean, activity, listener)
    }
}
