package com.ss.android.application.article.video.view;

import com.ss.android.article.master.id.R;

/** The ids of the views of a video player's controls. */
public class VideoViewIds {
    private VideoViewIds() {}
    /** Whether [id] is a view of the player's status (the play state and progress). */
    public static boolean isStatusView(int id) {
        return id == R.id.video_status || id == R.id.video_play_btn;
    }
    /** Whether [id] is a view of the player's actions (share, more). */
    public static boolean isActionView(int id) {
        return id == R.id.share_btn || id == R.id.feed_video_info_more;
    }
}
