/*
 * Listens to player callbacks and turns each into an ad event, built by the ad model and handed to
 * DeviceIdService.onAdEvent, and also fires the ad's tracking URLs for play, auto-play, replay and
 * play-over. Every event starts from buildEventParams and adds the percent, length or played time
 * read from the player. onProgress fires one-time media events: "viewable" once progress reaches
 * 2000, then one for each quartile, each followed by a protected hook that subclasses may
 * override. onVideoOver marks the play as finished, so onDestroy reports a break only for
 * unfinished plays before dropping the player.
 */
package com.ss.android.application.article.video;


import com.ss.android.application.article.video.api.VideoPlayer;
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.model.ad.AdEventModel;
import com.ss.android.application.article.ad.model.ad.AdMediaEvent;
import com.ss.android.application.article.buzzad.model.AdVideoInfo;
import com.ss.android.utils.kit.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频事件追踪
 */
public class AdVideoTracker extends VideoPlayerListener {
    private static final String TAG = "av";

    /**
     * One-shot milestone flags: each is set once its event is sent and is never cleared, so a
     * replay or a seek back does not send it again.
     */
    private boolean viewableReported = false;
    private boolean firstQuartileReported = false;
    private boolean midpointReported = false;
    private boolean thirdQuartileReported = false;

    protected com.ss.android.application.article.video.api.VideoPlayer videoPlayer;
    private boolean videoOver;
    private boolean isVocal;
    private boolean isSecondaryEvent;
    protected AdBase adModel;
    /**
     * Taken from the ad model in the constructor; stays null when there is no model, and the
     * tracking-URL loops then do nothing.
     */
    private AdVideoInfo buzzAdModel;

    public AdVideoTracker(com.ss.android.application.article.video.api.VideoPlayer player, AdBase model, boolean vocal, boolean isSecondaryEvent) {
        videoPlayer = player;
        adModel = model;
        isVocal = vocal;
        this.isSecondaryEvent = isSecondaryEvent;
        if (model != null) {
            buzzAdModel = model.getAdVideoInfo();
        }
    }

    /**
     * Returns a new mutable map on each call so callers can add their own keys; "eventpos" is 2
     * for a secondary event and 1 otherwise.
     */
    protected Map<String, Object> buildEventParams() {
        Map<String, Object> m = new HashMap<>();
        m.put("eventpos", isSecondaryEvent ? 2 : 1);
        return m;
    }

    /**
     * Does nothing without an ad model; otherwise the model builds the event from the tag and
     * params.
     */
    protected void sendEvent(String tag, Map<String, Object> params) {
        if (adModel == null) {
            return;
        }
        final AdEventModel e = adModel.createEvent(tag, params);
        ServiceLocator.getService(DeviceIdService.class).onAdEvent(e);
    }

    /**
     * Unlike sendEvent, this carries the ad's event extra and a media type instead of a params
     * map.
     */
    protected void sendMediaEvent(String label, String mediaType) {
        if (adModel == null) {
            return;
        }
        AdMediaEvent mediaEvent = new AdMediaEvent(label, adModel.getEventExtra(), mediaType);
        AdEventModel e = adModel.createEvent(mediaEvent);
        ServiceLocator.getService(DeviceIdService.class).onAdEvent(e);
    }

    @Override
    public void onPlaying() {
        Logger.debug(TAG, "onPlaying");
        Map<String, Object> params = buildEventParams();
        params.put("percent", getPercent());
        params.put("video_length", getVideoDuration());
        sendEvent("play_continue", params);
    }

    @Override
    public void onVideoPlay(float percent) {
        Logger.debug(TAG, "onVideoPlay");
        Map<String, Object> params = buildEventParams();
        params.put("vocal", isVocal ? 1 : 0);
        sendEvent("play", params);

        // Tracking URLs are fired after the event and labelled with the same name as the event.
        reportPlayTrack("play");
    }

    @Override
    public void onVideoAutoPlay(float percent) {
        Logger.debug(TAG, "onVideoAutoPlay");
        Map<String, Object> params = buildEventParams();
        params.put("vocal", isVocal ? 1 : 0);
        sendEvent("auto_play", params);

        reportPlayTrack("auto_play");
    }

    @Override
    public void onVideoOver() {
        // Set before reporting, so isNotOver is false from here on and onDestroy will not add a
        // play_break.
        videoOver = true;
        Logger.debug(TAG, "onVideoOver");
        Map<String, Object> params = buildEventParams();
        // Percent is fixed at 100 and the full length is sent as both video_length and duration,
        // rather than reading the player's position.
        params.put("percent", 100);
        params.put("video_length", getVideoDuration());
        params.put("duration", getVideoDuration());
        sendEvent("play_over", params);

        reportPlayOverTrack();
    }

