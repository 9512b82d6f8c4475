package com.ss.android.buzz.feed.cricketmatch.cricketmatchcard.model

import com.google.gson.JsonObject

/**
 * A cricket match as the buzz_match table keeps it: its id and the match card's data, stored as
 * one JSON text column.
 */
class MatchEntity(
    val id: String,
    val match: JsonObject? = null
)
