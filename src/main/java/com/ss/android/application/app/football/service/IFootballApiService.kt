/*
 * Declares the football calls, each of which fills the {api_version} path segment from apiVersion.
 * Each yields the response body as a String and leaves parsing to the caller. GET calls take their
 * query values from a map, and @JvmSuppressWildcards keeps that parameter a plain Map<String,
 * Object> on the Java side, which Retrofit can read.
 */
package com.ss.android.application.app.football.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The football endpoints over Retrofit, path for path as IFootballApiServiceForTTNet; bodies go as JSON text. */
interface IFootballApiService {

    @GET("/api/{api_version}/sports/football/candidate_list")
    fun getCandidateList(@Path("api_version") apiVersion: Int, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Call<String>

    @GET("/api/{api_version}/sports/football/team/ranks")
    fun getTeamRanks(@Path("api_version") apiVersion: Int, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Call<String>

    @GET("/api/{api_version}/sports/football/league/ranks")
    fun getLeagueRanks(@Path("api_version") apiVersion: Int, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Call<String>

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path, while the
     * slashed paths start at the host root. The two only agree when the base URL has no path.
     */
    @GET("api/{api_version}/sports/football/match/detail")
    fun getMatchDetailInfo(@Path("api_version") apiVersion: Int, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Call<String>

    /**
     * Following and unfollowing a competition use two endpoints, so the caller picks one by the
     * direction wanted.
     */
    @POST("/api/{api_version}/sports/football/competition/follow")
    fun postCompetitionFollow(@Path("api_version") apiVersion: Int, @Body body: String): Call<String>

    @POST("/api/{api_version}/sports/football/competition/unfollow")
    fun postCompetitionUnFollow(@Path("api_version") apiVersion: Int, @Body body: String): Call<String>

    /**
     * Despite the name, this is a POST that sends the query map and a string body together; like
     * match/detail, its path is relative.
     */
    @POST("api/{api_version}/sports/football/matches")
    fun getFootballMatchList(@Path("api_version") apiVersion: Int,
                             @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>,
                             @Body body: String): Call<String>

    @POST("/api/{api_version}/sports/football/match/follow")
    fun subscribeFootballMatch(@Path("api_version") apiVersion: Int, @Body body: String): Call<String>

    @POST("/api/{api_version}/sports/football/match/unfollow")
    fun unSubscribeFootballMatch(@Path("api_version") apiVersion: Int, @Body body: String): Call<String>

    @GET("/api/{api_version}/sports/football/team/info")
    fun getFootballTeamInfo(@Path("api_version") apiVersion: Int, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Call<String>

    @GET("/api/{api_version}/sports/football/league/info")
    fun getFootballLeagueInfo(@Path("api_version") apiVersion: Int, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Call<String>
}
