/*
 * Turns feed JSON into ArticleItem cells and keeps each cell's extraJson string in step with the
 * fields read from it. The entry points are extractByCellType, which chooses a parser from the
 * item's cellType, and extractArticle, which handles plain articles (cellType 0). Each parser
 * fills fields on the passed ArticleItem, builds its uniqueKey from category, cellType and an id,
 * and usually stores the raw JSON in extraJson. applyExtras then reads shared fields such as
 * labels, styles and log data, and can also record them into extraJson through appendExtra. The
 * card and footer binders either rebuild a cell from a CardSource (the cached path) or from JSON,
 * and write their fields back into extraJson.
 */
package com.ss.android.application.article.article.cardparser

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.topic.model.TopicItem
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.card.ArticleCard
import com.ss.android.application.article.card.ArticleFooter
import com.ss.android.application.article.card.CardSource
import com.ss.android.application.article.panel.ExtendedArticle
import com.ss.android.application.article.feed.FeedH5CardModel
import com.ss.android.application.article.feed.card.FeedCardModel
import com.ss.android.application.article.feed.weather.WeatherModel
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.common.util.ImageStorage
import com.ss.android.framework.image.GalleryImage
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger
import com.ss.android.utils.kit.string.StringUtils
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Stateless singleton; every method works only on the ArticleItem and JSON passed in, plus a few
 * global services.
 */
object ArticleCardParser {
    private const val TAG = "CellRef"

    /**
     * If the article is a repost, the check runs on the reposted article. When the content it
     * needs is already available locally, the article is marked with setState(2). Only the "video"
     * and "gallery" classes are handled, and the class string is lower-cased first, so "Video"
     * also matches. A null article or a null class does nothing.
     */
    fun applyArticleClassHandler(article: Article?) {
        val articleActual = if (article != null) {
            if (article.mRepostArticle != null) {
                article.mRepostArticle
            } else {
                article
            }
        } else {
            return
        }
        when (articleActual.mArticleClass?.lowercase(Locale.getDefault())) {
            "video" -> {
                // The video branch asks the video service whether the video with this id can be
                // found.
                if (ServiceLocator.get(VideoCommonService::class.java).checkVideo(articleActual.mVideo.id)) {
                    articleActual?.setState(2)
                }
            }
            "gallery" -> {
                // A null gallery leaves the state unchanged.
                val gallery: List<GalleryImage>? = articleActual.mGallery
                if (gallery != null) {
                    // Starts as true, so an empty gallery counts as ready and is marked with state
                    // 2.
                    var allReady = true
                    for (image in gallery) {
                        val info = image.imageInfo
                        // Stops at the first image that ImageStorage does not report for its URL;
                        // one missing image is enough to keep the state unchanged.
                        if (!ImageStorage.checkImage(info?.mImageInfoUrl)) {
                            allReady = false
                            break
                        }
                    }

                    if (allReady) {
                        articleActual?.setState(2)
                    }
                }

                return
            }
        }

    }

    /**
     * Named TypeToken subclass, so that Gson can see the full List<ProfileInfoModel> element type
     * when deserialising in parseGsonList.
     */
    private class ProfileTypeToken : TypeToken<List<ProfileInfoModel>>()

    /**
     * 将 map 中的键值追加到 extraJson 中
     */
    fun appendExtraMap(articleRef: ArticleItem?, map: Map<String, Any?>) {
        /**
         * Parses the stored extraJson once, puts every map entry into it and serialises it back,
         * which is cheaper than one appendExtra call per key. A value that org.json rejects is
         * logged and skipped, and the other keys are still written. If the existing extraJson is
         * not valid JSON, the outer catch is reached and extraJson stays unchanged.
         */
        if (articleRef == null) {
            return
        }

        val dataString = articleRef.extraJson
        var extraJson: JSONObject? = null
        try {
            if (!TextUtils.isEmpty(dataString)) {
                extraJson = JSONObject(dataString)
            }
            if (extraJson == null) {
                extraJson = JSONObject()
            }
            for ((key, value) in map) {
                try {
                    extraJson.put(key, value)
                } catch (e: JSONException) {
                    Logger.debug(TAG, "appExtraData", e)
                }

            }
            // 更新extra_data
            articleRef.extraJson = extraJson.toString()
        } catch (e: JSONException) {
            Logger.debug(TAG, "appExtraData", e)
        }

    }

