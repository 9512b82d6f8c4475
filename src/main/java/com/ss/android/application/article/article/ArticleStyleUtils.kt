package com.ss.android.application.article.article

/**
 * What an article's list style, detail type and cell say about how it is shown.
 *
 * List styles 48 to 56 are the KOL (opinion) posts: 48 an image post, 52 a video post, 54 a repost
 * of a post, 55 a repost of an article and 56 a repost of a forum.
 */
object ArticleStyleUtils {

    const val STYLE_KOL_FIRST = 48
    const val STYLE_KOL_VIDEO = 52
    const val STYLE_REPOST = 54
    const val STYLE_REPOST_ARTICLE = 55
    const val STYLE_REPOST_FORUM = 56
    const val STYLE_KOL_LAST = 56

    /** Styles whose cells show no image. */
    const val STYLE_NO_IMAGE = 1
    const val STYLE_COUPON = 60
    const val STYLE_EVENT = 61

    /** Styles whose detail page is opened with the article URL as a parameter. */
    const val STYLE_URL_PARAM = 41

    /** Detail types 4 and up open the new article detail page. */
    const val DETAIL_TYPE_NEW = 4

    /** The category of the immersive video feed and of the hashtag feed. */
    const val CATEGORY_IMMERSIVE_VIDEO = "541"
    const val CELL_TYPE_HASHTAG = 408

    /** The article offered for sharing through [channel]. */
    @JvmStatic
    fun getShareItem(article: Article?, channel: String) =
        com.ss.android.application.article.share.base.ShareItem(article, channel)

    @JvmStatic
    fun isKol(listStyle: Int): Boolean = listStyle in STYLE_KOL_FIRST..STYLE_KOL_LAST

    @JvmStatic
    fun isRepost(listStyle: Int): Boolean =
        listStyle == STYLE_REPOST || listStyle == STYLE_REPOST_ARTICLE || listStyle == STYLE_REPOST_FORUM

    @JvmStatic
    fun isCoupon(listStyle: Int): Boolean = listStyle == STYLE_COUPON

    @JvmStatic
    fun isEvent(listStyle: Int): Boolean = listStyle == STYLE_EVENT

    @JvmStatic
    fun isNewStyle(detailType: Int): Boolean = detailType >= DETAIL_TYPE_NEW

    @JvmStatic
    fun isNoImageStyle(listStyle: Int): Boolean = listStyle == STYLE_NO_IMAGE

    @JvmStatic
    fun shouldUseUrlParam(listStyle: Int): Boolean = listStyle == STYLE_URL_PARAM

    /** A cell of the hashtag list type. */
    @JvmStatic
    fun isHashtagItem(item: ArticleItem?): Boolean = item != null && item.cellType == CELL_TYPE_HASHTAG

    @JvmStatic
    fun isImmersiveVideo(item: ArticleItem?): Boolean {
        val article = item?.article ?: return false
        return item.category == CATEGORY_IMMERSIVE_VIDEO && article.hasVideo()
    }

    /** Whether a click on the cell opens the detail page: not for KOL posts nor deleted articles. */
    @JvmStatic
    fun isDetailEnabled(item: ArticleItem?): Boolean {
        val article = item?.article ?: return false
        return !isKol(article.mListStyle) && !article.isDeleted()
    }

    /** A comment click on KOL posts opens the repost box instead of the detail page. */
    @JvmStatic
    fun showsCommentRepost(item: ArticleItem?): Boolean {
        val article = item?.article ?: return false
        return isKol(article.mListStyle) && !article.isCommentBanned()
    }

    /** Plain article cells with a video that plays in the list are preloaded. */
    @JvmStatic
    fun shouldPreloadVideo(item: ArticleItem?): Boolean {
        val article = item?.article ?: return false
        return item.cellType == 0 && item.listPlay && article.hasVideo()
    }

    @JvmStatic
    fun matchesSource(article: Article?, source: String?): Boolean =
        article != null && source != null && source.equals(article.mSource, ignoreCase = true)

    /**
     * The items of incoming that existing does not hold yet (by unique key, else by group id),
     * each once, in their order. existing is left as it is; the caller adds the result.
     */
    @JvmStatic
    fun filterDuplicates(existing: List<ArticleItem>?, incoming: List<ArticleItem>?): List<ArticleItem> {
        if (incoming.isNullOrEmpty()) {
            return emptyList()
        }
        val keys = HashSet<String>()
        existing?.forEach { keys.add(keyOf(it)) }
        val result = ArrayList<ArticleItem>()
        for (item in incoming) {
            if (keys.add(keyOf(item))) {
                result.add(item)
            }
        }
        return result
    }

    private fun keyOf(item: ArticleItem): String =
        item.uniqueKey?.takeIf { it.isNotEmpty() } ?: "${item.cellType}-${item.article?.mGroupId ?: item.itemId}"
}
