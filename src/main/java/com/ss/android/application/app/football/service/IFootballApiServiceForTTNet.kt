/*
 * Describes the football endpoints for the TTNet stack as annotated interface methods, each
 * returning b_2<String>. Every path template holds an {api_version} placeholder, and the first
 * parameter of each method is tagged with that same name. FootballApiClient obtains an
 * implementation from c_2 at construction and calls .a()?.e() on each returned value.
 */
package com.ss.android.application.app.football.service

import com.bytedance.retrofit2.b.aa
import com.bytedance.retrofit2.b.b
import com.bytedance.retrofit2.b.h
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.x
import com.bytedance.retrofit2.b_2
import com.google.gson.JsonObject

interface IFootballApiServiceForTTNet {

    @h(a = "/api/{api_version}/sports/football/candidate_list")
    fun getCandidateList(@x(a = "api_version") apiVersion: Int, @aa queryMap: MutableMap<String, Any>): b_2<String>

    @h(a = "/api/{api_version}/sports/football/team/ranks")
    fun getTeamRanks(@x(a = "api_version") apiVersion: Int, @aa queryMap: MutableMap<String, Any>): b_2<String>

    @h(a = "/api/{api_version}/sports/football/league/ranks")
    fun getLeagueRanks(@x(a = "api_version") apiVersion: Int, @aa queryMap: MutableMap<String, Any>): b_2<String>

    @h(a = "api/{api_version}/sports/football/match/detail")
    fun getMatchDetailInfo(@x(a = "api_version") apiVersion: Int, @aa queryMap: MutableMap<String, Any>): b_2<String>

    @t(a = "/api/{api_version}/sports/football/competition/follow")
    fun postCompetitionFollow(@x(a = "api_version") apiVersion: Int, @b body: JsonObject): b_2<String>

    @t(a = "/api/{api_version}/sports/football/competition/unfollow")
    fun postCompetitionUnFollow(@x(a = "api_version") apiVersion: Int, @b body: JsonObject): b_2<String>

    @t(a = "api/{api_version}/sports/football/matches")
    fun getFootballMatchList(@x(a = "api_version") apiVersion: Int,
                             @aa queryMap: MutableMap<String, Any>,
                             @b body: JsonObject): b_2<String>

    /**
     * Match follow and unfollow mirror the competition endpoints, differing only in the match
     * segment of the path.
     */
    @t(a = "/api/{api_version}/sports/football/match/follow")
    fun subscribeFootballMatch(@x(a = "api_version") apiVersion: Int,
                               @b body: JsonObject): b_2<String>

    @t(a = "/api/{api_version}/sports/football/match/unfollow")
    fun unSubscribeFootballMatch(@x(a = "api_version") apiVersion: Int,
                                 @b body: JsonObject): b_2<String>

    @h(a = "/api/{api_version}/sports/football/team/info")
    fun getFootballTeamInfo(@x(a = "api_version") apiVersion: Int,
                            @aa queryMap: MutableMap<String, Any>): b_2<String>

    /**
     * Team and league info use the same query-only pattern as the rank lookups, under the
     * team/info and league/info paths.
     */
    @h(a = "/api/{api_version}/sports/football/league/info")
    fun getFootballLeagueInfo(@x(a = "api_version") apiVersion: Int,
                              @aa queryMap: MutableMap<String, Any>): b_2<String>
}
