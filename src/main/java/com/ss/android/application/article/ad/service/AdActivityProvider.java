package com.ss.android.application.article.ad.service;

/** Names the activity that shows an ad's landing page. */
public interface AdActivityProvider {
    Class<?> getAdActivityClass();
}
