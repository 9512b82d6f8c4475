/*
 * Extension functions on Article, plus one on VideoModel2, that derive statistic params, preload
 * and transcoding flags, list-style checks and share summaries. toShareSummary picks a summary
 * type by mWrapType and fills it with the article's share settings. It then uses the
 * "NO_IMAGE_URL" sentinel image URL to choose between multi-image, GIF and image sharing.
 * updateCouponEventsFields changes the article in place and calls refreshContentFlags before
 * Article.notifyChanged. The JvmName annotation fixes the name of the facade class that Java
 * callers use.
 */
@file:JvmName("ArticleExtensionsKt")

package com.ss.android.application.article.article

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.settings.YoutubeSettingsService
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter
import com.bytedance.i18n.business.ugc.challenge.share.UgcChallengeShareSource
import com.ss.android.application.app.nativeprofile.models.ProfileShareSummary
import com.ss.android.application.app.statistic.event.SpipeItemStatisticParams
import com.ss.android.application.app.userguide.DisplaySettingsModel
import com.ss.android.application.article.share.ArticleShareItem
import com.ss.android.application.article.share.ShareEditChecker
import com.ss.android.application.article.share.ShareSummary
import com.ss.android.application.article.share.source.ShareSourceService
import com.ss.android.application.article.video.VideoModel2
import com.ss.android.application.bridge.UrlBuilder
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareItem

/**
 * Group and item ids become decimal strings, and the aggregation type is copied as it is.
 */
fun geneArticleParamsObj(spipeItem: SpipeItem): StatisticParams {
    val params = SpipeItemStatisticParams()
    params.mGroupId = spipeItem.mGroupId.toString()
    params.mItemId = spipeItem.mItemId.toString()
    params.mAggrType = spipeItem.mAggrType
    return params
}

/**
 * Delegates to the top-level overload, passing the article as a SpipeItem.
 */
fun Article.geneArticleParamsObj(): StatisticParams {
    return geneArticleParamsObj(this as SpipeItem)
}

fun Article.needNativeTransCode(): Boolean {
    // This is true only when the rules have at least one entry, their string form has at least 10
    // characters, and the display settings enable native transcoding. A null rules object gives
    // false.
    if (this.mArticleTransCodeRules != null && this.mArticleTransCodeRules.length() >= 1) {
        val rules = this.mArticleTransCodeRules.toString()
        return if (rules.length >= 10) DisplaySettingsModel.getInstance().isNativeTransCodeEnabled() else false
    } else {
        return false
    }
}

fun Article.needPreloadWeb(): Boolean {
    // By De Morgan, this is true only when the article is web type, has no cached web content, and
    // its URL is not a native route.
    return !(!this.isWebType || this.hasWebContentCached() || TopBuzzRouter.isNativeUrl(this.mArticleUrl))
}

val Article.isKOL: Boolean
    get() = ArticleStyleUtils.isKol(this.mListStyle)

val Article.isRepost: Boolean
    get() = ArticleStyleUtils.isRepost(this.mListStyle)

fun Article.toShareItem(): ShareItem {
    return ArticleShareItem(this) as ShareItem
}

fun Article.canEdit(): Boolean {
    return ShareEditChecker.isEditable(this)
}

