package com.ss.android.application.article.video.event;

/**
 * EventBus event: the video comment panel of the item id was closed; the lists subscribe to it
 * (onVideoCommentCloseEvent) to give the video back to the feed.
 */
public class VideoCommentCloseEvent {
    public final long id;

    public VideoCommentCloseEvent(long id) {
        this.id = id;
    }
}
