/*
 * Models a feed article that Gson maps from JSON, together with companion helpers that parse it
 * and then adjust it. parseArticle decodes with the shared default Gson and then runs
 * applyPostProcessing. That step syncs the follow flag into the subscription item, passes the
 * video play URLs of the article and of its reposted root through resolvePlayUrl, and stores the
 * root, serialized back to JSON, in the root's own pageTag. For display, getDisplayTitleAndSpan
 * chooses between the article's own text, the root's text alone, or a combined quote that
 * buildQuotedText builds on the root. getRichSpanSummary reduces the article's spans to a
 * comma-joined list of chat ids.
 */
package com.ss.android.buzz


import com.ss.android.application.subscribe.SubscribeItem
import com.google.gson.annotations.SerializedName
import com.ss.android.application.article.buzzad.model.AdItem
import com.ss.android.framework.image.GalleryImage
import com.ss.android.utils.GsonProvider

class BuzzArticle : BuzzItem {
    companion object ArticleFactory {

        /**
         * keyword
         */
        private const val KEY_KEYWORDS = "keywords"
        private const val KEY_PRELOAD_WEB = "preload_web"
        private const val KEY_SHOW_ACTION_BUTTON = "show_action_button"
        private const val KEY_SHOW_OPTION_BUTTON = "show_option_button"
        private const val KEY_DISPLAY_URL = "display_url"
        private const val KEY_GROUP_FLAGS = "group_flags"
        private const val KEY_COVER = "cover"
        private const val KEY_ORIGIN_URL = "origin_url"
        private const val KEY_USER_PROFILE_IMAGE_URL = "user_profile_image_url"
        private const val KEY_USER_VERIFIED = "user_verified"
        private const val KEY_REPLY_INDEX = "reply_index"
        private const val KEY_TEXT = "text"
        private const val KEY_REPLY_COUNT = "reply_count"
        private const val KEY_AVATAR_CLICKABLE = "avatar_clickable"
        private const val KEY_BAN_COMMENT = "ban_comment"
        private const val KEY_DETAIL_LOAD_URL_SILENCED = "detail_load_url_silenced"

        private const val KEY_ITEMS = "items"
        private const val KEY_HAS_MORE = "has_more"

        fun parseArticle(json: String): BuzzArticle {
            val gson = GsonProvider.getDefaultGson()
            val article = gson.fromJson(json, BuzzArticle::class.java)
            applyPostProcessing(article)
            return article
        }

        /**
         * Does nothing for a null article. It handles one level only: the top article's
         * subscription item is synced, while the reposted root's own subscription item is left as
         * it is.
         */
        fun applyPostProcessing(article: BuzzArticle?) {
            if (null == article) return
            // Copies the article-level user_subscription value into the subscription item so the
            // two agree after parsing. Nothing is copied when there is no subscription item.
            article.subscribeItem?.isFollowed = article.isFollowed
            article.video?.apply {
                playUrl = resolvePlayUrl(playUrl)
            }
            // This runs before the serialization below, so the JSON stored in pageTag already
            // holds the resolved play URL.
            article.repostArticle?.video?.apply {
                playUrl = resolvePlayUrl(playUrl)
            }
            article.repostArticle?.run {
                // Serializes the whole root, nested objects included, with the default Gson.
                // pageTag is a transient field, so under Gson's default settings it does not
                // appear in that JSON.
                val root = GsonProvider.getDefaultGson().toJson(this)
                pageTag = root
            }
        }
    }

    //******** JsonProperty ********
    @Transient
    var pageTag: String = ""
    @SerializedName("description")
    private val description = ""
    @SerializedName("article_class")
    var articleClass: String = ""
    @SerializedName("article_sub_class")
    private var articleSubClass = ""
    @SerializedName("article_url")
    private val articleUrl: String = ""

    // -1 mean unknown
    @SerializedName("detail_type")
    var detailType = -1

    @SerializedName("title")
    private var title = ""
    @SerializedName("display_text")
    private var displayText: String = ""

    /**
     * getDisplayTitleAndSpan prefers this over title when it is not empty. buildQuotedText appends
     * it as it is, without falling back to title.
     */
    @SerializedName("rich_title")
    var richTitle = ""

    @SerializedName("content")
    private var content: String = ""
    @SerializedName("share_url")
    private var shareUrl: String = ""
    @SerializedName("abstract")
    private var abstractText: String = ""
    /**
     * Defaults to -1 when the key is absent. getDisplayTitleAndSpan checks the reposted root for
     * the value 66.
     */
    @SerializedName("list_style")
    var listStyle: Int = -1
    @SerializedName("origin_domain")
    private var originDomain: String = ""
    @SerializedName("article_status")
    var articleStatus: Int = -1
    @SerializedName("article_status_text")
    var articleStatusText: String = ""
    @SerializedName("delete")
    var delete: Int = 0
    @SerializedName("log_extra")
    private val logExtra: String = ""
    @SerializedName("log_pb")
    val logPb: String = ""
    @SerializedName("aggr_type")
    var aggrType: Int = 0

    @SerializedName("gallery")
    var galleryList: List<GalleryImage>? = null

