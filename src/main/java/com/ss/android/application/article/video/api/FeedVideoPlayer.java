package com.ss.android.application.article.video.api;

import android.view.View;

/** The player of the ad videos of feed cards, as its listeners see it. */
public interface FeedVideoPlayer {
    /** Taps on the video's views (the root, the status and the action views). */
    interface OnViewClickListener {
        void onClick(View view);
        boolean onLongClick(View view);
    }
    /** Told when the video starts or stops playing. */
    interface StateListener {
        void onStateChanged(boolean isPlaying);
    }
}
