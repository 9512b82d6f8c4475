package com.ss.android.article.ugc.upload;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * The {@code data} of the publish APIs (post_images, post_video, repost). A failed publish is handed on
 * as a response whose error message is set and whose ids are 0, so callers never get an exception.
 * Its fields are read both as getters and as properties.
 */
public class UgcPublishResp {
    @SerializedName("group_id")
    private long groupId = 0L;

    @SerializedName("item_id")
    private long itemId = 0L;

    @SerializedName("status")
    private int status = 0;

    @SerializedName("status_code")
    private int statusCode = 0;

    @SerializedName("error_code")
    private Integer errorCode = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("start_time")
    private long startTime = 0L;

    @SerializedName("end_time")
    private long endTime = 0L;

    /** Whether the server asks the feed to refresh an edited post. */
    @SerializedName("should_notify_update")
    private boolean shouldNotifyUpdate = false;

    /** The X-Tt-Logid header of the publish request; not part of the body. */
    private transient String logId = null;

    /** Set on the client when the publish failed. */
    private transient String errorMessage = null;

    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }

    public boolean getShouldNotifyUpdate() { return shouldNotifyUpdate; }
    public void setShouldNotifyUpdate(boolean shouldNotifyUpdate) { this.shouldNotifyUpdate = shouldNotifyUpdate; }

    public String getLogId() { return logId; }
    public void setLogId(String logId) { this.logId = logId; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    /** The client-side failure under the name the opinion publishers set it by; the same as the error message. */
    public String getErrorInfo() { return errorMessage; }
    public void setErrorInfo(String errorInfo) { this.errorMessage = errorInfo; }

    /** A response without a client-side error, a group id and an error code of 0 or none. */
    public boolean isSuccess() {
        return errorMessage == null && groupId > 0 && (errorCode == null || errorCode == 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "UgcPublishResp(groupId=" + groupId + ", itemId=" + itemId + ", status=" + status
                + ", errorCode=" + errorCode + ", message=" + message + ", logId=" + logId
                + ", errorMessage=" + errorMessage + ")";
    }
}
