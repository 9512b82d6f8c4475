package com.ss.android.application.app.api;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the app's JSON APIs: a message ("success" when the call worked) and the data of
 * type T. Parsed with Gson through a TypeToken that keeps T.
 */
public class ApiResponse<T> {

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    /** True when the server answered with the message "success". */
    public boolean isSuccess() {
        return "success".equals(message);
    }
}
