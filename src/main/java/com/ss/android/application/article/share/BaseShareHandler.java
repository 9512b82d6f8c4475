package com.ss.android.application.article.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareListener;
import com.ss.android.share.ShareParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A share channel: shares a summary from an activity through the channel's app, and hears the
 * result of the share intent that it started. The event params collect what the share's events
 * report (the share trace, the content type that really went out, ...).
 */
public abstract class BaseShareHandler {
    protected boolean shareImageReady;
    protected String likelyImageUrl;
    protected String shareImageUrl;
    /** The text of the last share. */
    protected String shareBody;
    private final Map<String, Object> eventParams = new LinkedHashMap<>();

    /** Starts the share; false when it could not start. */
    public abstract boolean share(Activity activity, IShareSummary summary, ShareListener listener);

    /** Channel specific preparation before a share; nothing by default. */
    public void prepareShare(Context context, ShareParams shareParams, IShareSummary shareSummary) {
    }

    /** The channel's name, as events name it. */
    protected abstract String getPlatformName();

    public String platformName() {
        return getPlatformName();
    }

    public Map<String, Object> getEventParams() {
        return eventParams;
    }

    public String getShareBody() {
        return shareBody;
    }

    /** The result of the share intent started with a request code of this handler. */
    public void onActivityResult(Activity activity, IShareSummary shareSummary, ShareListener shareListener,
                                 int requestCode, int resultCode, Intent data) {
    }
}
