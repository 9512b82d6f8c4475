package com.ss.android.application.app.football.cards.viewholder

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.football.entity.FootballTeamItemModel
import com.ss.android.application.app.football.service.FootballDataApi
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.network.utils.ResponseCallback
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import java.util.Collections

/**
 * The football teams that the user can follow, as the candidate list gives them: grouped under the
 * id of their league, in the server's order, and the ids of those the user follows. The cards change
 * both as follows succeed.
 */
object SubscribedTeamStore {

    private val teams: MutableMap<String, List<FootballTeamItemModel>> = Collections.synchronizedMap(LinkedHashMap())

    private val ids: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    /** The live map of the teams by league id. */
    fun teamsByKey(): MutableMap<String, List<FootballTeamItemModel>> = teams

    /** The league ids, in the server's order (a copy). */
    fun teamKeys(): List<String> = synchronized(teams) { ArrayList(teams.keys) }

    /** The live set of the followed ids. */
    fun subscribedIds(): MutableSet<Long> = ids

    /**
     * Loads the candidate list on the API pool and replaces the store with it. [callback] hears
     * onSuccess once the store holds teams; no network, a failed request or an answer without teams
     * is onFailure, and the store stays as it was. The callback runs on the pool's thread.
     */
    fun load(context: Context, callback: ResponseCallback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFailure()
            return
        }
        ThreadPools.getApiExecutor().execute {
            val groups = try {
                val json = ServiceLocator.get(FootballDataApi::class.java).getCandidateList(emptyMap())
                val response: ApiResponse<List<TeamGroup>>? =
                    GsonProvider.getGson().fromJson(json, object : TypeToken<ApiResponse<List<TeamGroup>>>() {}.type)
                if (response?.isSuccess() == true) response.data else null
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }
            val filled = groups.orEmpty().filter { !it.id.isNullOrEmpty() && !it.teams.isNullOrEmpty() }
            if (filled.isEmpty()) {
                callback.onFailure()
                return@execute
            }
            synchronized(teams) {
                teams.clear()
                filled.forEach { teams[it.id!!] = it.teams!! }
            }
            synchronized(ids) {
                ids.clear()
                filled.flatMap { it.teams!! }.filter { it.hasSubscribe }.mapNotNullTo(ids) { it.id?.toLongOrNull() }
            }
            callback.onSuccess()
        }
    }

    /** One league of the candidate list with its teams. */
    private class TeamGroup(
        @SerializedName("id") val id: String? = null,
        @SerializedName("teams") val teams: List<FootballTeamItemModel>? = null
    )
}
