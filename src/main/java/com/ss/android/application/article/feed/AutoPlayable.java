package com.ss.android.application.article.feed;

/** A card whose video may play by itself. */
public interface AutoPlayable {
    void setAutoPlay(boolean autoPlay);
    /** The list stopped scrolling with the card at adapter position [position]. */
    void onScrollStopped(int position);
}
