package com.ss.android.application.article.ad.model.ad;

/**
 * A media event of an ad's video or image (mute, unmute, play_viewable, the quartiles): its label,
 * the ad's log extra and the media type ("video"). AdBase turns it into an AdEventModel.
 */
public class AdMediaEvent {

    private final String label;
    private final String logExtra;
    private final String mediaType;

    public AdMediaEvent(String label, String logExtra, String mediaType) {
        this.label = label;
        this.logExtra = logExtra;
        this.mediaType = mediaType;
    }

    public String getLabel() {
        return label;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getMediaType() {
        return mediaType;
    }
}
