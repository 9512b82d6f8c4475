/*
 * Declares what a playback host must offer: mute and auto-play switches, ready and paused checks,
 * stop, release, pause, and its hybrid context.
 */
package com.ss.android.buzz;

import com.ss.android.framework.hybird.HybridContext;

public interface BuzzPlaybackHost {
    void setMuted(boolean mute);

    void setAutoPlay(boolean autoPlay);

    boolean isReady();

    boolean isPaused();

    void stop();

    void release();

    HybridContext getHybridContext();

    /** Pauses what the host plays. */
    void pausePlayback();
}