    /**
     * 将 origin 的字段复制到 destination
     */
    fun copyRef(destination: ArticleItem?, origin: ArticleItem?) {
        // Skips copying when both arguments are the same instance or either one is null.
        if (destination === origin || destination == null || origin == null) {
            return
        }
        // Copies list, ad, logging, label, media, card and style fields by plain assignment.
        // article, cellType, category, uniqueKey, itemId and title are not assigned here and keep
        // the destination's values.
        destination.behotTime = origin.behotTime
        destination.listFieldA = origin.listFieldA
        destination.adId = origin.adId
        destination.extraK = origin.extraK
        destination.extraM = origin.extraM
        destination.extraL = origin.extraL
        destination.extraO = origin.extraO
        destination.extraN = origin.extraN

        destination.listFieldB = origin.listFieldB
        destination.listFieldC = origin.listFieldC

        destination.extraC = origin.extraC

        destination.extraD = origin.extraD

        destination.logExtra = origin.logExtra
        destination.actionExtra = origin.actionExtra

        destination.extraJ = origin.extraJ

        destination.extraJson = origin.extraJson

        destination.flagN = origin.flagN
        destination.flagO = origin.flagO

        destination.flagAb = origin.flagAb
        destination.flagAc = origin.flagAc

        destination.labelText = origin.labelText
        destination.labelStyle = origin.labelStyle
        destination.label = origin.label

        destination.galleryMark = origin.galleryMark
        destination.imageMark = origin.imageMark

        destination.videoStyle = origin.videoStyle
        destination.listPlay = origin.listPlay
        destination.cardId = origin.cardId

        destination.cardOrder = origin.cardOrder

        destination.listStyle = origin.listStyle
        destination.favorListStyle = origin.favorListStyle

        destination.extraAv = origin.extraAv
        destination.nestedArticles = origin.nestedArticles
        destination.extraAn = origin.extraAn
    }

    /**
     * ArticleItem.cellTypes is sorted in place because Arrays.binarySearch needs ascending order;
     * the shared array stays sorted after the first call. A non-negative index means the type is
     * present.
     */
    fun containsCellType(cellType: Int): Boolean {
        Arrays.sort(ArticleItem.cellTypes)
        return Arrays.binarySearch(ArticleItem.cellTypes, cellType) >= 0
    }

    /**
     * Runs the parser that matches articleRef.cellType. Cell types without a case here go to
     * CellParser.parse. The result is the parser's own boolean. For example, cellType 406 goes to
     * parseWeather and returns false if Gson cannot map the data.
     */
    fun extractByCellType(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        if (articleRef == null || dataJson == null) {
            return false
        }
        var ret = false
        try {
            when (articleRef.cellType) {
                4 -> ret = parseExtendedArticle(articleRef, dataJson, false)
                5 -> {
                    // The ad id is set before the router parses the ad cell.
                    articleRef.adId = dataJson.optLong("ad_id")
                    ret = TopBuzzRouter.parseAdCell(articleRef, dataJson, false, false)
                }
                11 -> ret = parseCellList(articleRef, dataJson, false)
                21 -> ret = parseNestedArticles(articleRef, dataJson)
                // Cell types 30 and 70 use the non-null variant; the null check above has already
                // run.
                30 -> ret = parseNestedArticlesChecked(articleRef, dataJson)
                50 -> ret = parseGsonList(articleRef, dataJson)
                70 -> ret = parseNestedArticlesChecked(articleRef, dataJson)
                90 -> ret = parseTitledCard(articleRef, dataJson)
                405 -> ret = parseGsonList(articleRef, dataJson)
                406 -> ret = parseWeather(articleRef, dataJson)
                408 -> ret = parseTitledCard(articleRef, dataJson)
                409 -> ret = parseH5Card(articleRef, dataJson)
                414, 415 -> ret = parseTitledCard(articleRef, dataJson)
                1001 -> ret = bindCardRef(articleRef, dataJson, null, false)
                1002 -> ret = bindFooterRef(articleRef, dataJson, null, false)
                else -> ret = CellParser.parse(articleRef.cellType, articleRef, dataJson)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "exception in extractOther$e")
            return false
        }

        // The shared fields are applied whether or not the parser succeeded. needRecord is false,
        // so these fields are only read from dataJson and not written into extraJson.
        applyExtras(articleRef, dataJson, false)
        return ret
    }

