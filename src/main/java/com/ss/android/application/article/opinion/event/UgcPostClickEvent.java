/*
 * Holds the two strings reported for a Post tap; each stays null until its setter runs, and its
 * JSON key comes from the Gson annotation.
 */
package com.ss.android.application.article.opinion.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.BaseEvent;

/** Sent ("ugc_post_click") when Post is tapped in the post editor. */
public class UgcPostClickEvent extends BaseEvent {

    @SerializedName("click_by")
    private String clickBy;

    @SerializedName("content_type")
    private String contentType;

    public void setClickBy(String clickBy) {
        this.clickBy = clickBy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
