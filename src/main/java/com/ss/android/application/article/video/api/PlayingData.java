package com.ss.android.application.article.video.api;

import android.view.View;

/** What a player is playing now. */
public interface PlayingData {
    /** Whether the video shows in (a child of) [view]. */
    boolean isShowingOn(View view);
}
