package com.ss.android.application.article.share.action

import androidx.lifecycle.LiveData
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.detailaction.DetailActionParam

abstract class ShareAction {

    /**
     * Channels outside this set make isChannelAllowed false, so ArticleShareAction.performShare
     * returns false before any registry lookup, tracking or share.
     */
    private val allowedChannels = hashSetOf(
        // 开通正常分享能力的渠道数据
        0,
        27,
        1,
        7,
        3,
        31,
        30,
        5,
        2,
        6,
        8,
        4,
        25,
        24,
        34,
        26
    )

    /**
     * Reported as the position in share click and result tracking.
     */
    var sharePosition: Int = 1

    var shareFrom: String = ""

    /** Channel params that the share handlers read (set by the factory). */
    var shareParams: com.ss.android.share.ShareParams? = null

    /** Same as setting [sharePosition]. */
    fun setPosition(position: Int) {
        sharePosition = position
    }

    /** The source (page or list name) the share is made from: [shareFrom]. */
    fun setSourceName(sourceName: String?) {
        shareFrom = sourceName ?: ""
    }

    /**
     * Runs action [id] if it is a share this action handles ([performShare]); false when it is not,
     * so the caller handles it. Without params the share is placed at [shareFrom].
     */
    fun handleAction(id: Int, param: DetailActionParam?, data: DetailActionContext?): Boolean =
        performShare(id, param ?: DetailActionParam(shareFrom), data)

    /** The chooser that shares through this action. */
    fun build(): SharePanel = SharePanel(this)

    protected fun isChannelAllowed(channel: Int) : Boolean{
        return allowedChannels.contains(channel)
    }

    /**
     * 分享相关消息传递
     */
    abstract val resultLiveData: LiveData<ShareEvent>

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setArticle(article: Article?)

    abstract fun performShare(id: Int, pagePosition: DetailActionParam, data: DetailActionContext?): Boolean

}
