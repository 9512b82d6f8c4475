/*
 * Carries the settings for one play of a video in a feed card, filled through the nested Builder.
 * A caller chains the builder's setters, each of which stores its value and returns the same
 * builder, then calls build(). The private constructor copies every builder field into a public
 * final field at that moment. The result goes to VideoPlayer.init(Activity, VideoPlayParams). Any
 * field whose setter is never called keeps the Java default: null for references, 0 for ints and
 * false for booleans.
 */
package com.ss.android.application.article.video;

import android.view.ViewGroup;
import com.ss.android.application.article.video.api.FeedVideoPlayer;
import com.ss.android.application.article.video.api.VideoListener;

/** The params of an ad video play in a feed card: where it plays, how it is tracked and what its controls show. */
public class VideoPlayParams {
    public final ViewGroup container;
    public final String category;
    public final int scene;
    public final String trackType;
    public final String trackId;
    public final String trackSource;
    public final FeedVideoPlayer.OnViewClickListener viewClickListener;
    public final VideoListener playerCallback;
    public final boolean startPlayAfter;
    public final boolean containsIcon;
    public final int playButtonRes;
    public final boolean showProgress;
    public final boolean showVolume;
    public final String quarters;
    public final FeedVideoPlayer.StateListener stateListener;

    /**
     * Only Builder.build reaches this constructor. Because the values are copied here, a builder
     * changed after build() does not alter objects already built. The container and listener
     * objects are shared by reference, not duplicated.
     */
    private VideoPlayParams(Builder b) {
        container = b.container;
        category = b.category;
        scene = b.scene;
        trackType = b.trackType;
        trackId = b.trackId;
        trackSource = b.trackSource;
        viewClickListener = b.viewClickListener;
        playerCallback = b.playerCallback;
        startPlayAfter = b.startPlayAfter;
        containsIcon = b.containsIcon;
        playButtonRes = b.playButtonRes;
        showProgress = b.showProgress;
        showVolume = b.showVolume;
        quarters = b.quarters;
        stateListener = b.stateListener;
    }

    /**
     * Calling a setter twice keeps the last value. Each call to build() returns a new object
     * holding the builder's state at that time, so one builder can make several variants.
     */
    public static class Builder {
        private ViewGroup container;
        private String category;
        /**
         * Defaults to 0 when setScene is never called.
         */
        private int scene;
        private String trackType;
        private String trackId;
        private String trackSource;
        private FeedVideoPlayer.OnViewClickListener viewClickListener;
        private VideoListener playerCallback;
        private boolean startPlayAfter;
        private boolean containsIcon;
        /**
         * Defaults to 0 when setPlayButtonRes is never called.
         */
        private int playButtonRes;
        private boolean showProgress;
        private boolean showVolume;
        private String quarters;
        private FeedVideoPlayer.StateListener stateListener;

        public Builder setContainer(ViewGroup container) { this.container = container; return this; }
        public Builder setCategory(String category) { this.category = category; return this; }
        public Builder setScene(int scene) { this.scene = scene; return this; }
        /** The tracked type, id and source of the video in the statistics. */
        public Builder setTrackInfo(String type, String id, String source) {
            // All three track values are replaced together, so a later call with a null argument
            // clears the earlier value for that slot.
            trackType = type;
            trackId = id;
            trackSource = source;
            return this;
        }
        public Builder setViewClickListener(FeedVideoPlayer.OnViewClickListener l) { viewClickListener = l; return this; }
        public Builder setPlayerCallback(VideoListener callback) { playerCallback = callback; return this; }
        public Builder setStartPlayAfter(boolean v) { startPlayAfter = v; return this; }
        public Builder setContainsIcon(boolean v) { containsIcon = v; return this; }
        public Builder setPlayButtonRes(int res) { playButtonRes = res; return this; }
        public Builder setShowProgress(boolean v) { showProgress = v; return this; }
        public Builder setShowVolume(boolean v) { showVolume = v; return this; }
        public Builder setQuarters(String v) { quarters = v; return this; }
        public Builder setStateListener(FeedVideoPlayer.StateListener l) { stateListener = l; return this; }
        /**
         * No field is checked here, so a params object with a null container or null listeners can
         * be built.
         */
        public VideoPlayParams build() { return new VideoPlayParams(this); }
    }
}
