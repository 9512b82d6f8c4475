package com.ss.android.application.article.liked

import com.ss.android.application.app.opinions.event.OpinionDigActionEvent
import com.ss.android.application.article.article.Article
import org.greenrobot.eventbus.EventBus

/** Tells the app that the user liked or unliked an article, so the lists that show it update. */
object LikeHelper {
    @JvmStatic
    fun onLikeChanged(liked: Boolean, article: Article?) {
        if (article == null) {
            return
        }
        article.mUserDigg = liked
        Article.notifyChanged(article)
        EventBus.getDefault().post(OpinionDigActionEvent())
    }
}
