package com.ss.android.utils.network;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the app's API answers: {"message": "success", "data": ..., "error_code": 0,
 * "permission_status": 0}. A call succeeded when message is "success".
 */
public class BaseResp<T> {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("permission_status")
    private int permissionStatus;

    public boolean isSuccess() {
        return "success".equals(message);
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }
}
