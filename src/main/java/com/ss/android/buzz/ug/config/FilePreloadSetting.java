package com.ss.android.buzz.ug.config;

import com.google.gson.annotations.SerializedName;

/**
 * Which files the app fetches ahead of use (effects, fonts, ...), as the server sets it; off until sent.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class FilePreloadSetting {
    @SerializedName("enable")
    public boolean enable;
}
