/*
 * Marks a comment guide click; it has no fields and sets only its tag name.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.event.StatEvent

/**
 * 评论引导点击
 */
class CommentGuideClick : StatEvent() {
    override fun getTagName(): String = "comment_guide_click"
}
