package com.ss.android.application.article.opinion.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.BaseEvent;

/**
 * Sent ("ugc_post_result") when a post or repost of the post editor ends: "success" or "fail",
 * with the reason and the fail click_by of a failure, and the chosen visibility and comment levels.
 */
public class UgcPostResultEvent extends BaseEvent {

    @SerializedName("result")
    private String result;

    @SerializedName("click_by")
    private String clickBy;

    @SerializedName("content_type")
    private String contentType;

    @SerializedName("visible_level")
    private int visibleLevel;

    @SerializedName("comment_level")
    private int commentLevel;

    @SerializedName("fail_reason")
    private String failReason;

    @SerializedName("fail_click_by")
    private String failClickBy;

    public void setResult(String result) {
        this.result = result;
    }

    public String getClickBy() {
        return clickBy;
    }

    public void setClickBy(String clickBy) {
        this.clickBy = clickBy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setVisibleLevel(int visibleLevel) {
        this.visibleLevel = visibleLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setFailClickBy(String failClickBy) {
        this.failClickBy = failClickBy;
    }
}
