package com.ss.android.topbuzz.feed.card.base;

import android.app.Activity;

/** Names the activity that shows a card's images at full size; the image module sets it. */
public class ImageSizeProvider {
    public static final ImageSizeProvider INSTANCE = new ImageSizeProvider();
    private Class<? extends Activity> activityClass = Activity.class;

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }
}