    @SerializedName("media_id")
    val mediaId: Long? = 0
    @SerializedName("source")
    private val souceName: String = "" // 来源
    @SerializedName("bury_count")
    var buryNum: Int = 0
    @SerializedName("comment_count")
    var commentNum: Int = 0
    @SerializedName("digg_count")
    var digNum: Int = 0
    @SerializedName("repin_count")
    var repinNum: Int = 0
    @SerializedName("share_count")
    var shareNum: Int = 0
    @SerializedName("user_bury")
    var userBury: Int = 0
    @SerializedName("cell_type")
    private var cellType: Long = 0
    @SerializedName("user_digg")
    var userDig: Int = 0
    @SerializedName("user_repin")
    var userRepin: Int = 0

    @SerializedName("recommend_count")
    private var recommendCount: Long = 0
    @SerializedName("repost_count")
    var repostCount: Int = 0
    @SerializedName("replay_status")
    private var replayStatus: Int = 0

    @SerializedName("action_control")
    var actionControl = ShareConfig()
    @SerializedName("cover_gif")
    private var coverGif: BzImage? = null

    @SerializedName("live")
    private var liveRoomInfo: LiveRoom? = null
    @SerializedName("open_url")
    private var opeUrl: String? = null

    @SerializedName("initial_article_status")
    private var initStatus: Int? = null

    @SerializedName("group_ad_native_type")
    private var groupAdNativeType: Int = 0 // native ad group type
    @SerializedName("large_image")
    var largeCoverUrl: BzImage? = null
    @SerializedName("middle_image")
    var middleCoverUrl: BzImage? = null
    @SerializedName("image_list")
    var imageList: List<BzImage>? = null // 组图
    @SerializedName("raw_ad_data")
    private var rawAdDataModel: AdItem? = null

    @SerializedName("ad_display_type")
    private var adDisplayType: Int = 0
    @SerializedName("creative_id")
    private var adCreativeAd: Long = 0
    @SerializedName("impr_id")
    var imprId: Long = 0

    @SerializedName("show_audio_comment")
    private var showAudioComment: Boolean = false // which decide if need show audio comment in comment list
    @SerializedName("audio_comment_list")
    private var audioComments: ArrayList<Any>? = null // audio comments data

    @SerializedName("top_comments")
    private var topComments: ArrayList<TopComment>? = null

    /**
     * applyPostProcessing copies this value into subscribeItem.
     */
    @SerializedName("user_subscription")
    var isFollowed = 0
    @SerializedName("subscription")
    var subscribeItem: SubscribeItem? = null

    @SerializedName("id")
    private var id: Long = 0
    @SerializedName("group_id")
    var groupId: Long = 0
    @SerializedName("fans_broadcast")
    private var fansBroadcast: Int = 0
    @SerializedName("fans_broadcast_link")
    private var fansBroadcastLink: String = ""
    @SerializedName("item_id")
    var itemId: Long = 0
    @SerializedName("repost_layer")
    var repostLevel: Int = 0

    /**
     * Fields are initialized in declaration order, so this starts with mediaId's initializer
     * value, 0. Gson then sets it only if modify_time is present; it is not linked to a parsed
     * media_id.
     */
    @SerializedName("modify_time")
    private var modifyTime: Long? = mediaId

    @SerializedName("article_tips")
    private var articleTips: ArticleTips = ArticleTips()

    @SerializedName("publish_time")
    private var publishTime: Long = 0
    @SerializedName("duration")
    private var duration: String? = null

    @SerializedName("article_type")
    private var articleType: Int = 0
    @SerializedName("display_time")
    private var displayTime: Double = 0.toDouble()
    @SerializedName("behot_time")
    private var hotTime: Double = 0.toDouble()
    @SerializedName("interest_forum")
    private var interestForum: BuzzTopic? = null

    @SerializedName("vote_info")
    var pollInfo: Poll? = null

    @SerializedName("author")
    var user: BuzzAuthor? = null

    /**
     * The reposted root, nested as a full BuzzArticle. Its own user, richTitle, richSpan and
     * delete flag drive buildQuotedText.
     */
    @SerializedName("root_item")
    var repostArticle: BuzzArticle? = null

    @SerializedName("forum")
    private var topic: BuzzTopic? = null

    @SerializedName("impression_count")
    private var impressionCount: Long = 0
    @SerializedName("view_count")
    private var viewCount: Int = 0
    @SerializedName("read_count")
    private var readCount: Int = 0

    @SerializedName("location_info")
    private var locationInfo: LocationInfo? = null

    @SerializedName("pin_status")
    private var myPostPinStatus: Int = 0

    @SerializedName("sames")
    private var sames: List<BuzzChallenge>? = null

    @SerializedName("song_item")
    var songItem: BuzzMusic? = null

    /**
     * Nullable, so a missing key stays distinct from false. isWaterMarkEnabled treats null as
     * disabled.
     */
    @SerializedName("enable_watermark")
    private var enableWaterMark: Boolean? = null
    @SerializedName("enable_video_share_download")
    var enableVideoShareDownload: Boolean = false

    @SerializedName("forum_preview_list")
    private var urlPreview: List<SuperTopicPreview>? = null

