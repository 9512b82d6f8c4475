package com.ss.android.application.article.feed.holder.hashtag

// Item model bound by HashtagMoreBinder
class HashtagMoreItem {

}
