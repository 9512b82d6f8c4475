package com.ss.android.application.article.opinion.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatisticEvent;

/**
 * Sent when an image of a post body is tapped: the image's position, where the body was shown
 * ("channel" or "detail") and the body's image count.
 */
public class OpinionClickEvent extends StatisticEvent {

    @SerializedName("style_id")
    private int styleId;

    @SerializedName("enter_from")
    private String enterFrom;

    @SerializedName("position")
    private int position;

    @Override
    public String getTagName() {
        return "opinion_image_click";
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
