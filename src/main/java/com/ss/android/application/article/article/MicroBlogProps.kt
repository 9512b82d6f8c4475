package com.ss.android.application.article.article

import com.google.gson.annotations.SerializedName

/** The props of a market post: what kind of thing it offers and at what prices, as the title shows them. */
class MicroBlogProps {
    @SerializedName("sub_category")
    var mSubCategory: String? = null

    @SerializedName("prices")
    var prices: List<String>? = null
}
