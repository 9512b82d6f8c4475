package com.ss.android.application.article.ad.view.compound.widget;

import android.content.Context;
import android.view.ViewGroup;
import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** The ad overlay of a video without an ad SDK: it keeps where it would show and whether it is paused; no ad comes to it. */
public class AdCompoundViewImpl implements AdCompoundView {
    private final Context context;
    private ViewGroup container;
    private boolean paused;

    public AdCompoundViewImpl(Context context) {
        this.context = context;
    }

    @Override
    public void show(ViewGroup container, AdCallback callback, EventParamHelper params) {
        this.container = container;
    }

    @Override
    public void hide() {
        container = null;
    }

    @Override
    public void onProgress(ViewGroup container, AdCallback callback, long position, long duration, Article article) {
        if (this.container != container) {
            this.container = container;
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }
}
