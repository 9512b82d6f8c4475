/*
 * Sends poll votes to the server and copies the returned counts onto local poll models. The bridge
 * entry point wraps a PollClickHandler around the requested article. That handler calls poll,
 * which posts the vote on the API executor, parses the reply through PollResponseTypeToken and
 * reports through PollCallback. On success, the handler then uses applyVoteResult.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.net.Uri
import com.bytedance.sdk.bridge.model.c
import com.google.gson.JsonParser
import com.ss.android.buzz.Poll
import com.ss.android.buzz.PollDetail
import com.ss.android.buzz.bridge.module.feed.FeedModule
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 点击投票组件
 */
class VoteModuleImpl(val networkClient: AbsNetworkClient, val requestCtx: ApiConfig) : FeedModule() {

    override fun voteActionBridge(
        bridgeContext: c,
        articleId: String?,
        index: String?
    ) {
        // The index string is passed on unparsed; PollClickHandler converts it.
        BridgeUtils.runWithArticle(bridgeContext, articleId, PollClickHandler(this, index, bridgeContext))
    }

    /**
     * Returns at once, and the callback is invoked later on the API executor thread. With one
     * option id 7 and the default voteType, the body is
     * {"vote_id":pollId,"option_ids":[7],"vote_type":1}.
     */
    fun poll(pollId: Long?, optionIds: Array<Long?>, callback: PollCallback, voteType: Int = 1) {
        CoroutineScope(ThreadPools.apiExecutor).launch {
            val uriBuilder = Uri.parse("${requestCtx.baseUrl}/api/${requestCtx.apiVersion}/vote/do").buildUpon()
            val postBody = JSONObject()
            val ids = JSONArray()
            for (id in optionIds) {
                ids.put(id)
            }
            postBody.put("vote_id", pollId)
            postBody.put("option_ids", ids)
            postBody.put("vote_type", voteType)

            try {
                val result = networkClient.post(uriBuilder.toString(), postBody.toString(), null)
                val resp =
                    GsonProvider.getDefaultGson().fromJson<BaseResp<PollDetail>>(result, PollResponseTypeToken().type)
                // A 403 permission status is checked first, so it becomes ForbiddenException even
                // if the reply is otherwise unsuccessful; any other unsuccessful reply becomes
                // ServerRespException holding the raw parsed JSON.
                if (resp.permissionStatus == 403) {
                    throw ForbiddenException(resp.permissionStatus)
                } else if (!resp.isSuccess) {
                    throw ServerRespException(
                        resp.errorCode,
                        response = JsonParser().parse(result)
                    )
                }
                // A null data field throws here. Like every exception in this block, including
                // ones thrown by onPollResponse itself, it ends up in onPollError.
                callback.onPollResponse(resp.data!!)
            } catch (e: Exception) {
                callback.onPollError(e)
            }
        }
    }

    companion object

    /**
     * Leaves the poll untouched when the server sends no options. Otherwise each local option
     * takes the count and selection of the server option at the same position, falling back to 0
     * and false when that entry or field is null.
     */
    internal fun applyVoteResult(pollInfo: Poll?, voteResult: PollDetail) {
        if (voteResult.options == null) {
            return
        }
        pollInfo?.let {
            it.polled = voteResult.isVoted
            it.totalCount = voteResult.totalCount
            val options = it.options
            options?.forEachIndexed { index, option ->
                option.count = voteResult.options?.get(index)?.count ?: 0
                option.isSelected = voteResult.options?.get(index)?.isSelected ?: false
            }
        }
    }

    /**
     * Within this module, poll invokes both methods on the API executor thread.
     */
    interface PollCallback {
        fun onPollResponse(pollDetail: PollDetail)

        @Throws(JSONException::class)
        fun onPollError(e: Exception)
    }
}
