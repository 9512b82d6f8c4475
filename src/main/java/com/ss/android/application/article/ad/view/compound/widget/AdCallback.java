package com.ss.android.application.article.ad.view.compound.widget;

import com.ss.android.application.article.video.VideoPlayback;

/** What an ad overlay of a video asks of the card (whether its post ad showed, the playback kept). */
public interface AdCallback {
    boolean isPostAdShown();
    void markPostAdShown();
    VideoPlayback getPlayback();
    boolean isPostPathAdEnabled();
    void setPlayback(VideoPlayback playback);
    String getScene();
}
