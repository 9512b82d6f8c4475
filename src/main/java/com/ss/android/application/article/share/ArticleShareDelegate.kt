/*
 * Turns a feed item into an Article and hands it to an ArticleShareHelper when the user shares
 * from a detail page. Both share entry points do nothing unless the activity is an AbsActivity and
 * the item is a BuzzArticle. They then read the group id, item id and aggregation type from the
 * item's pageTag JSON, build the Article, fill it through bindJson and pass it on. onShare also
 * copies the item's repost, digg, bury, repin and edit states onto the Article, while
 * onShareAtPosition marks song and ad items and binds at an explicit list position. A malformed
 * pageTag is caught and logged, so nothing is bound.
 */
package com.ss.android.application.article.share

import android.app.Activity
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.buzzad.share.ArticleModelHolder
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.callback.ShareTracker
import com.ss.android.application.callback.TrackerProvider
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.BuzzItem
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.detailaction.DetailShareHandler
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.position.StatPositions
import com.ss.android.share.ShareInfo
import com.ss.android.uilib.base.page.AbsActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * 文章分享Delegate
 */
class ArticleShareDelegate : DetailShareHandler {
    /**
     * One group holding a mutable list of six dialog items, built once per delegate from these
     * action ids through DetailActionItemFactory and toAbsActionDialogItem with no article.
     */
    private val actionGroups = listOf(listOf(3, 0, 2, 1, 7, 12).map { DetailActionItemFactory.getAction(it).toAbsActionDialogItem() }.toMutableList())

    /**
     * Tracker fetched from the ServiceLocator with the application instance when the delegate is
     * constructed.
     */
    private val shareConfig: ShareTracker

    init {
        shareConfig = ServiceLocator.get(TrackerProvider::class.java).getTracker(BaseApplication.getInst())
    }

    /**
     * Builds the Article for a share from a detail page and binds it together with the page
     * position and the source item.
     */
    override fun onShare(activity: Activity, iArticle: BuzzItem, shareInfo: ShareInfo?, position: DetailActionParam, eventParamHelper: EventParamHelper?, shareEnabled: Boolean) {
        if (activity !is AbsActivity) {
            return
        }
        if (iArticle is BuzzArticle) {
            // The helper is created before pageTag is parsed, so on a JSON error it exists but
            // never receives an article.
            val shareHelper = ArticleShareHelper(activity, eventParamHelper, 200)
            shareHelper.setShareEnabled(shareEnabled)
            if (eventParamHelper != null) {
                // The source name comes from the helper's log_extra parameter, empty when absent;
                // with a null helper no source name is set.
                shareHelper.setSourceName(eventParamHelper.getParam("log_extra", ""))
            }
            try {
                // pageTag must hold a JSON object; a missing key leaves its id at 0 because
                // optLong and optInt fall back to zero.
                val articleObj = JSONObject(iArticle.pageTag)
                val groupId = articleObj.optLong("group_id")
                val itemId = articleObj.optLong("item_id")
                val aggrType = articleObj.optInt("aggr_type")
                val article = Article(groupId, itemId, aggrType)
                article.bindJson(BaseApplication.getInst(),
                        articleObj,
                        AppData.inst().config,
                        shareInfo)

                val repostArticle = iArticle.repostArticle
                // The repost flag is 1 when a repost exists, else 0, and repost deleted falls back
                // to 0 when there is no repost.
                article.mHasRepost = if (repostArticle != null) 1 else 0
                // Only a value of exactly 1 counts as set; any other number, for example 2, maps
                // to false.
                article.mUserRepin = iArticle.userRepin == 1
                article.mUserBury = iArticle.userBury == 1
                article.mUserDigg = iArticle.userDig == 1
                article.mRepostDeleted = repostArticle?.delete ?: 0
                // Set by an equality check of the page position parameter against LOCAL_PGC.
                article.isLocalPgc = position == StatPositions.LOCAL_PGC

                val groupModifyStatus = iArticle.groupModifyStatus
                // Featured and stick status keep the Article's own defaults when the item has no
                // modify status.
                if (groupModifyStatus != null) {
                    article.mFeaturedStatus = groupModifyStatus.featuredStatus
                    article.mStickStatus = groupModifyStatus.stickStatus
                }
                shareHelper.bindArticle(article, position, iArticle)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as onShare for a share bound to an explicit list position, without the repost and
     * user-action states but with song and ad marking.
     */
    override fun onShareAtPosition(activity: Activity, iArticle: BuzzItem, shareInfo: ShareInfo?, position: Int, pagePosition: DetailActionParam, eventParamHelper: EventParamHelper, shareEnabled: Boolean) {
        if (activity !is AbsActivity) {
            return
        }

        if (iArticle is BuzzArticle) {
            val shareHelper = ArticleShareHelper(activity, eventParamHelper, 200)
            shareHelper.setShareEnabled(shareEnabled)
            // eventParamHelper is non-null here, so the source name is always set, empty when
            // log_extra is absent.
            shareHelper.setSourceName(eventParamHelper.getParam("log_extra", ""))
            try {
                val articleObj = JSONObject(iArticle.pageTag)
                val groupId = articleObj.optLong("group_id")
                val itemId = articleObj.optLong("item_id")
                val aggrType = articleObj.optInt("aggr_type")
                val article = Article(groupId, itemId, aggrType)
                if (iArticle.songItem != null) {
                    article.setHasSong(true)
                }
                // Ad items are wrapped in an ArticleModelHolder as the share model, and other
                // items serve as the model themselves; both the model and the share type are set
                // before bindJson runs.
                if (ShareAdUtils.isAdArticle(iArticle)) {
                    article.shareModel = ArticleModelHolder(iArticle)
                    // 表示广告文章的分享
                    article.shareType = ShareType.AD
                } else {
                    article.shareModel = iArticle
                    // 表示普通文章
                    article.shareType = ShareType.ARTICLE
                }

                article.bindJson(BaseApplication.getInst(),
                        articleObj,
                        AppData.inst().config,
                        shareInfo)
                shareHelper.bindArticleAtPosition(article, position, pagePosition)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
