package com.ss.android.application.article.ad.view.compound.widget;

import android.view.ViewGroup;
import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** The ad overlay shown over a video (an ad before, during or after it). */
public interface AdCompoundView {
    void show(ViewGroup container, AdCallback callback, EventParamHelper params);
    void hide();
    void onProgress(ViewGroup container, AdCallback callback, long position, long duration, Article article);
    void pause();
    void resume();
}
