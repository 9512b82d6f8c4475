package com.ss.android.buzz.event

import com.ss.android.buzz.BuzzArticle

/** Posted on the EventBus when an article's state (saved, liked, voted) changed, so pages showing it update. */
class ArticleStatusEvent(val article: BuzzArticle?)
