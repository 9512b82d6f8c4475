/*
 * Turns the short link that opened this activity into an in-app screen or an outside link.
 * onCreate shows a loading view and launches one coroutine on the main thread. That coroutine
 * reads the Location header of the short link's first response off the main thread and picks a
 * handler by the redirect's path prefix. Each handler builds a schema URL and passes it to
 * SchemaHandler together with the shared logger; article links first fetch article info to choose
 * between two detail schemas. After dispatch a group_click event is tracked and the activity
 * finishes, and onDestroy cancels the job if it is still running.
 */
package com.ss.android.application.article.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.article.ad.action.AdActionHandler
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.isKOL
import com.ss.android.application.article.event.model.GroupClickEvent
import com.ss.android.application.article.feed.api.ArticleQueryApiHelper
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.network.api.AbsApiThread
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.string.StringUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Shows nothing but a loading status; each path through parseShortLink that runs to completion
 * ends in finish().
 */
class DealShortLinkActivity : AppCompatActivity() {
    /**
     * Passed to every SchemaHandler.open call, and handleArticle adds group_id and item_id to it,
     * so the params it holds are shared by all calls made in one instance.
     */
    private val logger = EventParamHelper("DealShortLinkActivity")

    private lateinit var statusView: DetailStatusView

    /**
     * The coroutine scope is created on the spot and is not bound to the lifecycle, so this
     * reference is the only handle onDestroy has to stop the work.
     */
    private var parseJob: Job? = null

