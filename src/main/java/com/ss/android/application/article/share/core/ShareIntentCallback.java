package com.ss.android.application.article.share.core;

import android.content.Intent;

import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.share.ShareListener;

/** What ShareManager hands a share handler back: the ready intent to start, or how the share ended. */
public interface ShareIntentCallback {
    void sendIntent(Intent intent);

    /** The intent with the kind of content it really carries ("text", "image", "video", "file", "apk"). */
    void sendIntentWithType(Intent intent, String actualType);

    void sendIntentWithCode(Intent intent, int code);

    void sendIntentWithSummary(Intent intent, IShareSummary summary);

    void onShareFailed(Intent intent, ShareListener listener, ShareException exception, IShareSummary summary);

    void onShareComplete(IShareSummary summary, ShareListener listener);

    /** The media step ended: on success [intent] is ready to start; otherwise [title] names what failed. */
    void onShareResult(boolean success, Intent intent, String title);
}
