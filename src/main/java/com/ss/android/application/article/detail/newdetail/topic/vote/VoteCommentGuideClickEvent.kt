package com.ss.android.application.article.detail.newdetail.topic.vote

/**
 * EventBus event: the vote comment guide was clicked (TopicDetailEventHandler.onVoteCommentGuideClickEvent). It carries nothing.
 */
class VoteCommentGuideClickEvent
