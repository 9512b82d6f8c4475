package com.ss.android.topbuzz.feed.list.card

/**
 * The view types of the feed's opinion cards. An opinion post's type is its list style (47 no
 * image, 48 large image, 49 two, 50 three and 51 four images); a repost's is 1000 plus the
 * reposted post's style, with 1054 for a deleted repost, 1055 for a repost of an article and 1056
 * for a repost of a forum; 2048 is the placeholder card of the user's post that is uploading.
 */
object FeedViewTypes {
    private const val REPOST = 1000

    @JvmStatic fun getOpinionNoImageType() = 47
    @JvmStatic fun getOpinionLargeImageType() = 48
    @JvmStatic fun getOpinionDoubleImageType() = 49
    @JvmStatic fun getOpinionTripleImageType() = 50
    @JvmStatic fun getOpinionFourImageType() = 51
    @JvmStatic fun getRepostNoImageType() = REPOST + getOpinionNoImageType()
    @JvmStatic fun getRepostLargeImageType() = REPOST + getOpinionLargeImageType()
    @JvmStatic fun getRepostDoubleImageType() = REPOST + getOpinionDoubleImageType()
    @JvmStatic fun getRepostTripleImageType() = REPOST + getOpinionTripleImageType()
    @JvmStatic fun getRepostFourImageType() = REPOST + getOpinionFourImageType()
    @JvmStatic fun getRepostDeletedType() = REPOST + 54
    @JvmStatic fun getRepostArticleType() = REPOST + 55
    @JvmStatic fun getRepostForumType() = REPOST + 56
    @JvmStatic fun getOpinionLargeImageItemType() = 2048
}
