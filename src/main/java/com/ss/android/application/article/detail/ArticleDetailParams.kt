package com.ss.android.application.article.detail

/** The group that the next detail page opens, set by the link that opens it and read by the page. */
object ArticleDetailParams {
    class GroupParams(val groupId: Long)

    @Volatile
    private var params: GroupParams? = null

    @JvmStatic
    fun setParams(value: GroupParams?) {
        params = value
    }

    @JvmStatic
    fun getParams(): GroupParams? = params
}