    /**
     * 解析 Article
     * @param articleRef article就存在于articleRef中
     * @param json json数据
     */
    fun extractArticle(articleRef: ArticleItem?, json: JSONObject?): Boolean {
        if (articleRef == null || json == null) {
            return false
        }
        // Only plain article cells (cellType 0) are parsed; anything else returns false without
        // reading the JSON.
        if (articleRef.cellType != 0) {
            return false
        }
        try {
            val groupId = json.optLong("group_id")
            val itemId = json.optLong("item_id")
            val aggrType = json.optInt("aggr_type")

            // A missing or non-positive group_id means there is no article. optLong returns 0 for
            // a missing key.
            if (groupId <= 0) {
                return false
            }
            val article = Article(groupId, itemId, aggrType)
            article.parseJson(
                BaseApplication.getInstance() as Context, json, AppCore.inst().getArticleParseConfig()
            )
            // Runs the video and gallery check on the parsed article before it is attached to the
            // cell.
            applyArticleClassHandler(article)
            articleRef.article = article
            articleRef.listStyle = article.mListStyle
            // The key pairs the group id with the category, for example group 123 in category
            // "news" gives "123-news".
            articleRef.uniqueKey = "${article.mGroupId}-${articleRef.category}"
            articleRef.userRepinTime = article.mUserRepinTime
            articleRef.title = article.mTitle
            // The three list fields are copied only when the article parsed an mListFields object;
            // otherwise the cell keeps its earlier values.
            if (article.mListFields != null) {
                articleRef.listFieldA = article.mListFields.primary
                articleRef.listFieldB = article.mListFields.secondary
                articleRef.listFieldC = article.mListFields.tertiary
            }

            articleRef.logExtra = json.optString("log_extra")

            articleRef.actionExtra = json.optString("action_extra")

            // Records the list style, the action and log data and the article's log_pb in
            // extraJson in one pass through appendExtraMap. A null log_pb is passed to
            // appendExtraMap with the others.
            val extraDatas = HashMap<String, Any?>().apply {
                put("list_style", articleRef.listStyle)
                put("action_extra", articleRef.actionExtra)
                put("log_extra", articleRef.logExtra)
                articleRef.article?.let {
                    put("log_pb", it.mLogPb)
                }
            }
            appendExtraMap(articleRef, extraDatas)

            return true
        } catch (e: Exception) {
            val msg = "exception in extractArticle : $e"
            Logger.debug(TAG, msg, e)
            StatisticReporter.report(e)
        }

        return false
    }

    /**
     * 解析 log_extra, log_pb, label, video_style, list_play, gallery_mark, list_style, favor_list_style, image_mark 等字段，
     * needRecord 为 true 时同时写入 extraJson
     */
    fun applyExtras(articleRef: ArticleItem?, json: JSONObject?, needRecord: Boolean): Boolean {
        // Each helper below repeats the null check and returns a flag, but the result here is true
        // whenever both arguments are present.
        if (articleRef == null || json == null) {
            return false
        }

        // applyLogExtra can set log_pb only when articleRef.article is already set, so for plain
        // articles extractArticle must run before this.
        applyLogExtra(articleRef, json, needRecord)
        applyLabel(articleRef, json, needRecord)
        applyVideoStyle(articleRef, json, needRecord)
        applyListPlay(articleRef, json, needRecord)
        applyGalleryMark(articleRef, json, needRecord)
        applyListStyle(articleRef, json, needRecord)
        applyFavorListStyle(articleRef, json, needRecord)
        applyImageMark(articleRef, json, needRecord)

        return true
    }

    private fun applyImageMark(
        articleRef: ArticleItem?,
        json: JSONObject?,
        needRecord: Boolean
    ): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        // The key is checked with has(), so a missing image_mark keeps the current value, while a
        // present empty value overwrites it.
        if (json.has("image_mark")) {
            articleRef.imageMark = json.optString("image_mark")
            if (needRecord) {
                appendExtra(articleRef, "image_mark", articleRef.imageMark)
            }
        }

