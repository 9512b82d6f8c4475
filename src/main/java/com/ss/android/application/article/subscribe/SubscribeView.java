package com.ss.android.application.article.subscribe;

/**
 * The view of the sources that the user follows (SubscribeFactory.createView): the follow
 * channel's header row. An implementation is a View holding the list R.id.subscribed_source_list.
 */
public interface SubscribeView {
}
