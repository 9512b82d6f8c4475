/*
 * Implements the UGC opinion service that OpinionModuleInit registers in OpinionRouter. Editor
 * opening and repost sending are passed straight to OpinionUgcUtil. publishOpinion builds an
 * intent for the router's post activity and copies the enter-from value, event params, repost
 * data, extras and draft into it. openUri either opens that post screen with a draft holding the
 * shared link, or defers the link through a main-page scheme.
 */
package com.ss.android.application.app.opinions.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.business.mainpage.service.MainPageService
import com.bytedance.i18n.business.opinions.service.UgcOpinionService
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.ugc.OpinionUgcUtil
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.article.opinion.OpinionPublishListener
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.opinion.event.OpinionLogEvent
import com.ss.android.application.article.opinion.event.OpinionShareEvent
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean
import com.ss.android.application.article.opinion.ugc.UgcPostDraft
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import java.net.URLEncoder

class OpinionServiceImpl : UgcOpinionService {
    override fun openUgcEditor(
        opinionRepostBean: OpinionRepostBean,
        activity: Activity,
        listener: OpinionPublishListener?
    ) {
        OpinionUgcUtil.repostOpinionWithHandler(opinionRepostBean, activity, listener)
    }

    override fun getUgcGroup(opinionRepostBean: OpinionRepostBean): OpinionPublishResp {
        return OpinionUgcUtil.sendRepostBlocking(opinionRepostBean)
    }

    override fun publishOpinion(
        enterFrom: String,
        eventParamHelper: EventParamHelper?,
        context: Context,
        repostData: String?,
        postExtra: String?,
        draft: UgcPostDraft?
    ) {
        // The target is whichever post activity OpinionModuleInit chose from the feature gate.
        val activityClass = OpinionRouter.tertiaryActivityClass
        val intent = Intent(context, activityClass)
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs the new-task flag.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("enter_from", enterFrom)
        eventParamHelper?.apply{
            // The helper is copied into a new one named after the target class, or named
            // "OpinionModuleInit" if no class is set. Its bundle is merged into the extras.
            intent.putExtras(EventParamHelper(this, (OpinionRouter.tertiaryActivityClass?.name?: "OpinionModuleInit")).toBundle(null))
        }
        repostData?.apply { intent.putExtra("bundle_opinion_repost_data", repostData) }
        postExtra?.apply { intent.putExtra("bundle_opinion_post_extra", postExtra) }
        draft?.saveToIntent(intent)
        // The draft writes itself into the intent, and its editData is also stored separately
        // under its own key.
        draft?.apply {intent.putExtra("bundle_opinion_edit_data", editData)}

        context.startActivity(intent)
    }

    override fun openUri(context: Context, uri: Uri, eventParamHelper: EventParamHelper?) {
        val event = OpinionLogEvent()
        // When a main activity exists, the link opens the post screen with enter_from "share_link"
        // and a draft whose openUrl is the link. It goes through OpinionRouter.service, which does
        // nothing if no service is registered.
        if (MainPageService.getMainActivity() != null) {
            event.setContextInfo("context=" + context::class.java.simpleName)
            OpinionRouter.service?.publishOpinion("share_link", eventParamHelper, context, null, null, UgcPostDraft().apply { openUrl = uri.toString() })
            val shareEvent = OpinionShareEvent().apply { setEnterFrom("share_link") }
            EventTracker.onEvent(BaseApplication.getInstance(), shareEvent)
        } else {
            event.setContextInfo("no_context=" + context::class.java.simpleName)
            // Without a main page, the link is handled once the main page resumes
            val finalUri =
                "sslocal://main?do_after_main_resume=" + URLEncoder.encode(uri.toString(), "UTF-8")
            SchemaHandler.getInstance().openSchema(context, finalUri, eventParamHelper)
        }
        // The log event is sent on both paths. Its context info starts with "context=" or
        // "no_context=" to show which path ran.
        EventTracker.onEvent(event)
    }
}