    private void reportPlayTrack(String event) {
        if (buzzAdModel != null && buzzAdModel.mPlayTrackUrlList != null) {
            for (String url : buzzAdModel.mPlayTrackUrlList) {
                // adModel is non-null here, because buzzAdModel is only assigned when the model
                // was non-null.
                adModel.sendTrackUrl(url, event);
            }
        }
    }

    private void reportPlayOverTrack() {
        if (buzzAdModel != null && buzzAdModel.mPlayOverTrackUrlList != null) {
            for (String url : buzzAdModel.mPlayOverTrackUrlList) {
                adModel.sendTrackUrl(url, "play_over");
            }
        }
    }

    @Override
    public void onVideoPause() {
        Logger.debug(TAG, "onVideoPause");
        Map<String, Object> params = buildEventParams();
        params.put("percent", getPercent());
        params.put("video_length", getVideoDuration());
        params.put("duration", getPlayedLength());
        sendEvent("play_pause", params);
    }

    @Override
    public void onDragBar() {
        Logger.debug(TAG, "onDragBar");
        Map<String, Object> params = buildEventParams();
        params.put("percent", getPercent());
        params.put("video_length", getVideoDuration());
        sendEvent("drag_bar", params);
    }

    @Override
    public void onDestroy() {
        // A tracker destroyed before onVideoOver sends play_break with the position at that
        // moment.
        if (isNotOver()) {
            onVideoBreak();
        }
        // Once the player is cleared, the duration, position and percent getters all return 0.
        this.videoPlayer = null;
    }

    /**
     * 播放中断
     */
    public void onVideoBreak() {
        Logger.debug(TAG, "onVideoBreak");
        Map<String, Object> params = buildEventParams();
        params.put("percent", getPercent());
        params.put("video_length", getVideoDuration());
        params.put("duration", getPlayedLength());
        sendEvent("play_break", params);
    }

    protected boolean isNotOver() {
        return !videoOver;
    }

    @Override
    public void onReplay() {
        Logger.debug(TAG, "onReplay");
        Map<String, Object> params = buildEventParams();
        // Replay always reports vocal as 1, whatever isVocal holds.
        params.put("vocal", 1);
        sendEvent("replay", params);

        reportPlayTrack("replay");
    }

    @Override
    public void onMuteChanged(boolean mute, float volume) {
        sendMediaEvent(mute ? "mute" : "unmute", "video");
    }

    @Override
    public void onProgress(long progress, long duration) {
        // Progress is compared in the player's own units; the viewable event and its hook fire
        // only on the first call that reaches 2000.
        if (!viewableReported && progress >= 2000) {
            sendMediaEvent("play_viewable", "video");
            onViewable();

            viewableReported = true;
        }
        // The ratio is a float, for example progress 30000 of duration 120000 gives 0.25, which
        // fires the first quartile.
        checkQuartiles(progress * 1.f / duration);
    }

    /**
     * The thresholds are checked independently, so a single jump to 0.8 fires all three milestones
     * in order in one call.
     */
    protected void checkQuartiles(float percent) {
        if (percent >= 0.25 && !firstQuartileReported) {
            sendMediaEvent("firstquartile", "video");
            onFirstQuartile();

            firstQuartileReported = true;
        }

        if (percent >= 0.5 && !midpointReported) {
            sendMediaEvent("midpoint", "video");
            onMidpoint();

            midpointReported = true;
        }

        if (percent >= 0.75 && !thirdQuartileReported) {
            sendMediaEvent("thirdquartile", "video");
            onThirdQuartile();

            thirdQuartileReported = true;
        }
    }

    /**
     * Empty hooks called right after each milestone event is sent; subclasses override them to add
     * their own reporting.
     */
    protected void onViewable() {

    }

    protected void onFirstQuartile() {

    }

    protected void onMidpoint() {

    }

    protected void onThirdQuartile() {

    }

    private long getPlayedLength() {
        if (null == videoPlayer) {
            return 0;
        }
        return videoPlayer.getPosition();
    }

    protected long getVideoDuration() {
        if (null == videoPlayer) {
            return 0;
        }
        return videoPlayer.getDuration();
    }

    /**
     * Integer percent of the position over the duration, truncated, for example 45000 * 100 /
     * 120000 = 37; returns 0 when the duration is 0 or unknown.
     */
    protected long getPercent() {
        long duration = getVideoDuration();
        if (duration <= 0) {
            return 0;
        }
        return getPlayedLength() * 100 / duration;
    }
}
