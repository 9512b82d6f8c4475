package com.ss.android.application.action

import com.ss.android.application.app.events.FavorActionEvent
import com.ss.android.application.article.article.Article
import org.greenrobot.eventbus.EventBus

/** Told when the user saves ([favored]) or unsaves an article, so that the saved list follows. */
interface FavorService {
    fun onFavorChanged(favored: Boolean, article: Article)
}

/** Hands the change on to the saved list as a [FavorActionEvent]. */
class DefaultFavorService : FavorService {
    override fun onFavorChanged(favored: Boolean, article: Article) {
        EventBus.getDefault().post(FavorActionEvent(article, favored))
    }
}
