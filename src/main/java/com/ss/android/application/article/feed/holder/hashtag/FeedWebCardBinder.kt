/*
 * Adapts a feed list row to a web card: the base feed holder supplies the layout id and calls
 * initView, which creates one FeedWebCardHolder and hands it the row view, and bindItem then
 * passes each article to that holder. initView must run before bindItem, because the holder is
 * null until then and bindItem's safe call would bind nothing. The attach, detach and recycle
 * callbacks do no work here.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.recyclerview.OnViewAttachListener
import com.ss.android.uilib.recyclerview.OnViewRecycledListener
import java.util.concurrent.atomic.AtomicBoolean

class FeedWebCardBinder(parent: ViewGroup,
                        context: Context,
                        listAdapter: ArticleListAdapter,
                        listContext: FeedListContext, eventParamHelper: EventParamHelper)
    : BaseFeedViewHolder(parent, context, listAdapter, listContext, eventParamHelper), OnViewRecycledListener, OnViewAttachListener {

    // ---- lazy loaded view ----
    private var webCardHolder: FeedWebCardHolder? = null
    // ---- lazy loaded view ----

    override fun getLayoutId(): Int {
        return R.layout.feed_web_card_layout
    }

    override fun initView(view: View?, eventParamHelper: EventParamHelper?) {
        // The holder is created only once per binder, so a later initView rebinds the same holder
        // to the view instead of replacing it.
        if (webCardHolder == null) {
            webCardHolder = FeedWebCardHolder(mContext, mListContext)
        }
        webCardHolder?.bindView(view)
    }

    override fun onViewDetached() {

    }

    override fun onViewRecycled() {

    }

    override fun onViewAttached() {

    }

    override fun bindItem(item: ArticleItem?, position: Int, isRelatedLog: AtomicBoolean) {
        webCardHolder?.bindData((item))
    }
}
