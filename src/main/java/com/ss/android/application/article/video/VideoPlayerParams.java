/*
 * Carries the settings for one video play in a card, such as its views, layout, play flags and
 * listeners, filled through the nested Builder. Setters store one value each and return the
 * builder for chaining. build() hands the builder to the private constructor, which copies every
 * field once into a public final field. The result goes to VideoPlayer.init(Activity,
 * VideoPlayerParams). Unset references stay null, ints stay 0 and booleans stay false, except
 * muted: it is a boxed Boolean and stays null.
 */
package com.ss.android.application.article.video;

import android.view.View;
import android.view.ViewGroup;
import com.ss.android.application.article.ad.view.compound.widget.AdCallback;
import com.ss.android.application.article.video.api.VideoHost;
import com.ss.android.application.article.video.api.VideoPlayer;

/** The params of a card's video play: its views, how it plays and who hears of it. */
public class VideoPlayerParams {
    public final ViewGroup container;
    public final View coverView;
    public final View titleView;
    public final String category;
    public final boolean autoPlay;
    public final int columnSpan;
    public final int cardStyle;
    public final String videoType;
    public final String videoSite;
    public final String videoSource;
    public final VideoHost host;
    /**
     * Holds three states: null when setMuted was never called or was given null, otherwise an
     * explicit true or false. Unboxing it into a boolean while it is null throws
     * NullPointerException, so readers must check for null first.
     */
    public final Boolean muted;
    public final String initSetting;
    public final VideoActionListener actionListener;
    public final VideoPlayer.FullscreenListener fullscreenListener;
    public final AdCallback adCallback;
    public final VideoPlayer.VisibleListener visibleListener;
    public final VideoPlayer.ClickListener clickListener;
    /** Whether the video may turn to landscape when it goes full screen. */
    public final boolean landscapeEnabled;
    /** Where the video plays in the feed. */
    public final com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper.VideoLayout feedLayout;

    /**
     * Only Builder.build calls this constructor. A snapshot is taken here, so later setter calls
     * on the same builder do not reach objects already built. The views and listeners are shared
     * references.
     */
    private VideoPlayerParams(Builder b) {
        container = b.container;
        coverView = b.coverView;
        titleView = b.titleView;
        category = b.category;
        autoPlay = b.autoPlay;
        columnSpan = b.columnSpan;
        cardStyle = b.cardStyle;
        videoType = b.videoType;
        videoSite = b.videoSite;
        videoSource = b.videoSource;
        host = b.host;
        muted = b.muted;
        initSetting = b.initSetting;
        actionListener = b.actionListener;
        fullscreenListener = b.fullscreenListener;
        adCallback = b.adCallback;
        visibleListener = b.visibleListener;
        clickListener = b.clickListener;
        landscapeEnabled = b.landscapeEnabled;
        feedLayout = b.feedLayout;
    }

    /**
     * Calling a setter twice keeps the last value. Each call to build() makes a separate params
     * object, so one builder can produce several variants.
     */
    public static class Builder {
        private ViewGroup container;
        private View coverView;
        private View titleView;
        private String category;
        private boolean autoPlay;
        private int columnSpan;
        private int cardStyle;
        private String videoType;
        private String videoSite;
        private String videoSource;
        private VideoHost host;
        /**
         * Starts as null rather than false, so "not chosen" stays distinct from "unmuted".
         */
        private Boolean muted;
        private String initSetting;
        private VideoActionListener actionListener;
        private VideoPlayer.FullscreenListener fullscreenListener;
        private AdCallback adCallback;
        private VideoPlayer.VisibleListener visibleListener;
        private VideoPlayer.ClickListener clickListener;
    /**
     * Left false unless setLandscapeEnabled(true) is called.
     */
    private boolean landscapeEnabled;
    /**
     * Stays null when setFeedLayout is never called.
     */
    private com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper.VideoLayout feedLayout;

        public Builder setContainer(ViewGroup v) { container = v; return this; }
        public Builder setCoverView(View v) { coverView = v; return this; }
        public Builder setTitleView(View v) { titleView = v; return this; }
        public Builder setCategory(String v) { category = v; return this; }
        public Builder setAutoPlay(boolean v) { autoPlay = v; return this; }
        public Builder setColumnSpan(int v) { columnSpan = v; return this; }
        public Builder setCardStyle(int v) { cardStyle = v; return this; }
        /** The video's type and site (as the article names them), and where the play comes from. */
        public Builder setVideoSource(String type, String site, String source) {
            // All three values are replaced together, so passing null for one clears any earlier
            // value in that slot.
            videoType = type;
            videoSite = site;
            videoSource = source;
            return this;
        }
        public Builder setHost(VideoHost v) { host = v; return this; }
        /**
         * Passing null returns muted to its unset state.
         */
        public Builder setMuted(Boolean v) { muted = v; return this; }
        public Builder setInitSetting(String v) { initSetting = v; return this; }
        public Builder setActionListener(VideoActionListener v) { actionListener = v; return this; }
        public Builder setFullscreenListener(VideoPlayer.FullscreenListener v) { fullscreenListener = v; return this; }
        public Builder setAdCallback(AdCallback v) { adCallback = v; return this; }
        public Builder setVisibleListener(VideoPlayer.VisibleListener v) { visibleListener = v; return this; }
        public Builder setClickListener(VideoPlayer.ClickListener v) { clickListener = v; return this; }
    public Builder setLandscapeEnabled(boolean v) { landscapeEnabled = v; return this; }
        public Builder setFeedLayout(com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper.VideoLayout v) { feedLayout = v; return this; }
        /**
         * No field is validated, so a params object with a null container, host or listeners can
         * be built.
         */
        public VideoPlayerParams build() { return new VideoPlayerParams(this); }
    }
}
