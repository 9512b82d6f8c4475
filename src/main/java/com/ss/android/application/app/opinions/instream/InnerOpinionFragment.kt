package com.ss.android.application.app.opinions.instream

import com.ss.android.application.article.feed.CategoryFeedFragment
import com.ss.android.topbuzz.base.page.host.TopBuzzFragment

/**
 * The opinion stream of one group (arguments "category_parameter", "category", "list_type",
 * "article_list_data_key"): the items its launcher saved, in the category feed list.
 */
class InnerOpinionFragment : CategoryFeedFragment(), TopBuzzFragment {

    /** Back is not taken by the stream: false, so the screen closes. */
    fun handleBackPressed(): Boolean = false
}
