package com.ss.android.framework.statistic.event;

/** The events of the videos played in a list. */
public class VideoEvents {
    /** A video stopped playing (ended or left). */
    public static class PlayEnd extends StatEvent {
        @Override
        public String getTagName() {
            return "video_over";
        }
    }
}
