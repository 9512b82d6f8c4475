package com.ss.android.application.app.report;

import com.ss.android.framework.statistic.event.StatEvent;

/** The video events that a feed reports. */
public class ReportEvents {
    /** A video of a card started playing. */
    public static class VideoPlayEvent extends StatEvent {
        @Override
        public String getTagName() {
            return "video_play";
        }
    }

    /** The replay button of a finished video was tapped. */
    public static class VideoReplayEvent extends StatEvent {
        @Override
        public String getTagName() {
            return "video_replay";
        }
    }
}
