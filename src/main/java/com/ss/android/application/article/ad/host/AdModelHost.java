package com.ss.android.application.article.ad.host;

import com.ss.android.application.article.ad.model.ad.AdBase;

/** A page that shows an ad's landing page: the ad it was opened for, or null. */
public interface AdModelHost {
    AdBase getAdModel();
}