        return true
    }

    private fun applyFavorListStyle(
        articleRef: ArticleItem?,
        json: JSONObject?,
        needRecord: Boolean
    ): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        // This one does the reverse of the other helpers. When reading, it takes favor_list_style
        // from the JSON, with -1 if the key is missing. When recording, it does not read the JSON
        // at all and writes the value the cell already holds into extraJson.
        if (!needRecord) {
            articleRef.favorListStyle = json.optInt("favor_list_style", -1)
        } else {
            appendExtra(articleRef, "favor_list_style", articleRef.favorListStyle)
        }

        return true
    }

    private fun applyListStyle(articleRef: ArticleItem?, json: JSONObject?, needRecord: Boolean): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        val listStyle = json.optInt("list_style", -1)

        // Only non-negative values are applied. A missing key gives -1, which is ignored, so an
        // earlier list style (for example the one set by extractArticle) is kept.
        if (listStyle >= 0)

        {
            articleRef.listStyle = listStyle
            if (needRecord) {
                appendExtra(articleRef, "list_style", articleRef.listStyle)
            }
        }

        return true
    }

    private fun applyGalleryMark(
        articleRef: ArticleItem?,
        json: JSONObject?,
        needRecord: Boolean
    ): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        if (json.has("gallery_mark")) {
            articleRef.galleryMark = json.optString("gallery_mark")
            if (needRecord) {
                appendExtra(articleRef, "gallery_mark", articleRef.galleryMark)
            }
        }

        return true
    }

    private fun applyListPlay(articleRef: ArticleItem?, json: JSONObject?, needRecord: Boolean): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        try {
            // When recording, list_play is read from the nested "video" object, and the field
            // stays unchanged if that object is missing. When only reading, it is read from the
            // top level and defaults to false.
            if (needRecord) {
                val videoJson = json.optJSONObject("video")
                if (videoJson != null) {
                    articleRef.listPlay = videoJson.optBoolean("list_play", false)
                    appendExtra(articleRef, "list_play", articleRef.listPlay)
                }
            } else {
                articleRef.listPlay = json.optBoolean("list_play", false)
            }
        } catch (e: Exception) {
            // On any failure the flag is reset to false and the method reports failure.
            articleRef.listPlay = false
            return false
        }

        return true
    }

    private fun applyVideoStyle(
        articleRef: ArticleItem?,
        json: JSONObject?,
        needRecord: Boolean
    ): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        // video_style is always overwritten, with 2 when the key is missing. source_style falls
        // back to the cell's current value, so a missing key keeps it.
        articleRef.videoStyle = json.optInt("video_style", 2)
        articleRef.sourceStyle = json.optInt("source_style", articleRef.sourceStyle)
        if (needRecord) {
            appendExtra(articleRef, "video_style", articleRef.videoStyle)
        }

        return true
    }

    private fun applyLabel(articleRef: ArticleItem?, json: JSONObject?, needRecord: Boolean): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        // label holds a JSON string of its own; style and text are read from it only when it is
        // not empty.
        if (json.has("label")) {
            articleRef.label = json.optString("label")
            try {
                if (!StringUtils.isEmpty(articleRef.label)) {
                    val labelJson = JSONObject(articleRef.label)
                    articleRef.labelStyle = labelJson.optInt("style")
                    articleRef.labelText = labelJson.optString("text")
                }
            } catch (e: Exception) {
                // Malformed label JSON clears the label and resets its style and text. A later
                // recording of the null label is then skipped, because appendExtra ignores null
                // values.
                articleRef.label = null
                articleRef.labelStyle = 0
                articleRef.labelText = null
            }

            if (needRecord) {
                appendExtra(articleRef, "label", articleRef.label)
            }
        }

        return true
    }




    private fun applyLogExtra(articleRef: ArticleItem?, json: JSONObject?, needRecord: Boolean): Boolean {
        if (articleRef == null || json == null) {
            return false
        }

        // log_extra is taken only when present; an empty string in the JSON still replaces the
        // current value.
        if (json.has("log_extra")) {
            articleRef.logExtra = json.optString("log_extra")

            if (needRecord) {
                appendExtra(articleRef, "log_extra", articleRef.logExtra)
            }
        }
        val article = articleRef.article
        // log_pb is stored on the attached Article, not on the cell, so it is dropped when no
        // article has been parsed yet.
        if (json.has("log_pb") && article != null) {
            article.mLogPb = json.optString("log_pb")
            if (needRecord) {
                appendExtra(articleRef, "log_pb", article.mLogPb)
            }
        }

        return true
    }


    /**
     * The whole data object is mapped by Gson into a FeedCardModel. On failure the method returns
     * false, and the key and extraJson are left as they were.
     */
    fun parseCardModel(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        if (articleRef == null || dataJson == null) {
            return false
        }

        val extraJson = dataJson.toString()

        try {
            articleRef.feedCard = GsonProvider.get().fromJson(extraJson, FeedCardModel::class.java)
        } catch (e: Exception) {
            return false
        }

        // Keyed by cell type and category, for example cellType 406 in category "news" gives
        // "406-news". Only one such card per category can have a given key.
        articleRef.uniqueKey = "${articleRef.cellType}-${articleRef.category}"
        articleRef.extraJson = extraJson
        return true
    }

    /**
     * Same pattern as parseCardModel, but maps the data to a WeatherModel.
     */
    fun parseWeather(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        if (articleRef == null || dataJson == null) {
            return false
        }

        val extraJson = dataJson.toString()

        try {
            articleRef.weather = GsonProvider.get().fromJson(extraJson, WeatherModel::class.java)
        } catch (e: Exception) {
            return false
        }

        articleRef.uniqueKey = "${articleRef.cellType}-${articleRef.category}"
        articleRef.extraJson = extraJson
        return true
    }

    fun parseH5Card(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        if (articleRef == null || dataJson == null) {
            return false
        }
        try {
            // Only the nested "h5_card" object is mapped to the model; the cell's id and the full
            // JSON come from the outer object.
            val h5Json = dataJson.optJSONObject("h5_card").toString()
            articleRef.h5Card = GsonProvider.get().fromJson(h5Json, FeedH5CardModel::class.java)
            articleRef.itemId = dataJson.optLong("id")
            articleRef.extraJson = dataJson.toString()
        } catch (e: Exception) {
            return false
        }

        // The key is set only after the mapping succeeds, using the id just read.
        articleRef.uniqueKey = "${articleRef.itemId}-${articleRef.category}"
        return true
    }

    /**
     * 解析带标题的卡片，cellType 为 408 时解析为 hashtag，其他解析为 topic
     */
    fun parseTitledCard(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        // id, title, extraJson and the key are written before the items are parsed, so they stay
        // set even when item parsing returns false.
        if (articleRef == null || dataJson == null) {
            return false
        }

        try {
            articleRef.itemId = dataJson.optLong("id")
            articleRef.title = dataJson.optString("title")
            articleRef.extraJson = dataJson.toString()
            articleRef.uniqueKey = "${articleRef.category}-${articleRef.cellType}-${articleRef.itemId}"

            // For cellType 408, log_extra and log_pb are recorded first, because parseHashtagItems
            // reads the bundle card id from articleRef.logExtra. Every other type (90, 414, 415)
            // is parsed as topics.
            if (articleRef.cellType == 408) {
                applyLogExtra(articleRef, dataJson, true)
                return parseHashtagItems(articleRef, dataJson)
            } else {
                return parseTopicItems(articleRef, dataJson)
            }
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * 解析元素为 ExtendedEntity 的 json数据
     */
    fun parseExtendedArticle(articleRef: ArticleItem?, json: JSONObject?, needLogPB: Boolean): Boolean {
        if (articleRef == null || json == null) {
            return false
        }
        // The cell type must allow extended entries, and the id must be positive, before anything
        // is stored.
        if (!articleRef.supportsExtended()) {
            return false
        }

        articleRef.itemId = json.optLong("id")
        if (articleRef.itemId <= 0) {
            return false
        }

        // The key and raw JSON are stored before the validity check, so a cell that fails
        // ExtendedArticle.isValid still keeps them, but its extendedArticle is not replaced.
        articleRef.uniqueKey = "${articleRef.itemId}-${articleRef.category}"
        articleRef.extraJson = json.toString()

        val extended = ExtendedArticle()
        extended.parseJson(json, needLogPB)
        if (!ExtendedArticle.isValid(extended)) {
            return false
        }
        articleRef.extendedArticle = extended
        return true
    }

    /**
     * 同 parseNestedArticles，参数不可为空
     */
    fun parseNestedArticlesChecked(articleRef: ArticleItem, dataJson: JSONObject): Boolean {
        // Takes non-null arguments and passes them straight on, so its behaviour is the same as
        // the nullable version.
        return parseNestedArticles(articleRef, dataJson)
    }

    /**
     * 解析嵌套的文章列表
     */
    fun parseNestedArticles(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        // Builds one child ArticleItem per entry of "items". Each child has cellType 0 and the
        // parent's category, subCategory and behotTime. The children replace nestedArticles only
        // if the whole loop finishes.
        if (articleRef == null || dataJson == null) {
            return false
        }

        val extraJson = dataJson.toString()

        val items = ArrayList<ArticleItem>()
        try {
            articleRef.itemId = dataJson.optLong("id")
            articleRef.title = dataJson.optString("title")

            articleRef.logExtra = dataJson.optString("log_extra")
            articleRef.categoryParameter = dataJson.optString("category_parameter")
            articleRef.loadMoreCategory = dataJson.optString("loadmore_category")

            // optJSONArray returns null when "items" is missing. The length() call then throws,
            // the catch below handles it, and the method returns false with nestedArticles
            // unchanged.
            val jsonArray = dataJson.optJSONArray("items")
            val count = jsonArray.length()
            for (i in 0 until count) {
                val itemRef = ArticleItem(0, articleRef.category, articleRef.subCategory, articleRef.behotTime)
                // The result of extractArticle is not checked, so a child whose group_id is
                // missing is still added, just without an article.
                extractArticle(itemRef, jsonArray.getJSONObject(i))
                // needRecord is true here, so each child's label, styles and log fields are also
                // written into that child's own extraJson.
                applyExtras(itemRef, jsonArray.getJSONObject(i), true)
                items.add(itemRef)
            }
        } catch (e: Exception) {
            return false
        }

        articleRef.nestedArticles = items
        articleRef.uniqueKey = "${articleRef.category}-${articleRef.cellType}-${articleRef.itemId}"
        articleRef.extraJson = extraJson
        return true
    }

    /**
     * 解析用户资料列表 cell_type=50
     */
    fun parseGsonList(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        // Deserialises "items" into ProfileInfoModel entries. A parse error leaves profiles null,
        // and the method then returns false without touching profiles, the key or extraJson.
        if (articleRef == null || dataJson == null) {
            return false
        }

        val extraJson = dataJson.toString()

        var profiles: List<ProfileInfoModel>? = null
        try {
            articleRef.itemId = dataJson.optLong("id")
            articleRef.title = dataJson.optString("title")
            articleRef.logExtra = dataJson.optString("log_extra")
            profiles = GsonProvider.get().fromJson<List<ProfileInfoModel>>(dataJson.optString("items"), ProfileTypeToken().type)
        } catch (e: Exception) {
            // 解析失败时 profiles 保持为 null
        }

        // apply is inline, so this return exits parseGsonList itself with true once a non-null
        // list has been stored.
        profiles?.apply {
            articleRef.profiles = profiles
            articleRef.uniqueKey = "${articleRef.category}-${articleRef.cellType}-${articleRef.itemId}"
            articleRef.extraJson = extraJson
            return true
        }

        return false
    }

    /**
     * 解析包含文章列表的 cell，解析出错时仍保留原始数据并返回 true
     */
    fun parseCellList(articleRef: ArticleItem?, dataJson: JSONObject?, needLogPB: Boolean): Boolean {
        // Unlike the other list parsers, this one returns true even when parsing fails partway.
        // The key and raw extraJson are still stored, but cells and loadMoreCategory are set only
        // if the loop finishes.
        if (articleRef == null || dataJson == null) {
            return false
        }

        val extraJson = dataJson.toString()
        val items = ArrayList<ArticleItem>()
        try {
            val logExtra = dataJson.optString("log_extra")
            dataJson.optString("log_pb")

            articleRef.itemId = dataJson.optLong("id")
            articleRef.title = dataJson.optString("title")

            // sub_style defaults to 1 when missing.
            articleRef.subStyle = dataJson.optInt("sub_style", 1)
            articleRef.logExtra = logExtra

            val jsonArray = dataJson.optJSONArray("items")
            val count = jsonArray.length()
            for (i in 0 until count) {
                val itemJson = jsonArray.getJSONObject(i)
                // Only entries with cell_type 0 (or no cell_type) become children; all other
                // entries are skipped without notice.
                val cellType = itemJson.optInt("cell_type", 0)

                if (cellType == 0) {
                    // behot_time is multiplied by 1000 and truncated, so a value of 1.5 gives
                    // 1500. A missing value gives NaN, and NaN converts to 0L.
                    val behotTime = (1000.0 * itemJson.optDouble("behot_time")).toLong()

                    val item = ArticleItem(cellType, articleRef.category, articleRef.subCategory, behotTime)
                    extractArticle(item, itemJson)
                    items.add(item)
                }
            }

            articleRef.cells = items
            articleRef.loadMoreCategory = dataJson.optString("loadmore_category")
            // Style 3 needs at least three children. With fewer, for example two plain articles,
            // it falls back to style 2.
            if (articleRef.subStyle == 3 && items.size < 3) {
                articleRef.subStyle = 2
            }
        } catch (e: Exception) {
            // 忽略解析错误
        }

        articleRef.uniqueKey = "${articleRef.category}-${articleRef.cellType}-${articleRef.itemId}"
        articleRef.extraJson = extraJson
        return true
    }


    /**
     * 将 footer 的数据写入 ref 的 extraJson
     */
    fun writeFooterExtra(ref: ArticleItem, footerModel: ArticleFooter) {
        // Merges footer fields into the cell's existing extraJson, or into a new object when it is
        // empty. A JSONException leaves extraJson unchanged.
        try {
            var jsonObject: JSONObject? = null
            if (!StringUtils.isEmpty(ref.extraJson)) {
                jsonObject = JSONObject(ref.extraJson)
            }

            if (jsonObject == null) {
                jsonObject = JSONObject()
            }
            // The weather model is turned into JSON by Gson and only its inner "weather" object is
            // kept. With no weather, the null value makes org.json remove the key.
            jsonObject.put("weather", footerModel.weather?.let { JSONObject(GsonProvider.get().toJson(it)).optJSONObject("weather") })
            val moreObject = JSONObject()
            jsonObject.put("max_card_order", footerModel.maxCardOrder)
            jsonObject.put("description", footerModel.description)
            jsonObject.put("headerTitle", footerModel.headerTitle)
            jsonObject.put("id", ref.cardId)
            // The more_button object is written only when a more title exists; otherwise the null
            // value removes the key from extraJson.
            if (!StringUtils.isEmpty(footerModel.moreTitle)) {
                moreObject.put("title", footerModel.moreTitle)
                moreObject.put("open_url", footerModel.moreOpenUrl)
                moreObject.put("headerTitle", footerModel.headerTitle)
                jsonObject.put("more_button", moreObject)
            } else {
                jsonObject.put("more_button", null)
            }
            ref.extraJson = jsonObject.toString()
        } catch (e: JSONException) {
            // ingore
        }

    }

    /**
     * Writes id, title, description and weather into the cell's extraJson, keeping any other keys
     * already there. As with the footer, a null weather removes the key.
     */
    fun writeCardExtra(card: ArticleCard, ref: ArticleItem) {
        try {
            var jsonObject: JSONObject? = null
            if (!StringUtils.isEmpty(ref.extraJson)) {
                jsonObject = JSONObject(ref.extraJson)
            }

            if (jsonObject == null) {
                jsonObject = JSONObject()
            }
            jsonObject.put("id", ref.cardId)
            jsonObject.put("title", card.title)
            jsonObject.put("description", card.description)
            jsonObject.put("weather", card.weather?.let { JSONObject(GsonProvider.get().toJson(it)).optJSONObject("weather") })
            ref.extraJson = jsonObject.toString()
        } catch (e: JSONException) {
            // ingore
        }

    }

    /**
     * 通过传入的 json 解析 cardSource
     */
    fun bindArticle(articleRef: ArticleItem?, cardSourceObject: JSONObject?, isCache: Boolean): Boolean {
        // Fails for a null argument or for a cell that isValid rejects. Otherwise it creates a
        // CardSource if needed and fills it from the JSON.
        if (articleRef == null ||
                cardSourceObject == null ||
                !articleRef.isValid()) {
            return false
        }

        if (articleRef.cardSource == null) {
            articleRef.cardSource = CardSource()
        }

        articleRef.cardSource.parseJson(cardSourceObject)
        // For example, category "news", cellType 1001 and source id 7 give "news-1001-7".
        articleRef.uniqueKey = articleRef.category.toString() + "-"+ articleRef.cellType + "-" + articleRef.cardSource.id

        return true
    }

    /**
     * cardModel的数据处理，主要两种形式，一种是从cardSource处理，一种从正常的列表item中处理数据
     */
    fun bindCardRef(
            articleRef: ArticleItem?,
            cardModel: JSONObject?,
            cardSource: CardSource?,
            isCache: Boolean
    ): Boolean {
        // Both paths end with the cell forced to cellType 1001 and keyed by cardId. The cached
        // path rebuilds the card from cardSource and writes its fields into extraJson. The other
        // path parses cardModel; if cardModel is null, it leaves an empty ArticleCard and keeps
        // the previous cardId.
        if (articleRef == null) {
            return false
        }

        val card: ArticleCard
        if (isCache) {
            if (cardSource == null) {
                return false
            }
            card = ArticleCard(cardSource)
            // The header gets -1 and the footer gets Int.MAX_VALUE, so any comparison by cardOrder
            // puts the two at opposite ends.
            articleRef.cardOrder = -1
            articleRef.cardId = cardSource.id
            // writeCardExtra reads articleRef.cardId, so cardId must be assigned first.
            writeCardExtra(card, articleRef)
        } else {
            card = ArticleCard()
            cardModel?.apply {
                card.parseJson(cardModel)
                articleRef.cardId = cardModel.optLong("id")
            }

        }
        articleRef.articleCard = card
        articleRef.cellType = 1001
        articleRef.uniqueKey = articleRef.category.toString() + "-"+ articleRef.cellType +"-"+ articleRef.cardId
        return true
    }


    fun bindFooterRef(
            articleRef: ArticleItem?,
            dataObject: JSONObject,
            cardSource: CardSource?,
            isCache: Boolean
    ): Boolean {
        // This mirrors bindCardRef for footers with cellType 1002. The cached path needs a
        // cardSource and writes the footer into extraJson; the other path parses dataObject
        // directly.
        if (articleRef == null) {
            return false
        }

        val footer: ArticleFooter
        if (isCache) {
            if (cardSource == null) {
                return false
            }
            footer = ArticleFooter(cardSource)
            articleRef.cardOrder = Int.MAX_VALUE
            articleRef.cardId = cardSource.id
            // cardId is assigned just above because writeFooterExtra stores it as "id".
            writeFooterExtra(articleRef, footer)
        } else {
            footer = ArticleFooter()
            // footer.parseJson returns the merged extraJson. This branch sets itemId and
            // cardId, and the uniqueKey below uses cardId.
            articleRef.extraJson = footer.parseJson(dataObject, articleRef.extraJson)
            articleRef.itemId = dataObject.optLong("id")
            articleRef.cardId = dataObject.optLong("id")
        }
        articleRef.articleFooter = footer
        articleRef.cellType = 1002
        articleRef.uniqueKey = articleRef.category.toString() + "-" + articleRef.cellType + "-" + articleRef.cardId
        return true
    }

    fun appendExtra(articleRef: ArticleItem?, key: String, value: Any?) {
        // A null cell, an empty key or a null value does nothing. Each call parses and rewrites
        // the entire extraJson, so for several keys appendExtraMap avoids the repeated work.
        if (articleRef == null || StringUtils.isEmpty(key) || value == null) {
            return
        }
        //        extend_data追加数据
        //        获取原始extendData,又解析为json,放入,
        //        更新extend_data
        val dataString = articleRef.extraJson
        var data: JSONObject? = null
        try {
            if (!StringUtils.isEmpty(dataString)) {
                data = JSONObject(dataString)
            }

            // Empty extraJson starts a new object. Invalid extraJson throws before this point, so
            // it is logged and left unchanged.
            if (data == null) {
                data = JSONObject()
            }
            data.put(key, value)
            articleRef.extraJson = data.toString()
        } catch (e: JSONException) {
            Logger.info(TAG, "exception in appendExtraData : $e")
        }

    }

    /**
     * Builds HashtagDetail entries from "items" and stamps each one with the shared impr_id. A
     * missing or empty array returns false and leaves hashtags unchanged.
     */
    fun parseHashtagItems(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        if (articleRef == null || dataJson == null) {
            return false
        }

        val item = ArrayList<HashtagDetail>()
        val imprId = dataJson.optString("impr_id")
        val itemArray = dataJson.optJSONArray("items")

        if (itemArray != null && itemArray.length() >= 1) {
            val length = itemArray.length()
            for (i in 0 until length) {
                try {
                    val hashtag = HashtagDetail()
                    val jsonObject = itemArray.getJSONObject(i)
                    hashtag.parseJson(jsonObject)
                    hashtag.imprId = imprId
                    item.add(hashtag)
                } catch (e: JSONException) {
                    StatisticReporter.report(e)
                    // One malformed entry aborts the whole list, so no partial list is stored.
                    return false
                }

            }
            articleRef.hashtags = item

            // The bundle card id is read from the "Bundle Card ID" key of the cell's logExtra
            // JSON. When logExtra is empty, malformed or lacks the key, it is 0. A malformed
            // logExtra is also reported.
            var bundleCardId = 0
            try {
                val logExtra = articleRef.logExtra
                if (!TextUtils.isEmpty(logExtra)) {
                    val logExtraJson = JSONObject(logExtra)
                    bundleCardId = logExtraJson.optInt("Bundle Card ID", 0)
                }
            } catch (e: Exception) {
                StatisticReporter.report(e)
            }

            articleRef.bundleCardId = bundleCardId

            return true
        }

        return false
    }

    /**
     * Same pattern as parseHashtagItems, but with TopicItem entries and no bundle card id. An
     * empty array or any malformed entry returns false before topicItems is assigned.
     */
    private fun parseTopicItems(articleRef: ArticleItem?, dataJson: JSONObject?): Boolean {
        if (articleRef == null || dataJson == null) {
            return false
        }

        val item = ArrayList<TopicItem>()
        val imprId = dataJson.optString("impr_id")
        val itemArray = dataJson.optJSONArray("items")
        if (itemArray == null || itemArray.length() < 1) {
            return false
        }
        val length = itemArray.length()
        for (i in 0 until length) {
            try {
                val topic = TopicItem()
                val json = itemArray.getJSONObject(i)
                topic.parseJson(json)
                topic.imprId = imprId
                item.add(topic)
            } catch (e: JSONException) {
                StatisticReporter.report(e)
                return false
            }

        }
        articleRef.topicItems = item
        return true
    }
}
