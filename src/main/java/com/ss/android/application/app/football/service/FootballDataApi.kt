/*
 * Declares the football operations that FootballApiClient implements, each returning a nullable
 * String so that callers get the unparsed text.
 */
package com.ss.android.application.app.football.service

import com.google.gson.JsonObject

interface FootballDataApi {

    /**
     * Operations take a JsonObject body, a map of query parameters, or, in the case of
     * getFootballMatchList, both.
     */
    fun followCompetition(body: JsonObject): String?

    fun unfollowCompetition(body: JsonObject): String?

    fun getCandidateList(queryMap: Map<String, Any>): String?

    fun getTeamRanks(queryMap: Map<String, Any>): String?

    fun getLeagueRanks(queryMap: Map<String, Any>): String?

    fun getFootballMatchList(queryMap: Map<String, Any>, body: JsonObject): String?

    fun getMatchDetailInfo(queryMap: Map<String, Any>): String?

    fun subscribeFootballMatch(body: JsonObject): String?

    fun unSubscribeFootballMatch(body: JsonObject): String?

    fun getFootballTeamInfo(queryMap: Map<String, Any>): String?

    fun getFootballLeagueInfo(queryMap: Map<String, Any>): String?
}
