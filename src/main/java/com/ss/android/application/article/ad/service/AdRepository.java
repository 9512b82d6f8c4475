package com.ss.android.application.article.ad.service;

import android.content.Context;
import android.content.Intent;
import com.ss.android.application.article.ad.model.ad.AdBase;

/** Hands the ads' data to the pages that show them. */
public interface AdRepository {
    /** Puts [ad] into [intent] for the ad page. */
    void prepareIntent(Context context, Intent intent, AdBase ad);
}
