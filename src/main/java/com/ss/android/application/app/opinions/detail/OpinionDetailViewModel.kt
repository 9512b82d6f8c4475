/*
 * Holds the opinion item for the detail fragments, loaded once from AppCore's article list data,
 * along with a list style, a container and a scroll layout. All of these are shared through the
 * activity. getDetailData returns null until loadArticleList has run. setArticle and
 * fetchOpinionItem both put a new article into the current item and re-emit it to observers, and
 * setArticle also saves the item back as a one-entry list.
 */
package com.ss.android.application.app.opinions.detail

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.utils.ui.coordinatescroll.CoordinateScrollLinearLayout

class OpinionDetailViewModel : ViewModel() {

    private var mDetailData: MutableLiveData<ArticleItem>? = null

    private var mScrollLayout: CoordinateScrollLinearLayout? = null

    private var mListStyleData = MutableLiveData<Int>()

    private val mContainerData = MutableLiveData<ViewGroup>()

    // opinion item data
    fun getDetailData(): MutableLiveData<ArticleItem>? {
        return this.mDetailData
    }

    // list style data
    fun getListStyleData(): MutableLiveData<Int> {
        return this.mListStyleData
    }

    fun getContainerData(): MutableLiveData<ViewGroup> {
        return this.mContainerData
    }

    fun setScrollLayout(scrollLayout: CoordinateScrollLinearLayout?) {
        this.mScrollLayout = scrollLayout
    }

    fun getScrollLayout(): CoordinateScrollLinearLayout? {
        return this.mScrollLayout
    }

    fun loadArticleList(listType: Int, articleListDataKey: String) {
        // The guard means loading happens at most once per instance. The LiveData is created
        // before the lookup, so a failed lookup still leaves it non-null and is never retried.
        if (mDetailData == null) {
            try {
                mDetailData = MutableLiveData()

                val articleList = AppCore.getInstance().getArticleListData<ArticleCardParams>(listType, articleListDataKey)

                articleList?.run {
                    list?.run {
                        // An out-of-range position leaves the value unset, so observers get
                        // nothing.
                        val article = getOrNull(position)
                        article?.let { mDetailData?.setValue(it) }
                    }
                }

                // Example: a listType of 0 or -2 stores 1, and a listType of 3 stores 3. setValue
                // here assumes a main-thread caller.
                mListStyleData.setValue(if (listType <= 0) 1 else listType)

            } catch (e: Exception) {
                StatisticReporter.reportException(e)
            }
        }
    }

    fun setArticle(article: Article?) {
        if (article == null) {
            return
        }

        //update detail data
        val item = mDetailData?.value ?: ArticleItem(0)
        // With no loaded item, a new ArticleItem(0) takes the article. If loadArticleList never
        // ran, the LiveData is null, nothing is emitted, and saveToFeedCache returns early.
        item.article = article
        mDetailData?.setValue(item)

        //save data to cache
        saveToFeedCache()
    }

    fun fetchOpinionItem() {
        // Nothing is queried until the current item has an article.
        val article = mDetailData?.value?.article ?: return

        try {
            OpinionServiceLocator.getOpinionService().queryOpinionArticle(
                article.itemId,
                article.verdictId,
                "",
                "") { result: ArticleItem? ->

                if (result?.article == null || result.article?.mItemId == 0L) {
                    // Results without an article, or with item id 0, are dropped and the current
                    // article is kept.
                    return@queryOpinionArticle
                }

                // The current item is changed in place and re-posted. postValue allows this
                // callback to run off the main thread.
                getDetailData()?.value?.article = result.article
                getDetailData()?.postValue(getDetailData()?.value)
            }

        } catch (e: Exception) {
            // Only exceptions thrown while the query call itself runs are reported here.
            StatisticReporter.reportException(e)
        }
    }

    private fun saveToFeedCache() {
        val item = mDetailData?.value ?: return
        val params = ArticleCardParams().apply {
            // The item is saved as a single-item list at position 0, under the current list style
            // (or 1) and the article's list data key.
            position = 0
            list = listOf(item)
        }
        AppCore.getInstance().saveArticleListData(params, mListStyleData.value ?: 1, item.article?.listDataKey)
    }

}
