/*
 * Turns schema URIs into article-detail intents and share actions. handleDetailUri copies detail
 * query parameters into an Intent and returns a fresh EventParamHelper for the detail page.
 * handleShareUri maps the URI's type to a numeric share channel, then copies the link to the
 * clipboard, opens the share panel through shareArticleFromUri, or shares directly through
 * ArticleShareConfig with a listener that reports each outcome. reportShareEvent and
 * reportShareResult each log an event twice, once as built and once as its toV3 copy with the
 * extras merged in. ShareResultObserver passes the panel's result to a JS callback when the
 * activity is an IBrowserActivity.
 */
package com.ss.android.application.app.schema.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.ShareEventHelper
import com.ss.android.application.app.events.ShareEvents
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.application.app.schema.util.AppInstallChecker
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.toShareSummary
import com.ss.android.application.article.detail.DetailRouter
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.article.share.action.ShareEvent
import com.ss.android.application.article.share.base.ShareConfigHolder
import com.ss.android.application.article.share.channel.ShareTypeHelper
import com.ss.android.application.article.share.config.ArticleShareConfig
import com.ss.android.article.master.id.R
import com.ss.android.buzz.IBrowserActivity
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.AppInit
import com.ss.android.framework.hybird.JSBridge
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.EventV3
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException
import com.ss.android.share.ShareListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.Logger
import com.ss.android.utils.kit.string.StringUtils
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object ShareSchemeHandler {


    /**
     * Logs a share attempt. mIsSilent is 1 only when the type is "facebook" or "twitter" and the
     * matching ArticleShareConfig flag is on; for example, "twitter" with silent Twitter sharing
     * turned off gives 0. The !! calls mean this method throws when no ArticleShareConfig service
     * is registered.
     */
    @JvmStatic
    fun reportShareEvent(
        articleShareType: String,
        extras: JSONObject?,
        context: Context,
        summary: IShareSummary?,
        params: StatisticParams?,
        helper: EventParamHelper?
    ) {

        val event = ShareEvents.ArticleShareEvent()
        event.mArticleShareType = articleShareType
        event.mSystemShareChannel = summary?.getSystemShareChannel()
        // Extras and statistic params are merged in before the silent flag is set, so the flag
        // written below is the final value.
        event.combineJsonObject(extras)
        event.combineEvent(params)
        val facebookEnable = ServiceLocator.getServiceOrNull(ArticleShareConfig::class.java)!!.isFacebookSilentShare()
        val twitterEnable = ServiceLocator.getServiceOrNull(ArticleShareConfig::class.java)!!.isTwitterSilentShare()
        if (event.mArticleShareType != null
            && (event.mArticleShareType == "facebook" && facebookEnable
                    || event.mArticleShareType == "twitter" && twitterEnable)
        ) {
            event.mIsSilent = 1
        } else {
            event.mIsSilent = 0
        }
        EventTracker.onEvent(context, event)
        // The plain event has already been sent; the V3 copy is built with the caller's helper and
        // gets the extras as a JSON string.
        val eventV3 = event.toV3(helper)
        if (extras != null) {
            eventV3.combineJsonObjectV3(extras.toString())
        }
        EventTracker.onEvent(context, eventV3)
    }

    /**
     * Logs the outcome of a share ("success", "fail" or "cancel") under the given channel name, in
     * the same plain and V3 pair as reportShareEvent.
     */
    @JvmStatic
    fun reportShareResult(
        articleShareType: String,
        extras: JSONObject?,
        context: Context,
        result: String,
        params: StatisticParams?,
        helper: EventParamHelper?
    ) {

        val event = ShareEvents.ShareResultEvent()
        event.mShareChannel = articleShareType
        event.combineJsonObject(extras)
        event.combineEvent(params)
        event.mResultType = result
        // The silent check reads mSystemShareChannel rather than the channel argument. That field
        // is not assigned in this method, so its value is whatever the event holds after the
        // combine calls. A failed service lookup is swallowed, mIsSilent keeps its default, and
        // the event is still sent.
        try {
            val facebookEnable =
                ServiceLocator.getService(ArticleShareConfig::class.java).isFacebookSilentShare()
            val twitterEnable =
                ServiceLocator.getService(ArticleShareConfig::class.java).isTwitterSilentShare()
            if (event.mSystemShareChannel != null
                && (event.mSystemShareChannel == "facebook" && facebookEnable
                        || event.mSystemShareChannel == "twitter" && twitterEnable)
            ) {
                event.mIsSilent = 1
            } else {
                event.mIsSilent = 0
            }
        } catch (ignore: Exception) {
        }
        EventTracker.onEvent(context, event)
        val eventV3 = event.toV3(helper)
        if (extras != null) {
            eventV3.combineJsonObjectV3(extras.toString())
        }
        EventTracker.onEvent(context, eventV3)
    }


    /**
     * Returns null when group_id is missing or not positive, when intent is null, or when any step
     * throws. Otherwise it fills the intent with detail extras and returns a new helper holding
     * enter_from, view_tab, category_name and impr_id.
     */
    @JvmStatic
    fun handleDetailUri(intent: Intent?, uri: Uri?, helper: EventParamHelper?): EventParamHelper? {
        try {
            if (Logger.isDebuggable()) {
                Logger.debug("AdsAppActivity", "detail start")
            }
            // group_id defaults to 0, so a URI without it fails the check further down.
            val groupId = JSBridge.getParameterLong(uri, "group_id", 0L)
            val itemId = JSBridge.getParameterLong(uri, "item_id", 0L)
            val aggrType = JSBridge.getParameterInt(uri, "aggr_type")
            val logExtra = JSBridge.getParameterString(uri, "log_extra")
            var section = JSBridge.getParameterString(uri, "section")
            val detailType = JSBridge.getParameterInt(uri, "detail_type", 1)
            if (uri != null) {
                // A true showcomment value overrides any section parameter; for example,
                // section=info&showcomment=true stores "comment".
                val showComment: String? = uri.getQueryParameter("showcomment")
                if (SchemaJsBridge.isTrueValue(showComment)) {
                    section = "comment"
                }
            }
            var noHw = false
            if (uri != null) {
                val hw = uri.getQueryParameter("no_hw")
                noHw = SchemaJsBridge.isTrueValue(hw)
            }
            // All parsing is done before this check, so nothing has been written to the intent
            // when it returns null.
            if (groupId <= 0 || intent == null) {
                return null
            }
            // The detail request is prepared for the group before the intent extras are written.
            DetailRouter.prepare(DetailRouter.DetailRequest(groupId))
            val detailSource: String? = JSBridge.getParameterString(uri, "gd_label")
            intent.putExtra("detail_type", detailType)
            intent.putExtra("view_single_id", true)
            intent.putExtra("group_id", groupId)
            intent.putExtra("item_id", itemId)
            intent.putExtra("aggr_type", aggrType)
            intent.putExtra("section", section)
            // gd_label is used when present; otherwise detail_source becomes the JSON string
            // {"Source":"Open Url"}.
            if (!StringUtils.isEmpty(detailSource)) {
                intent.putExtra("detail_source", detailSource)
            } else {
                try {
                    val detailSourceObj = JSONObject().put("Source", "Open Url")
                    intent.putExtra("detail_source", detailSourceObj.toString())
                } catch (ignore: Exception) {
                }
            }
            try {
                // The class name plus the current time gives each detail helper its own key.
                val detailParamHelper = EventParamHelper(javaClass.name + System.currentTimeMillis())
                val enterFrom = JSBridge.getParameterString(uri, "enter_from")
                if (!TextUtils.isEmpty(enterFrom)) {
                    detailParamHelper.put("enter_from", enterFrom)
                } else {
                    // enter_from falls back to "click_open_url" when the URI does not supply one.
                    detailParamHelper.put("enter_from", "click_open_url")
                }
                detailParamHelper.put("comment_click_by", "click_other")
                // view_tab is taken from the caller's helper, not the URI, and is copied only when
                // it is non-empty.
                val viewTab = helper?.getString("view_tab") ?: ""
                if (!TextUtils.isEmpty(viewTab)) {
                    detailParamHelper.put("view_tab", viewTab)
                }
                val categoryName = JSBridge.getParameterString(uri, "category_name")
                if (!TextUtils.isEmpty(categoryName)) {
                    detailParamHelper.put("category_name", categoryName)
                }
                // log_extra must parse as a JSON object. If it does not, the inner catch takes
                // over and the method returns null, with the extras written so far left on the
                // intent.
                var imprLog: JSONObject? = null
                if (!StringUtils.isEmpty(logExtra)) {
                    imprLog = JSONObject(logExtra)
                }
                val imprId = JSBridge.getParameterString(uri, "impr_id")
                // An impr_id is added to the log object. For example, with no log_extra and
                // impr_id=abc, the intent's log_extra becomes {"Impr ID":"abc"}.
                if (!TextUtils.isEmpty(imprId)) {
                    detailParamHelper.put("impr_id", imprId)
                    intent.putExtra("impr_id", imprId)
                    if (imprLog == null) {
                        imprLog = JSONObject()
                    }
                    imprLog.put("Impr ID", imprId)
                }
                if (imprLog != null) {
                    intent.putExtra("log_extra", imprLog.toString())
                }
                // The no-hardware-acceleration extra is only written when it is true, never as
                // false.
                if (noHw) {
                    intent.putExtra("bundle_no_hw_acceleration", noHw)
                }
                return detailParamHelper
            } catch (ignore: Exception) {
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Does nothing for a null uri or activity, or when the activity is finishing. Otherwise it
     * chooses a channel and either copies, opens the share panel, or shares directly.
     */
    @JvmStatic
    fun handleShareUri(
        uri: Uri?, activity: Activity?, params: StatisticParams?,
        helper: EventParamHelper?
    ) {
        if (uri == null || activity == null || activity.isFinishing) {
            return
        }
        val title = JSBridge.getParameterString(uri, "title")
        var url = JSBridge.getParameterString(uri, "url")

        val logExtra = JSBridge.getParameterString(uri, "log_extra")
        val extras: JSONObject
        // A log_extra that fails to parse as JSON is reported and replaced by an empty object, so
        // extras is non-null below.
        extras = try {
            JSONObject(logExtra)
        } catch (e: JSONException) {
            ErrorReporter.report(e)
            JSONObject()
        }
        val type = JSBridge.getParameterString(uri, "type")
        var shareType = type?.lowercase(Locale.getDefault())
        // Share channel id: 13 copies the link, 7 is the default
        var shareChannel = 7
        var needReportEvent = true
        // With no type, the system channel 7 is used and no share event is reported before
        // sharing.
        if (shareType == null) {
            needReportEvent = false
            shareChannel = 7
            shareType = "system"
        } else when (shareType) {
            "link" -> {
                // "link" is reported as "copy" and takes the clipboard branch below.
                shareType = "copy"
                shareChannel = 13
            }
            "bottom_dialog" -> {
                // The share panel reports its own result through ShareResultObserver, so no event
                // is logged here.
                shareArticleFromUri(activity, uri, helper)
                return
            }
            else -> {
                needReportEvent = true
                // When WhatsApp is missing, the user sees a toast, an event and a "fail" result
                // are logged at once, and the panel is opened as a fallback.
                if ("whatsapp".equals(shareType, ignoreCase = true) &&
                    !AppInstallChecker.isWhatsAppInstalled(activity)){
                    ToastUtils.show(R.string.whatsapp_not_install, Toast.LENGTH_LONG)
                    //如果whatsapp不可用，在这里兜底
                    reportShareEvent(shareType, extras, AppInit.sApplication, null, params, helper)
                    reportShareResult(shareType, extras, AppInit.sApplication,
                        "fail", params, helper)
                    shareArticleFromUri(activity, uri, helper)
                    return
                }
                // Maps known type names to channel ids; for example, "line" gives 4 and "band"
                // gives 26. Any other name keeps channel 7 and turns off the event report.
                when (shareType) {
                    "facebook" -> shareChannel = 0
                    "twitter" -> shareChannel = 1
                    "whatsapp" -> shareChannel = 3
                    "line" -> shareChannel = 4
                    "message" -> shareChannel = 5
                    "email" -> shareChannel = 6
                    "messenger" -> shareChannel = 2
                    "kakaotalk" -> shareChannel = 24
                    "kakaostory" -> shareChannel = 25
                    "band" -> shareChannel = 26
                    "facebookstory" -> shareChannel = 27
                    else -> {
                        needReportEvent = false
                    }
                }
            }
        }
        // The share event is logged before any sharing starts, so it is recorded even if the share
        // later fails.
        if (needReportEvent) {
            reportShareEvent(shareType, extras, AppInit.sApplication, null, params, helper)
        }
        if (shareChannel == 13) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    if (!TextUtils.isEmpty(title)) {
                        url = "[$title] $url"
                    }
                    val clip = ClipData.newPlainText("share_url", url)
                    val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    if (cm is ClipboardManager) {
                        cm.setPrimaryClip(clip)
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
            ToastUtils.show(R.string.copied, Toast.LENGTH_SHORT)
        } else {
            // Direct share. The summary carries the chosen channel and the process entrance from
            // ShareConfigHolder, which is 0 when no holder exists.
            val article = Article.create(url, title, false)
            article.mArticleClass = JSBridge.getParameterString(uri, "article_class")
            val shareConfigHolder = ShareConfigHolder.getInstance()
            val processEntrance =
                if (shareConfigHolder != null) shareConfigHolder.getProcessEntrance() else 0
            val position = EventV3.SharePositionV1.DETAIL_PAGE_BOTTOM_TOOLBAR
            val summary = article.toShareSummary(
                activity,
                shareChannel,
                processEntrance,
                DetailActionParam(position.positionName),
                true
            )
            summary.setSourceName(JSBridge.getParameterString(uri, "source_name"))
            summary.setImageUrl(uri.getQueryParameter("img_url"))
            // Any exception from the service lookup or from share is swallowed without a report.
            try {
                // All callbacks write system_share_channel into this same extras object, so each
                // report overwrites the value left by the previous one.
                val finalExtras = extras
                ServiceLocator.getService(ArticleShareConfig::class.java).share(activity, summary,
                    object : ShareListener {
                        override fun onPrepare(iShareSummary: IShareSummary) {}
                        override fun onStart(iShareSummary: IShareSummary) {}
                        // Only share type 18 logs a click, reported as a "system" event carrying
                        // the toolbar position and the chosen system channel.
                        override fun onShareClick(iShareSummary: IShareSummary?) {
                            if (iShareSummary == null) {
                                return
                            }
                            // 18 is the system share sheet
                            if (iShareSummary.getShareType() == 18) {
                                try {
                                    val jsonObject = JSONObject()
                                    jsonObject.put("position", EventV3.SharePositionV1.DETAIL_PAGE_BOTTOM_TOOLBAR.positionName)
                                    jsonObject.put("system_share_channel", iShareSummary.getSystemShareChannel())
                                    reportShareEvent(
                                        "system",
                                        jsonObject,
                                        AppInit.sApplication,
                                        iShareSummary,
                                        params, helper
                                    )
                                } catch (jsonException: JSONException) {
                                    ErrorReporter.report(jsonException)
                                }
                            }
                        }

                        // Logs a "success" result under the string name of the summary's share
                        // type, then shows the sent toast.
                        override fun onSuccess(iShareSummary: IShareSummary?) {
                            if (iShareSummary == null) {
                                return
                            }
                            try {
                                finalExtras.put("system_share_channel", iShareSummary.getSystemShareChannel())
                                reportShareResult(
                                    ShareTypeHelper.getShareTypeString(iShareSummary.getShareType()),
                                    finalExtras, AppInit.sApplication, "success", params, helper
                                )
                                ToastUtils.show(R.string.ss_send_success, Toast.LENGTH_LONG)
                            } catch (jsonException: JSONException) {
                                ErrorReporter.report(jsonException)
                            }
                        }

                        // An APP_NOT_INSTALL error is ignored completely, with no result logged
                        // and no toast. Any other failure is logged as "fail".
                        override fun onFail(iShareSummary: IShareSummary?, e: ShareException?) {
                            if (iShareSummary == null) {
                                return
                            }
                            if (e != null && e.errorCode == ShareException.APP_NOT_INSTALL) {
                                return
                            }
                            try {
                                finalExtras.put("system_share_channel", iShareSummary.getSystemShareChannel())
                                reportShareResult(
                                    ShareTypeHelper.getShareTypeString(iShareSummary.getShareType()),
                                    finalExtras,
                                    AppInit.sApplication,
                                    "fail",
                                    params,
                                    helper
                                )
                                // For share type 1 the exception's own message is shown; every
                                // other type shows the generic failure text.
                                if (iShareSummary.getShareType() == 1 && e != null) {
                                    ToastUtils.show(e.message, Toast.LENGTH_LONG)
                                } else {
                                    ToastUtils.show(R.string.share_failed, Toast.LENGTH_LONG)
                                }
                            } catch (jsonException: JSONException) {
                                ErrorReporter.report(jsonException)
                            }
                        }

                        // Logs a "cancel" result; unlike success and failure, no toast is shown.
                        override fun onCancel(iShareSummary: IShareSummary?) {
                            if (iShareSummary == null) {
                                return
                            }
                            try {
                                finalExtras.put("system_share_channel", iShareSummary.getSystemShareChannel())
                                reportShareResult(
                                    ShareTypeHelper.getShareTypeString(iShareSummary.getShareType()),
                                    finalExtras, AppInit.sApplication, "cancel", params, helper
                                )
                            } catch (jsonException: JSONException) {
                                ErrorReporter.report(jsonException)
                            }
                        }
                    }, null, false
                )
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Builds a wrap-type-9 Article from the URI parameters and opens the web share panel, watching
     * its result. A missing or empty img_url stores "NO_IMAGE_URL" in the image info, the image
     * info URL and the share image URLs.
     */
    private fun shareArticleFromUri(activity: Activity?, uri: Uri?, helper: EventParamHelper?) {
        val title =
            JSBridge.getParameterString(uri, "title")
        val url =
            JSBridge.getParameterString(uri, "url")
        val text =
            JSBridge.getParameterString(uri, "text")
        val logExtra =
            JSBridge.getParameterString(uri, "log_extra")
        val shareType =
            JSBridge.getParameterString(uri, "share_type")

        // use_applink and use_water_mark count as true only when they equal "1" exactly.
        val useAppLink = TextUtils.equals(
            JSBridge.getParameterString(uri, "use_applink"),
            "1"
        )
        val imageUrl = uri?.getQueryParameter("img_url")
        val useWaterMark = TextUtils.equals(
            JSBridge.getParameterString(uri, "use_water_mark"),
            "1"
        )
        val article = Article.create(url, title, text, useAppLink)
        article.mLargeImage =
            ImageInfo(if (imageUrl.isNullOrEmpty()) "NO_IMAGE_URL" else imageUrl, null).also {
                it.mImageInfoUrl =
                    if (imageUrl.isNullOrEmpty()) "NO_IMAGE_URL" else imageUrl
            }
        article.mShareImageUrls = if (imageUrl.isNullOrEmpty()) "NO_IMAGE_URL" else imageUrl
        article.mContent = text
        article.mWrapType = 9

        val articleClass = JSBridge.getParameterString(uri, "article_class")
        article.mArticleClass = articleClass
        val sourceName = JSBridge.getParameterString(uri, "source_name")
        article.mAuthorName = sourceName


        // When share_type is present, it is stored in the helper, and option_id is stored back
        // with "" as the default so the key is always present.
        if (!TextUtils.isEmpty(shareType)) {
            helper?.put("share_type", shareType)
            if (helper != null) {
                helper.put("option_id", helper.getString("option_id", ""))
            }
        }
        // activity must be an AbsActivity. A non-null activity of another type fails this cast,
        // and a null one fails the !! at the observe call.
        val baseActivity = activity as AbsActivity?
        val shareHelper =
            ArticleShareHelper(baseActivity, helper, 205)
        // Share events the helper emits through this host are discarded.
        shareHelper.bindEventHelper(EmptyShareListener().asEventHost())
        shareHelper.setSourceName(logExtra)
        shareHelper.setShareEnabled(useWaterMark)
        shareHelper.showShareDialog(article, DetailActionParam(EventV3.SharePositionV1.WEB_SHARE_PANEL.positionName, 30))
        val liveData =
            shareHelper.shareActions.resultLiveData
        // The observer is bound to the activity's lifecycle, so results are delivered only while
        // it is active and the observer is removed when the activity is destroyed.
        liveData.observe(baseActivity!!, ShareResultObserver(uri, activity))
    }


    /**
     * 空的分享监听器.
     */
    private class EmptyShareListener : ShareEventHelper {

        /**
         * Discards every event; eventParamHelper is always null.
         */
        override fun onShareEvent(event: StatisticEvent?, article: Article?, params: Map<String, Any>?) {

        }

        override val eventParamHelper: EventParamHelper?
            get() = null
    }


    /**
     * Passes each value from the panel's result LiveData to onShareResult, using the original URI
     * to find the JS callback name.
     */
    class ShareResultObserver(private val uri: Uri?, private val ownerActivity: Activity?) : Observer<ShareEvent?> {
        override fun onChanged(value: ShareEvent?) {
            onShareResult(value)
        }

        /**
         * A null value throws at the !!, outside the try. Types 0, 1 and 2 map to the same status,
         * and any other type gives 0. The reply always has message "success"; for example, type 2
         * sends {"message":"success","data":{"status":2}}.
         */
        fun onShareResult(shareResult: ShareEvent?) {
            val result =
                shareResult!!.type
            try {
                val callback = JSBridge.getParameterString(uri, "callback")
                var status = 0
                // 0: error, 1: success, 2: cancel
                when (result) {
                    0 -> status = 0
                    1 -> status = 1
                    2 -> status = 2
                }
                val resultJsonObject = JSONObject()
                resultJsonObject.put("message", "success")
                val data = JSONObject()
                data.put("status", status)
                resultJsonObject.put("data", data)
                // The reply is sent only when the owner is an IBrowserActivity, and callback is
                // passed as is even when the URI has none.
                if (ownerActivity is IBrowserActivity) {
                    ownerActivity.sendCallbackToJs(callback, resultJsonObject)
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }


    }

}
