package com.ss.android.application.article.share;

import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;

/** Told when a share ends; [exception] is null on success. */
public interface ShareTrackingListener {
    void onShareFinished(IShareSummary channel, ShareException exception);
}