    override fun onDestroy() {
        parseJob?.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe)
        statusView = findViewById(R.id.statusView)
        // savedInstanceState is not checked, so a recreated activity resolves the link again.
        parseShortLink()
    }

    private fun parseShortLink() {
        val shortLink = intent.data
        // Without a data URI there is nothing to resolve, so the activity finishes without any
        // network request.
        if (shortLink == null) {
            statusView.visibility = View.GONE
            statusView.hideLoading()
            finish()
            return
        }

        parseJob = CoroutineScope(Dispatchers.Main).launch {
            statusView.visibility = View.VISIBLE
            statusView.showLoading()

            // Suspends while the request runs on the IO dispatcher, then resumes on the main
            // thread, so the view updates below stay on the main thread.
            val redirectUrl = getRedirectPath(shortLink.toString())

            // Null here covers every exception caught in getRedirectPath as well as a response
            // that has no Location header.
            if (redirectUrl.isNullOrEmpty()) {
                statusView.visibility = View.GONE
                statusView.hideLoading()
                finish()
                return@launch
            }

            try {
                val uri = Uri.parse(redirectUrl)
                val path = uri.path

                // Prefixes are tested in this order. A path matching none of them falls through to
                // the gid check, and a null path opens nothing but still tracks the event and
                // finishes.
                when {
                    path?.startsWith("/tags") == true -> {
                        handleTopicLink(uri)
                    }
                    path?.startsWith("/user") == true -> {
                        handleUserProfileLink(uri)
                    }
                    path?.startsWith("/football/match") == true -> {
                        handleFootballMatchLink(uri)
                    }
                    path?.startsWith("/football/team") == true -> {
                        handleFootballTeamLink(uri)
                    }
                    path != null -> {
                        val gid = uri.getQueryParameter("gid")
                        if (!gid.isNullOrEmpty()) {
                            // Suspends for the article request; a gid or item_id that is not a
                            // number throws from toLong, and the catch below reports it.
                            handleArticle(uri)
                        } else {
                            handleExternalLink(uri)
                        }
                    }
                }
            } catch (e: Exception) {
                // Rethrowing lets cancellation from onDestroy end the coroutine before the event
                // and finish, instead of being reported as an error.
                if (e is CancellationException) throw e
                ErrorReporter.report(e)
            }

            // Tracked after any branch, including handlers that returned early without opening
            // anything.
            val event = GroupClickEvent("group_click")
            event.combineMapV3(
                EventParamUtils.withParams(
                    logger,
                    mapOf("enter_from" to "direct_share")
                )
            )
            EventTracker.track(event)

            statusView.visibility = View.GONE
            statusView.hideLoading()

            finish()
        }
    }

    private fun handleTopicLink(uri: Uri) {
        val topicId = uri.getQueryParameter("topic_id")
        topicId ?: return
        // The id is encoded so that characters such as & or = inside it cannot split the query.
        val url = "snssdk1124://topbuzz/hashtag_detail?forum_id=${Uri.encode(topicId)}&enter_from=direct_share"
        SchemaHandler.getInstance().open(
            this,
            url,
            Bundle().apply {
                putBoolean("back_to_main", true)
            },
            true,
            logger
        )
    }

    private fun handleUserProfileLink(uri: Uri) {
        val path = uri.path
        path ?: return
        // 跳过 "/user/" 前缀
        val startIndex = 6

        // 找到结束索引
        val endIndex = path.lastIndexOf("/").takeIf { it > startIndex } ?: path.length

        // 提取并转换
        val convertedValue = path.subSequence(startIndex, endIndex)
        // For /user/123/ the last slash is at 9, past 6, so the id is 123; for /user/123 it is at
        // 5, so the end is the path length and the id is again 123; for /user/abc/posts it is abc.
        val url = "snssdk1124://user_profile?user_id=${Uri.encode(convertedValue.toString())}&enter_from=direct_share"
        SchemaHandler.getInstance().open(
            this,
            url,
            Bundle().apply {
                putBoolean("back_to_main", true)
            },
            true,
            logger
        )
    }

    private fun handleFootballMatchLink(uri: Uri) {
        val paramId = uri.getQueryParameter("id")
        paramId ?: return
        val url =
            "snssdk1124://topbuzz/football_detail?match_id=${Uri.encode(paramId)}&enter_from=direct_share"

        SchemaHandler.getInstance().open(
            this,
            url,
            Bundle().apply {
                putBoolean("back_to_main", true)
            },
            true,
            logger
        )
    }

    private fun handleFootballTeamLink(uri: Uri) {
        val paramId = uri.getQueryParameter("id")
        paramId ?: return
        // Team ids open the same hashtag_detail schema as topics, but this URL carries no
        // enter_from.
        val url = "snssdk1124://topbuzz/hashtag_detail?forum_id=${Uri.encode(paramId)}"

        SchemaHandler.getInstance().open(
            this,
            url,
            Bundle().apply {
                putBoolean("back_to_main", true)
            },
            true,
            logger
        )
    }

    private suspend fun handleArticle(uri: Uri) {
        val group = uri.getQueryParameter("gid") ?: return
        val groupId = group.toLong()
        val itemIdStr = uri.getQueryParameter("item_id")
        // A missing item_id falls back to the group id, so /x?gid=5 requests group 5 with item 5.
        val itemId = itemIdStr?.toLong() ?: groupId

        val article = getArticleInfoAsync(groupId, itemId)
        // A null article, from a failed request or an empty or unsuccessful response, means
        // nothing is opened.
        if (article != null) {
            // KOL articles open post_detail; all others open detail with the same ids.
            val url: String? = if (article.isKOL()) {
                "snssdk1124://post_detail?group_id=${groupId}&item_id=${itemId}&enter_from=direct_share"
            } else {
                "snssdk1124://detail?group_id=${groupId}&item_id=${itemId}&enter_from=direct_share"
            }
            // Put before open so these ids travel with the logger into the schema call.
            logger.put("group_id", groupId)
            logger.put("item_id", itemId)
            SchemaHandler.getInstance().open(
                this,
                url,
                Bundle().apply {
                    putBoolean("back_to_main", true)
                },
                true,
                logger
            )
        }
    }

    private fun handleExternalLink(uri: Uri) {
        try {
            val url = uri.toString()
            // The ad action handler gets the first chance; a true result means it consumed the URL
            // and no ACTION_VIEW intent is sent.
            if (ServiceLocator.get(AdActionHandler::class.java).handleUrl(baseContext, url)) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (ex: Exception) {
            // Catches, for example, ActivityNotFoundException when no installed app can view the
            // URL.
            ErrorReporter.report(ex)
        }
    }

    private suspend fun getArticleInfoAsync(groupId: Long, itemId: Long): Article? {
        return withContext(Dispatchers.IO) {
            val postBody = ArticleQueryApiHelper.buildArticleInfoPostBody()
            return@withContext try {
                val networkClient = ServiceLocator.get(NetworkClient::class.java)
                val postForm = mapOf(
                    "group_id" to groupId,
                    "item_id" to itemId
                )
                // The form carries the two ids, and the body comes from ArticleQueryApiHelper.
                val response = networkClient.post(postForm, postBody)
                var article: Article? = null
                if (!StringUtils.isEmpty(response)) {
                    val apiObject = JSONObject(response)
                    // Only a successful API result is parsed; otherwise article stays null and
                    // null is returned.
                    if (AbsApiThread.isApiSuccess(apiObject)) {
                        val data = apiObject.getJSONObject("data")
                        val aggrType: Int = data.optInt("aggr_type")
                        article = Article(groupId, itemId, aggrType).apply {
                            fillFrom(
                                BaseApplication.getInstance(),
                                data,
                                AppCore.getInstance().isDataSaverOn()
                            )
                            // optInt gives 0 for a missing delete key, so such an article is not
                            // marked deleted.
                            isDeleted = data.optInt("delete") > 0
                        }
                    }
                }
                article
            } catch (ex: Exception) {
                // Any parse or network error becomes a null result, which handleArticle treats as
                // nothing to open.
                StatisticReporter.reportError(ex)
                null
            }
        }
    }

    private suspend fun getRedirectPath(shortLink: String): String? =
        withContext(Dispatchers.IO) {
            var httpUrl: HttpURLConnection? = null
            try {
                val url = URL(shortLink)
                httpUrl = url.openConnection() as HttpURLConnection
                // Redirects are not followed, so the Location header of the first response is the
                // target; a short link that answers without a redirect yields null.
                httpUrl.instanceFollowRedirects = false
                httpUrl.requestMethod = "GET"
                // The 5000 ms limit applies to establishing the connection.
                httpUrl.connectTimeout = 5000
                httpUrl.connect()
                httpUrl.getHeaderField("location")
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // Runs whether the header was read or an exception was caught.
                httpUrl?.disconnect()
            }
        }
}
