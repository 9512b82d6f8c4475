/*
 * Handles a vote action on an article's poll: it turns the index string into an option position,
 * checks the network, has the user log in from the top activity, then asks VoteModuleImpl.poll to
 * vote for that one option. The poll callback arrives on the API executor thread. A response whose
 * option count matches is applied to the article's poll on the passed activity's main-thread
 * scope. Outcomes (no network, bad position, cancelled login, error, success) are passed as a
 * BridgeResult to bridgeContext.a.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.app.Activity
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.application.app.core.AppCore
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.PollDetail
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.bridge.utils.ArticleUpdater
import com.ss.android.buzz.getCompatActivity
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.ActivityCoroutineScope
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Works as a plain function of (Activity, BuzzArticle), so VoteModuleImpl can hand it to
 * BridgeUtils.runWithArticle as the action to run.
 */
class PollClickHandler(
    private val voteModule: VoteModuleImpl,
    private val index: String?,
    private val bridgeContext: c
) : (Activity, BuzzArticle) -> Unit {

    override fun invoke(activity: Activity, articleModel: BuzzArticle) {
        // Position defaults to 0, and the qualified this@ reference reads the constructor property
        // that this local shadows. For example "2" gives 2, while null, "" or a non-numeric string
        // like "x" leaves 0.
        var index = 0
        try {
            this@PollClickHandler.index?.let {
                if (it.isNotEmpty()) {
                    index = it.toInt()
                }
            }
        } catch (e: Exception) {
            //ignore
        }
        // This one poll object is later updated in place and written back onto the article.
        val pollInfo = articleModel.pollInfo
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity.getString(R.string.buzz_error_no_connections), 0)
            // Without a connection the user sees a toast, and bridgeContext.a gets a failure
            // carrying the article as JSON; no vote request is made.
            bridgeContext.a(BridgeResult.a.a("No network connection. Try again later.", DimensionUtils.toJsonObj(articleModel)))
        } else {
            // Login runs against the current top activity rather than the passed one; if there is
            // none, or it yields no compat activity, nothing further happens.
            AppCore.get().topActivity?.let { currentActivity ->
                currentActivity.getCompatActivity()?.let {
                    CoroutineScope(ThreadPools.mainDispatcher).launch {
                        // Suspends on the main dispatcher until login finishes; a false result
                        // goes to the cancel branch below.
                        if (ServiceLocator.get(AccountService::class.java).loginAsync(it, "vote").await()) {
                            val maxSize = pollInfo?.options?.size ?: 0
                            // A missing poll gives maxSize 0, so any position fails here; with 3
                            // options, position 3 is rejected while 0 to 2 go on.
                            if (index >= maxSize) {
                                bridgeContext.a(BridgeResult.a.a("position > size", articleModel.pollInfo?.let { DimensionUtils.toJsonObj(it) }))
                                return@launch
                            }

                            val pollId = pollInfo?.pollId
                            // Only the chosen option is sent, wrapped in a single-element array.
                            val optionIds = arrayOf(pollInfo?.options?.get(index)?.optionId)
                            voteModule.poll(pollId, optionIds, object : VoteModuleImpl.PollCallback {
                                override fun onPollResponse(pollDetail: PollDetail) {
                                    // The size check matters because applyVoteResult copies server
                                    // options onto local ones by position.
                                    if (pollDetail.options != null && pollDetail.options?.size == maxSize) {
                                        // Moves back onto the main dispatcher tied to the passed
                                        // activity's scope, since this callback runs on the API
                                        // executor.
                                        CoroutineScope(ActivityCoroutineScope.of(activity).plus(ThreadPools.mainDispatcher)).launch {
                                            // status: 0 open, 1 not started yet, 2 ended
                                            when (pollDetail.status) {
                                                0 -> {
                                                    // With status 0, the article goes to
                                                    // ArticleUpdater.update unless userRepin is 1; the
                                                    // other handled statuses only show a toast.
                                                    if (articleModel.userRepin != 1) {
                                                        ArticleUpdater.update(articleModel)
                                                    }
                                                }
                                                1 -> {
                                                    ToastUtils.show(activity.getString(R.string.buzz_vote_before_toast), 0)
                                                }
                                                2 -> {
                                                    ToastUtils.show(activity.getString(R.string.buzz_end_when_poll), 0)
                                                }
                                            }
                                            // The response is copied into the local poll, which is
                                            // stored back on the article, and its JSON goes out as
                                            // vote_info with the success result.
                                            pollInfo?.let {
                                                voteModule.applyVoteResult(pollInfo, pollDetail)
                                                articleModel.pollInfo = pollInfo
                                                val extra = JSONObject()
                                                extra.put("vote_info", articleModel.pollInfo?.let { DimensionUtils.toJson(it) })
                                                bridgeContext.a(BridgeResult.a.a(extra, "success"))
                                            }
                                        }
                                    }
                                }

                                @Throws(JSONException::class)
                                override fun onPollError(e: Exception) {
                                    // Runs on the API executor thread and passes the message along
                                    // with the article's current, unchanged poll as vote_info.
                                    val message = e.message
                                    val extra = JSONObject()
                                    extra.put("vote_info", articleModel.pollInfo?.let { DimensionUtils.toJson(it) })
                                    bridgeContext.a(BridgeResult.a.a(message, extra))
                                }
                            })
                        } else {
                            bridgeContext.a(BridgeResult.a.a("login is cancel"))
                        }
                    }
                }
            }
        }
    }
}
