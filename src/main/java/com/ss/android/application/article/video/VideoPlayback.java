package com.ss.android.application.article.video;

/** The state of a video's playback that is kept with its article (played position and whether it ended). */
public class VideoPlayback {
    public long position;
    public boolean completed;
    /** Starts the playback over. */
    public void reset() {
        position = 0L;
        completed = false;
    }
}
