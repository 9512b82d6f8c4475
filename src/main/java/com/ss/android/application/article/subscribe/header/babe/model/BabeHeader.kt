/*
 * Gson-mapped header holding hashtag and source sections; private setters leave filling them to
 * deserialization.
 */
package com.ss.android.application.article.subscribe.header.babe.model

import com.google.gson.annotations.SerializedName

class BabeHeader {
    @SerializedName("hashtag")
    var hashTag: HashTagInfo? = null
        private set

    @SerializedName("source")
    var source: SourceInfo? = null
        private set
}
