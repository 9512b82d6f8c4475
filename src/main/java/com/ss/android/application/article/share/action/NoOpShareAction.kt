package com.ss.android.application.article.share.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.detailaction.DetailActionParam

class NoOpShareAction : ShareAction() {

    override fun performShare(id: Int, pagePosition: DetailActionParam, data: DetailActionContext?): Boolean {
        return false
    }

    /**
     * Each read returns a new empty LiveData, so observers never receive a result.
     */
    override val resultLiveData: LiveData<ShareEvent>
        get() = MutableLiveData()

    override fun setEnabled(enabled: Boolean) = Unit

    override fun setArticle(article: Article?) = Unit

}
