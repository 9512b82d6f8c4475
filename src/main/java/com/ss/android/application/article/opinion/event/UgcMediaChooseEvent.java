package com.ss.android.application.article.opinion.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.BaseEvent;

/** Sent ("ugc_media_choose") when the media chooser of the post editor comes back. */
public class UgcMediaChooseEvent extends BaseEvent {

    @SerializedName("click_by")
    private String clickBy;

    /** "gallery" or "video". */
    @SerializedName("media_type")
    private String mediaType;

    /** "success" or "cancel". */
    @SerializedName("result")
    private String result;

    public void setClickBy(String clickBy) {
        this.clickBy = clickBy;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
