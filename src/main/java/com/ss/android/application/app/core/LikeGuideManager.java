package com.ss.android.application.app.core;

import com.ss.android.application.app.core.LikeGuideSettings;

/** Guides the user to like by a double tap: the place the guide shows and whether the user did it. */
public class LikeGuideManager {
    private static final LikeGuideManager INSTANCE = new LikeGuideManager();
    private boolean doubleClickLiked;

    public static LikeGuideManager getInstance() {
        return INSTANCE;
    }

    /** The place where the double tap like is offered: the channel of the tip. */
    public String getLikeScene() {
        return LikeGuideSettings.getInstance().getDoubleTapChannel();
    }

    /** The user liked by a double tap: the tip is not shown again. */
    public void onDoubleClickLiked() {
        doubleClickLiked = true;
        LikeGuideSettings.getInstance().markTipShown();
    }

    public boolean hasDoubleClickLiked() {
        return doubleClickLiked;
    }
}