    @SerializedName("language")
    private var language: String? = null

    @SerializedName("video")
    var video: ArticleVideo? = null

    @SerializedName("nearby_hot")
    private var nearbyHot: Int = 0

    @SerializedName("forum_card_background")
    private var topicBackground: BuzzTopicBackgound? = null

    @SerializedName("rich_content")
    var richSpan: RichSpan? = null

    @SerializedName("user_label_info")
    private var userLabelInfo: String? = null

    @SerializedName("has_edit_permission")
    private var hasEditPermission: Boolean? = null

    @SerializedName("short_url_info")
    private var shortUrlInfo: ShortUrlInfo? = null

    @SerializedName("group_permission_config")
    private var groupPermission: BuzzGroupPermission? = null

    @SerializedName("group_modify_status")
    var groupModifyStatus: GroupModifyStatus? = null

    @SerializedName("distance")
    private var distance: String? = null

    @SerializedName("contains_group_ad")
    private var hasGroupAd: Boolean = false

    //******** My Field ********

    /**
     * 获取是否已删除状态, args: delete == 1 表示已删除, otherwise未删除
     */
    fun isDeleted() : Boolean {
        return delete == 1
    }

    /** An ad article carries its raw ad data. */
    fun isAdArticle(): Boolean = rawAdDataModel != null


    /**
     * Returns the text and spans to show for this item, covering three cases: a root with list
     * style 66, any other root, and no root at all.
     */
    fun getDisplayTitleAndSpan(): Pair<String, RichSpan?> {
        val repost = repostArticle
        // When the root has list style 66, it is shown on its own. The result is the root's
        // richTitle (or its title if richTitle is empty) with the root's spans, and this article's
        // text is dropped.
        if (repost != null && repost.listStyle == 66) {
            val title = repost.richTitle.takeIf { it.isNotEmpty() } ?: repost.title
            val span = repost.richSpan
            return title to span
        }
        // In any other case, buildQuotedText is called on the root, with this article's text and
        // spans as the quote. With no root, the article's own text and spans are returned. A
        // deleted root gives an empty title and null spans rather than this fallback, because the
        // returned pair itself is not null.
        return repost?.buildQuotedText(richTitle.takeIf { it.isNotEmpty() } ?: title, richSpan)
                ?: (richTitle.takeIf { it.isNotEmpty() } ?: title) to richSpan
    }


    /**
     * Returns false when the flag is null.
     */
    fun isWaterMarkEnabled(): Boolean {
        return enableWaterMark == true
    }

    fun buildQuotedText(quotedText: String?, quotedSpan: RichSpan?): Pair<String, RichSpan?> {
        // If the root is deleted, no quote or mention is built, and the caller shows an empty
        // title with no spans.
        if (isDeleted()) return "" to null
        // Keeps only the part before the first "//". A quote that already carries an earlier
        // repost chain is therefore cut back to its newest segment; "a//b//c" becomes "a".
        val text = quotedText?.run { if (contains("//")) split("//")[0] else this } ?: ""
        val quotedLength = text.length
        val quote = "${text}//"
        val by = "@${user?.name ?: "unknown"} "
        // Own spans are shifted behind the quote, the mention and the colon
        val prefix = "${quote}${by}:"
        val title = "${prefix}${richTitle}"
        val span = RichSpan(ArrayList())
        // Adds a mention span of type 1 that starts right after "//" and covers "@name " including
        // the trailing space. In the example it starts at 6 with the value 5.
        span.richSpanItems!!.add(RichSpan.RichSpanItem("", quote.length, by.length, 1,0,0))
        // Each of the root's own spans has its start moved right by the prefix length; the third
        // value is copied unchanged. A span at start 3 becomes 15 in the example. Spans with a
        // null text are passed through as they are.
        richSpan?.richSpanItems?.forEach { item ->
            span.richSpanItems?.add(RichSpan.RichSpanItem(item.text, prefix.length + item.start, item.end, item.type, item.userId, item.chatId))
        }
        // Quoted spans keep their positions because the quoted text starts at index 0. A span is
        // kept only when start plus length is at most the kept text length, so spans in the cut-off
        // part are dropped.
        quotedSpan?.richSpanItems?.forEach { item ->
            if (item.start < quotedLength && item.end + item.start <= quotedLength) span.richSpanItems?.add(item)
        }
        // The returned pair is never null, even when the root has no spans; in that case the
        // result holds only the mention span and any quoted spans that survived.
        return title to span
    }

    /**
     * Keeps only spans of type 0 or 2, drops those with a null chatId, and joins the rest with
     * commas. Items (type 0, chatId 5), (type 1, chatId 7) and (type 2, chatId null) give "5".
     * Returns null when there are no spans, no items, or no ids left.
     */
    fun getRichSpanSummary(): String? {
        return richSpan
                ?.richSpanItems
                ?.asSequence()
                ?.run { filter { it.type==0 || it.type == 2} }
                ?.mapNotNull { it.chatId }
                ?.toList()
                ?.run { if (isNotEmpty()) joinToString(separator = ",") { it.toString() } else null }
    }

}