fun Article.toShareSummary(context: Context, shareSource: Int, position: Int, pagePos: DetailActionParam, imageCheck: Boolean): IShareSummary {
    var shareSummary: IShareSummary
    // Branches by wrap type. 1 builds a profile summary around a share URL, and 2 delegates to
    // TopBuzzRouter. 4 asks the UGC challenge source, and 9 and all other values build a
    // ShareSummary. Type 9 passes 9 as the last argument and the rest pass 0.
    if (this.mWrapType == 1) {
        val shareItem = this.toShareItem()
        // The URL is built from the article's share URL, the share source resolved from the source
        // code, the item id, and the item extra, with an empty string when the extra is null.
        val shareUrl = ServiceLocator.get(UrlBuilder::class.java).buildUrl(this.mShareUrl, (ServiceLocator.get(ShareSourceService::class.java)).getShareSource(shareSource), shareItem.getItemId().toString(), shareItem.getItemExtra() ?: "")
        shareSummary = ProfileShareSummary(shareUrl, context, shareSource, position, (ServiceLocator.get(ShareSourceService::class.java)).getShareSource(shareSource), pagePos.pageName, this.mTitle, this.mShareUrl, this.mAuthorName, this.authorAvatarUrl, this.mAuthorBriefIntro, this.mContent, this.mUseAppLink, this.mSearchId, shareItem, this.followCount, this.flowerCount, this.backgroundUrl, this.pendantUrl)
        // This branch hands the profile summary's share type to onShareSummaryCreated, where the
        // other branches hand over the share item.
        ServiceLocator.get(ShareSourceService::class.java).onShareSummaryCreated(shareSource, context, (shareSummary as ProfileShareSummary).shareType, shareSummary)
    } else if (this.mWrapType == 2) {
        shareSummary = TopBuzzRouter.createShareSummary(context, this.toShareItem(), shareSource, position, pagePos, this.mUseAppLink)
    } else if (this.mWrapType == 4) {
        // The !! throws a NullPointerException if the challenge source returns no summary.
        shareSummary = (ServiceLocator.get(UgcChallengeShareSource::class.java)).createShareSummary(context, this.toShareItem().toShareArticle(), shareSource, position, pagePos, this.mShareUgcChallengeInner, this.mUseAppLink)!!
        // With image check off, the sentinel URL marks the summary as imageless, and the checks
        // below read that sentinel.
        if (!imageCheck) {
            shareSummary.setImageUrl("NO_IMAGE_URL")
        }
    } else if (this.mWrapType == 9) {
        val shareItem = this.toShareItem()
        shareSummary = ShareSummary(context, shareItem, shareSource, position, (ServiceLocator.get(ShareSourceService::class.java)).getShareSource(shareSource), pagePos, null, this.whatsAppShareToContactPhone, this.mUseAppLink, 9)
        ServiceLocator.get(ShareSourceService::class.java).onShareSummaryCreated(shareSource, context, shareItem, shareSummary)
    } else {
        val shareItem = this.toShareItem()
        shareSummary = ShareSummary(context, shareItem, shareSource, position, (ServiceLocator.get(ShareSourceService::class.java)).getShareSource(shareSource), pagePos, null, this.whatsAppShareToContactPhone, this.mUseAppLink, 0)
        // Wrap type 5 shares the default path and is only flagged as a special wrap type.
        if (this.mWrapType == 5) {
            shareSummary.setSpecialWrapType(true)
        }

        ServiceLocator.get(ShareSourceService::class.java).onShareSummaryCreated(shareSource, context, shareItem, shareSummary)
    }

    // These setters run on the summary from every branch, after it is constructed.
    shareSummary.setImageCheck(imageCheck)
    shareSummary.setShareUrlPrefix(this.shareUrlPrefix)
    shareSummary.setShareGuide(this.isShareGuide)
    shareSummary.setShareImageStyle(this.isShowShareWithImage)
    shareSummary.setImageMimeType(this.mCurrentImageMimeType)
    shareSummary.setGifUri(this.mCurrentGifUri)
    // Without a single image but with several images, the multi-image share strategy decides.
    if ("NO_IMAGE_URL" == shareSummary.getImageUrl() && shareSummary.getImageInfoList() != null) {
        val imageInfoList = shareSummary.getImageInfoList()
        if ((imageInfoList?.size ?: 0) > 1) {
            shareSummary.setImageMimeType((BuzzSharedPrefModel.multiImageShareStrategy.get() as BuzzSharedPrefModel.MultiImageShareStrategy).shareWithImage)
            shareSummary.setShareImageStyle((BuzzSharedPrefModel.multiImageShareStrategy.get() as BuzzSharedPrefModel.MultiImageShareStrategy).imageStyle)
            return shareSummary
        }
    }

    // With a real image URL, a gallery GIF turns on GIF sharing and anything else turns on image
    // sharing. The sentinel turns on neither.
    if ("NO_IMAGE_URL" != shareSummary.getImageUrl() && this.mIsGalleryGif) {
        shareSummary.setGifShare(true)
    } else if ("NO_IMAGE_URL" != shareSummary.getImageUrl()) {
        shareSummary.setImageShare(true)
    }

    return shareSummary
}

fun VideoModel2.isYouTubeVideo(): Boolean {
    // Since && binds tighter than ||, type 1 always counts, and type 2 counts only when the
    // YouTube setting is enabled.
    return this.videoType == 1 || (ServiceLocator.get(YoutubeSettingsService::class.java)).isYoutubeEnabled() && this.videoType == 2
}

/**
 * Copies the display fields of a refreshed copy into this article. It does nothing when given null
 * or this same instance.
 */
fun Article.updateCouponEventsFields(newArticle: Article?) {
    if (newArticle == null || newArticle === this) {
        return
    }

    // A coupon or event article keeps its own list styles. Only other articles take the new list
    // and favor list styles.
    if (!ArticleStyleUtils.isCoupon(this.mListStyle) && !ArticleStyleUtils.isEvent(this.mListStyle)) {
        this.mListStyle = newArticle.mListStyle
        this.mFavorListStyle = newArticle.mFavorListStyle
    }
    this.mTitle = newArticle.mTitle
    this.mUrl = newArticle.mUrl
    this.mMiddleImage = newArticle.mMiddleImage
    this.mDistance = newArticle.mDistance
    this.mMiddleImageJson = newArticle.mMiddleImageJson
    this.mSource = newArticle.mSource
    this.mCouponPropsStr = newArticle.mCouponPropsStr
    this.mEventPropsStr = newArticle.mEventPropsStr

    // Flags are recomputed from the copied fields before notifyChanged announces the change.
    this.refreshContentFlags()
    Article.notifyChanged(this)
}

fun Article.needPreloadCouponEventsContent(): Boolean {
    // True for an event or coupon article whose content has not been loaded yet.
    return !this.mContentLoaded && (ArticleStyleUtils.isEvent(this.mListStyle) || ArticleStyleUtils.isCoupon(this.mListStyle))
}

fun Article.isKOLVideo(): Boolean {
    // For a KOL style, 52 counts directly. 54 counts only when a repost article exists and is
    // itself a KOL video, checked recursively. Any non-KOL style gives false.
    return if (ArticleStyleUtils.isKol(this.mListStyle)) this.mListStyle == 52 || (this.mListStyle == 54 && this.mRepostArticle != null && this.mRepostArticle.isKOLVideo()) else false
}

val Article.isLocalKOL: Boolean
    get() = this.isKOL && this.mDetailType == 17

/** The statistic params that name the article (its group, item and aggregation type). */
fun Article.toStatParams(): StatisticParams = this.geneArticleParamsObj()

/** Same as [toStatParams]: the article's fields that its events carry. */
fun Article.buildStatEvent(): StatisticParams = this.toStatParams()

/** An ad of the feed: the article names an ad. */
fun Article?.isAdArticle(): Boolean = this != null && this.mAdId > 0

/** A live stream. */
fun Article?.isLiveArticle(): Boolean = this != null && "live".equals(this.mArticleClass, ignoreCase = true)

/** A user's post: a KOL list style, or a post made in the app (client types 47 to 56). */
fun Article?.isUgcArticle(): Boolean = this != null && (ArticleStyleUtils.isKol(this.mListStyle) || this.clientType in 47..56)
