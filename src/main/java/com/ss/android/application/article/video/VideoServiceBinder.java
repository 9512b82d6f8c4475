/*
 * A Binder that holds a single VideoService and returns it through getService, so a caller holding
 * the binder can reach the service object directly.
 */
package com.ss.android.application.article.video;

import android.os.Binder;

import com.ss.android.application.article.video.api.VideoService;

public class VideoServiceBinder extends Binder {

    private VideoService service;

    public VideoServiceBinder(VideoService service) {
        this.service = service;
    }

    public VideoService getService() {
        return service;
    }
}
