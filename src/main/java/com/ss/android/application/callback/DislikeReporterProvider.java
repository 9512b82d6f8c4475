package com.ss.android.application.callback;

import android.content.Context;

/** Makes the dislike reporter of a page; found through ServiceLocator. */
public interface DislikeReporterProvider {
    DislikeReporter create(Context context);
}
